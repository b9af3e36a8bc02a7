/*
 * Lets the user attach the scanned data logger to a plant. The plant list is loaded from the
 * server and filtered by the search text. A tap on a plant sends the add request with the
 * activity's serial number, and success closes the host activity with RESULT_OK. The view must
 * exist before onUpdate does any work, and each edit of the search text reloads the list and shows
 * or hides the heading.
 */
package com.draradex.solarmanpro.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.ChoosePlantWhenAddLoggerActivity;
import com.draradex.solarmanpro.activity.PlantCreateParamActivity;
import com.draradex.solarmanpro.activity.ScanDataLoggerLocAndConActivity;
import com.draradex.solarmanpro.base.AbstractFragment;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantInfoRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantListRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.SubEditText;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Second step of ScanDataLoggerLocAndConActivity: connects the scanned logger, which is in no
 * plant yet, to one of the user's plants (searched by name or address), or starts creating a new
 * plant for it. A connected logger closes the screen with RESULT_OK.
 */
public class ScanDataLoggerConFragment extends AbstractFragment<ScanDataLoggerLocAndConActivity> {

    /**
     * Only page 1 is requested, so any search lists at most this many plants.
     */
    private static final int PAGE_SIZE = 100;

    PullToRefreshListView lv;
    SubEditText et;
    View divideLine1;
    /** Heading of the unfiltered plant list, hidden while searching. */
    LinearLayout lyHistory;

    private ChoosePlantWhenAddLoggerActivity.PlantAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scan_datalogger_con_fragment, container, false);
        ButterKnife.bind(this, view);
        // The rows come from the adapter the plant chooser activity uses, and the click listener
        // casts each item back to that adapter's PlantEntity.
        adapter = new ChoosePlantWhenAddLoggerActivity.PlantAdapter(mPActivity);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                connect((GetPlantInfoRetBean.PlantEntity) parent.getItemAtPosition(position));
            }
        });
        return view;
    }

    /** Loads the plants matching the search text; called when the step is shown. */
    @Override
    public void onUpdate() {
        // lv stays null until onCreateView binds the views, so an early call returns here instead
        // of reading et.
        if (lv == null) {
            return;
        }
        String search = et.getText().toString().trim();
        // A blank search, such as "  ", is sent as null rather than as an empty string.
        new PlantServiceImpl(mPActivity).getPlantList(1, search.isEmpty() ? null : search, PAGE_SIZE, false)
                .subscribe(new CommonSubscriber<GetPlantListRetBean>(mPActivity, lv) {
                    @Override
                    protected void onRightReturn(GetPlantListRetBean ret) {
                        // Each response replaces the adapter's rows.
                        adapter.setDatas(ret.getList());
                    }
                });
    }

    void onTextChanged(Editable text) {
        // The trimmed text decides: "  " counts as empty and shows the heading and its divider,
        // while "ab" hides both.
        int heading = text.toString().trim().isEmpty() ? View.VISIBLE : View.GONE;
        lyHistory.setVisibility(heading);
        divideLine1.setVisibility(heading);
        onUpdate();
    }

    void onDel() {
        et.setText("");
    }

    /** A new plant for this logger: the plant creation screen reads the serial number saved here. */
    void onCreate() {
        // The serial is stored before the create screen starts, so it is already saved when that
        // screen looks for it.
        SharedPrefUtil.putString(mAppContext, SharedPreKey.DATAlOGGER_SN, mPActivity.getSn());
        PlantCreateParamActivity.startFrom(mPActivity);
    }

    private void connect(GetPlantInfoRetBean.PlantEntity plant) {
        new PlantServiceImpl(mPActivity).addDevice(plant.getPlantId(), mPActivity.getSn(), 99, 1L)
                .subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
                    @Override
                    protected void onRightReturn(BaseRetBean retBean) {
                        ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.adddevicescanfrag_6), -1);
                        // Written before the activity finishes, this records in preferences that a
                        // logger was added.
                        SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.COLLECTOR_LIST_ADD, true);
                        mPActivity.setResult(Activity.RESULT_OK);
                        AppUtil.finish_(mPActivity);
                    }
                });
    }
}
