/*
 * Lets the user choose between two energy modes for one plant from a single checkable list, and
 * saves a changed choice to the server before returning it. onCreate reads plantId and mode, then
 * init builds the entries of type 1 and 2 and checks the row whose type equals the current mode.
 * Tapping a row calls gotoSetEnergyMode, which sends a request only when the type differs from
 * mode. On a successful reply, setOkResult returns the type under "energyType" with RESULT_OK and
 * closes the screen.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbsLvItemView;
import com.draradex.solarmanpro.base.AbsSingleTypeLvAdapter;
import com.draradex.solarmanpro.bean.ListPopEntity;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.view.ListEmptyView;

import java.util.ArrayList;
import java.util.List;

public class PlantSetEnergyModeActivity extends AbstractActivity {

    /**
     * 电站id
     */
    private long plantId;
    /**
     * 电量模式
     */
    private int mode;
    ListView lvMode;
    private Adapter mAdapter;
    private List<ListPopEntity> entities;


    /**
     * Request code 3001 matches the branch in PlantSetActivity.onActivityResult that reads
     * "energyType".
     */
    public static void startFrom(Activity activity, long plantId, int mode) {
        Bundle bundle = new Bundle();
        bundle.putLong("plantId", plantId);
        bundle.putInt("mode", mode);
        AppUtil.startActivityForResult_(activity, PlantSetEnergyModeActivity.class, bundle, 3001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plant_set_energy_mode_activity);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // With -1 defaults, a missing plant id is rejected by the guard in gotoSetEnergyMode, and
        // a missing mode leaves no row checked.
        plantId = bundle.getLong("plantId", -1);
        mode = bundle.getInt("mode", -1);
        init();
    }

    private void init() {
        mAdapter = new Adapter(this);
        lvMode.setEmptyView(ListEmptyView.build(mPActivity, ListEmptyView.class));
        lvMode.setAdapter(mAdapter);
        lvMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entity's type, not the row position, decides which mode is requested.
                int type = ((ListPopEntity) mAdapter.getItem(position)).getType();
                gotoSetEnergyMode(type);
            }
        });
        entities = new ArrayList<>();
        // Types 1 and 2 are the mode values compared with mode and sent to the server.
        ListPopEntity entity = new ListPopEntity(getResources().getString(R.string.plant_set_energy_activity_3), 1, -1);
        ListPopEntity entity1 = new ListPopEntity(getResources().getString(R.string.plant_set_energy_activity_4), 2, -1);
        entities.add(entity);
        entities.add(entity1);
        mAdapter.setDatas(entities);
        // Example: mode 2 checks row 1, while mode -1 or any value other than 1 or 2 checks no
        // row.
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i) != null) {
                if (mode == entities.get(i).getType()) {
                    lvMode.setItemChecked(i,true);
                }
            }
        }
    }

    /**
     * Example: with mode 1, tapping the type 2 row sends a change, but tapping the type 1 row does
     * nothing and the screen stays open.
     */
    public void gotoSetEnergyMode(final int type) {
        if (plantId <= 0) {
            return;
        }
        if (type != mode) {
            // Only a successful reply reaches setOkResult, so the result is set and the screen
            // closed only after the server accepts the change.
            new PlantServiceImpl(mPActivity).changeEnergyType(plantId, type).subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
                @Override
                protected void onRightReturn(BaseRetBean data) {
                    ToastUtil.showViewToastShort(mAppContext, getResources().getString(R.string.plantmainactivity_9), -1);
                    setOkResult(type);
                }
            });
        }
    }

    /**
     * PlantSetActivity reads the "energyType" extra and forwards it to its own caller.
     */
    private void setOkResult(int type) {
        Intent intent = new Intent();
        intent.putExtra("energyType", type);
        setResult(RESULT_OK, intent);
        AppUtil.finish_(mPActivity);
    }

    /**
     * Finishes without calling setResult, so the caller gets RESULT_CANCELED and PlantSetActivity
     * ignores it.
     */
    void onBack() {
        AppUtil.finish_(mPActivity);
    }

    void onFinish() {

    }

    /**
     * Pairs the LvItem row class with the plant_set_energy_lv_item layout for each ListPopEntity.
     */
    static class Adapter extends AbsSingleTypeLvAdapter<ListPopEntity, PlantSetEnergyModeActivity> {

        public Adapter(Activity context) {
            super(context, LvItem.class, R.layout.plant_set_energy_lv_item);
        }
    }

    /**
     * Implementing Checkable lets the ListView's checked state reach tv1, so setItemChecked in
     * init shows on the row.
     */
    static class LvItem extends AbsLvItemView<ListPopEntity, PlantSetEnergyModeActivity> implements Checkable {

        CheckedTextView tv1;

        public LvItem(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @Override
        public void updateUi(int position, List<? extends ListPopEntity> datas) {
            super.updateUi(position, datas);
            tv1.setText(StringUtil.formatStr(entity.getText()));
        }

        /**
         * Each Checkable method simply delegates to tv1, so the row's checked state lives in that
         * text view.
         */
        @Override
        public void setChecked(boolean checked) {
            tv1.setChecked(checked);
        }

        @Override
        public boolean isChecked() {
            return tv1.isChecked();
        }

        @Override
        public void toggle() {
            tv1.toggle();
        }
    }
}
