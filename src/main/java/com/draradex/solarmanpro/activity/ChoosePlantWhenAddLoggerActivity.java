/*
 * Lists the user's plants so one can be picked for adding a data logger. onCreate registers with
 * the activity stack, sets up the pull-to-refresh list and calls load(). load() asks
 * PlantServiceImpl for page 1 with up to PAGE_SIZE plants and replaces the adapter's rows with the
 * reply; a pull runs the same load. Tapping a row passes that plant's id to
 * ScanDataLoggerActivity.startAddDeviceAdd.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.ActivityManager;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbsLvItemView;
import com.draradex.solarmanpro.base.AbsSingleTypeLvAdapter;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetPlantInfoRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantListRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.widget.SubToolbar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.List;

/**
 * First step of adding a data logger from outside a plant: the user's plants, and a tap starts
 * the scanner (ADD_LOGGER_ADD) for that plant. Once the logger is added the scanner pops the
 * screens back to this one.
 */
public class ChoosePlantWhenAddLoggerActivity extends AbstractActivity {

    /** Plants shown; the list is one page of the user's plants. */
    private static final int PAGE_SIZE = 100;

    private PullToRefreshListView lv;
    private View tvEmpty;
    private PlantAdapter adapter;

    public static void startFrom(Activity activity) {
        AppUtil.startActivity_(activity, ChoosePlantWhenAddLoggerActivity.class, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stack manager can only return to this screen if it has been registered here.
        ActivityManager.getStackManager().pushActivity(this);
        setContentView(R.layout.choose_plant_when_add_logger_activity);
        ((SubToolbar) findViewById(R.id.toolbar)).setMidText(getString(R.string.choose_plant_title));
        lv = (PullToRefreshListView) findViewById(R.id.lv);
        adapter = new PlantAdapter(this);
        lv.setAdapter(adapter);
        tvEmpty = findViewById(R.id.tvEmpty);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // parent.getItemAtPosition maps the position through any header views the list
                // holds, so the tapped row's own plant is taken.
                GetPlantInfoRetBean.PlantEntity plant = (GetPlantInfoRetBean.PlantEntity) parent.getItemAtPosition(position);
                ScanDataLoggerActivity.startAddDeviceAdd(mPActivity, plant.getPlantId());
            }
        });
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull reloads the same first page; there is no paging.
                load();
            }
        });
        load();
    }

    private void load() {
        // Every load asks for page 1 with PAGE_SIZE rows. bindUntilEvent(DESTROY) drops a reply
        // that arrives after the activity is destroyed.
        new PlantServiceImpl(this).getPlantList(1, null, PAGE_SIZE, false)
                .compose(this.<GetPlantListRetBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new CommonSubscriber<GetPlantListRetBean>(this, lv) {
                    @Override
                    protected void onRightReturn(GetPlantListRetBean ret) {
                        // setDatas replaces the rows rather than appending, so a refresh does not
                        // duplicate plants.
                        adapter.setDatas(ret.getList());
                        // The empty hint is recomputed only on a successful reply; a failed load
                        // leaves it as it was.
                        tvEmpty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /** A list of plants, one {@link PlantItem} a row. */
    public static class PlantAdapter extends AbsSingleTypeLvAdapter<GetPlantInfoRetBean.PlantEntity, Activity> {

        public PlantAdapter(Activity activity) {
            // The base adapter builds each row from PlantItem and this layout.
            super(activity, PlantItem.class, R.layout.choose_plant_lv_item);
        }
    }

    /** One plant: its name above its address. */
    static class PlantItem extends AbsLvItemView<GetPlantInfoRetBean.PlantEntity, Activity> {
        private final TextView tvName;
        private final TextView tvAddress;

        /**
         * The (Context, int) signature matches what the base adapter is given: a context and the
         * row layout id.
         */
        PlantItem(Context context, int layoutId) {
            super(context, layoutId);
            tvName = (TextView) findViewById(R.id.tvName);
            tvAddress = (TextView) findViewById(R.id.tvAddress);
        }

        @Override
        public void updateUi(int position, List<? extends GetPlantInfoRetBean.PlantEntity> allDatas) {
            // The base call runs first, and the two lines below read entity from the base class.
            super.updateUi(position, allDatas);
            tvName.setText(StringUtil.formatStr(entity.getName()));
            tvAddress.setText(StringUtil.formatStr(entity.getAddress()));
        }
    }
}
