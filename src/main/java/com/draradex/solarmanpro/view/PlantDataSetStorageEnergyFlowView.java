/*
 * Draws a storage plant's energy-flow diagram with four source slots, each with a styled title and
 * a tappable type field that asks the owning activity to show a picker. update keeps the entity
 * list, fills the four type fields from it, rebuilds the titles, wires two radio groups that set
 * the orientation of dashView2 and dashView4, and starts the animation loop. setPickData writes a
 * picker result back into the kept list and into the matching type field, and
 * getSourcesItemEntities hands that list back. The animation reposts itself on a Handler every 50
 * ms until the view is detached or startFlow runs again.
 */
package com.draradex.solarmanpro.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.widget.RadioButton;

import com.draradex.commonutil.apputil.SpanUtils;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.PlantSetDataSourcesActivity;
import com.draradex.solarmanpro.base.AbsFrameLayout;
import com.draradex.solarmanpro.bean.PlantDataSourcesItemEntity;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.widget.DashFlowView;
import com.draradex.solarmanpro.widget.RadioGroupLinear;
import com.draradex.solarmanpro.widget.SubTextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Typed on PlantSetDataSourcesActivity so that mPActivity can call showPickers without a cast.
 */
public class PlantDataSetStorageEnergyFlowView extends AbsFrameLayout<PlantSetDataSourcesActivity> {

    @BindView(R.id.dashView1)
    DashFlowView dashView1;
    @BindView(R.id.dashView2)
    DashFlowView dashView2;
    @BindView(R.id.dashView3)
    DashFlowView dashView3;
    @BindView(R.id.dashView4)
    DashFlowView dashView4;
    @BindView(R.id.rBtn1)
    RadioButton rBtn1;
    @BindView(R.id.rBtn2)
    RadioButton rBtn2;
    @BindView(R.id.rgCheck1)
    RadioGroupLinear rgCheck1;
    @BindView(R.id.rBtn3)
    RadioButton rBtn3;
    @BindView(R.id.rBtn4)
    RadioButton rBtn4;
    @BindView(R.id.rgCheck2)
    RadioGroupLinear rgCheck2;
    @BindView(R.id.tvTitle1)
    SubTextView tvTitle1;
    @BindView(R.id.tvType1)
    SubTextView tvType1;
    @BindView(R.id.tvTitle2)
    SubTextView tvTitle2;
    @BindView(R.id.tvType2)
    SubTextView tvType2;
    @BindView(R.id.tvTitle3)
    SubTextView tvTitle3;
    @BindView(R.id.tvType3)
    SubTextView tvType3;
    @BindView(R.id.tvTitle4)
    SubTextView tvTitle4;
    @BindView(R.id.tvType4)
    SubTextView tvType4;
    /**
     * Holds the same list reference passed to update, so setPickData's set and add change the
     * caller's list; it is a new ArrayList only when update received null.
     */
    private List<PlantDataSourcesItemEntity> sourcesItemEntities;

    /**
     * Passes the layout resource to the superclass with a null attribute set.
     */
    public PlantDataSetStorageEnergyFlowView(Context context) {
        super(context, null, R.layout.plant_data_set_storage_energy_flow_view);
    }


    /**
     * Gives each of the four titles two strings: the first at size 13 and the second at size 11,
     * both black. It runs on every update, so the titles are rebuilt each time.
     */
    private void initView() {

        SpanUtils spanUtils = new SpanUtils(mAppContext).append(getResources()
                .getString(R.string.plant_storage_energy_flow_view_9)).setFontSize(13, true)
                .setForegroundColor(ContextCompat.getColor(mAppContext, R.color.black)).append(
                        getResources().getString(R.string.plant_storage_energy_flow_view_10))
                .setFontSize(11, true)
                .setForegroundColor(ContextCompat.getColor(mAppContext, R.color.black));
        // LinkMovementMethod lets clickable spans in the text receive touches, and the transparent
        // highlight keeps a pressed span from showing a colored background.
        tvTitle1.setMovementMethod(LinkMovementMethod.getInstance());
        tvTitle1.setHighlightColor(Color.TRANSPARENT);
        tvTitle1.setText(spanUtils.create());

        SpanUtils spanUtils2 = new SpanUtils(mAppContext).append(getResources()
                .getString(R.string.plant_storage_energy_flow_view_12)).setFontSize(13, true)
                .setForegroundColor(ContextCompat.getColor(mAppContext, R.color.black)).append(
                        getResources().getString(R.string.plant_storage_energy_flow_view_13))
                .setFontSize(11, true)
                .setForegroundColor(ContextCompat.getColor(mAppContext, R.color.black));
        tvTitle2.setMovementMethod(LinkMovementMethod.getInstance());
        tvTitle2.setHighlightColor(Color.TRANSPARENT);
        tvTitle2.setText(spanUtils2.create());

        SpanUtils spanUtils3 = new SpanUtils(mAppContext).append(getResources()
                .getString(R.string.plant_storage_energy_flow_view_15)).setFontSize(13, true)
                .setForegroundColor(ContextCompat.getColor(mAppContext, R.color.black)).append(
                        getResources().getString(R.string.plant_storage_energy_flow_view_16))
                .setFontSize(11, true)
                .setForegroundColor(ContextCompat.getColor(mAppContext, R.color.black));
        tvTitle3.setMovementMethod(LinkMovementMethod.getInstance());
        tvTitle3.setHighlightColor(Color.TRANSPARENT);
        tvTitle3.setText(spanUtils3.create());

        SpanUtils spanUtils4 = new SpanUtils(mAppContext).append(getResources()
                .getString(R.string.plant_storage_energy_flow_view_18)).setFontSize(13, true)
                .setForegroundColor(ContextCompat.getColor(mAppContext, R.color.black)).append(
                        getResources().getString(R.string.plant_storage_energy_flow_view_19))
                .setFontSize(11, true)
                .setForegroundColor(ContextCompat.getColor(mAppContext, R.color.black));
        tvTitle4.setMovementMethod(LinkMovementMethod.getInstance());
        tvTitle4.setHighlightColor(Color.TRANSPARENT);
        tvTitle4.setText(spanUtils4.create());
    }

    /**
     * A null or short list leaves the missing slots blank. For example, a one-item list ["A"]
     * shows "A" in the first type field only, because type1 is reset before each later slot.
     */
    public void update(List<PlantDataSourcesItemEntity> entities) {
        // Stored before the fields are filled, so later setPickData calls edit this list.
        sourcesItemEntities = entities;
        String type1 = "";
        if (entities != null && !entities.isEmpty() && entities.get(0) != null) {
            type1 = entities.get(0).getTitle();
        }
        tvType1.setText(StringUtil.formatStr(type1));
        type1 = "";
        // The size check guards get(1), and a null element also leaves the slot blank instead of
        // calling getTitle on it.
        if (entities != null && entities.size() > 1 && entities.get(1) != null) {
            type1 = entities.get(1).getTitle();
        }
        tvType2.setText(StringUtil.formatStr(type1));
        type1 = "";
        if (entities != null && entities.size() > 2 && entities.get(2) != null) {
            type1 = entities.get(2).getTitle();
        }
        tvType3.setText(StringUtil.formatStr(type1));
        type1 = "";
        if (entities != null && entities.size() > 3 && entities.get(3) != null) {
            type1 = entities.get(3).getTitle();
        }
        tvType4.setText(StringUtil.formatStr(type1));
        // The titles are rebuilt after the type fields are filled.
        initView();
        // Each update replaces this listener rather than adding another; rBtn1 selects orientation
        // 0 and rBtn2 selects 1.
        rgCheck1.setOnCheckedChangeListener(new RadioGroupLinear.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroupLinear group, int checkedId) {
                switch (checkedId) {
                    case R.id.rBtn1:
                        dashView2.setDashOrientation(0);
                        break;
                    case R.id.rBtn2:
                        dashView2.setDashOrientation(1);
                        break;
                }
            }
        });
        // This group maps the other way round: rBtn3 selects orientation 1 and rBtn4 selects 0.
        rgCheck2.setOnCheckedChangeListener(new RadioGroupLinear.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroupLinear group, int checkedId) {
                switch (checkedId) {
                    case R.id.rBtn3:
                        dashView4.setDashOrientation(1);
                        break;
                    case R.id.rBtn4:
                        dashView4.setDashOrientation(0);
                        break;
                }
            }
        });
        // Restarts the animation loop, which also cancels any loop an earlier update started.
        startFlow();
    }

    /**
     * The entity is added when the list is empty, whatever the index, so index 2 on an empty list
     * lands at position 0. Otherwise it replaces an element only when index is within size, so
     * with two items and index 3 nothing is stored, yet tvType4 still shows the content. An index
     * outside 0 to 3 changes no text.
     */
    public void setPickData(int index, String content, PlantDataSourcesItemEntity entity) {
        if (sourcesItemEntities == null) {
            sourcesItemEntities = new ArrayList<>();
        }
        if (entity != null) {
            if (sourcesItemEntities.isEmpty()) {
                sourcesItemEntities.add(entity);
            } else {
                if (sourcesItemEntities.size() > index) {
                    sourcesItemEntities.set(index, entity);
                }
            }
        }
        switch (index) {
            case 0:
                tvType1.setText(StringUtil.formatStr(content));
                break;
            case 1:
                tvType2.setText(StringUtil.formatStr(content));
                break;
            case 2:
                tvType3.setText(StringUtil.formatStr(content));
                break;
            case 3:
                tvType4.setText(StringUtil.formatStr(content));
                break;
        }
    }

    public List<PlantDataSourcesItemEntity> getSourcesItemEntities() {
        return sourcesItemEntities;
    }

    /**
     * Each type field calls showPickers with STORAGE, its 1-based position and its 0-based
     * position, and does nothing when mPActivity is null.
     */
    @OnClick(R.id.tvType1)
    void onChange1() {
        if (mPActivity != null) {
            mPActivity.showPickers(Type.InstallationType.STORAGE, 1, 0);
        }
    }

    @OnClick(R.id.tvType2)
    void onChange2() {
        if (mPActivity != null) {
            mPActivity.showPickers(Type.InstallationType.STORAGE, 2, 1);
        }
    }

    @OnClick(R.id.tvType3)
    void onChange3() {
        if (mPActivity != null) {
            mPActivity.showPickers(Type.InstallationType.STORAGE, 3, 2);
        }
    }

    @OnClick(R.id.tvType4)
    void onChange4() {
        if (mPActivity != null) {
            mPActivity.showPickers(Type.InstallationType.STORAGE, 4, 3);
        }
    }

    /**
     * A new instance is made on each startFlow. run reposts whatever this field holds, so the loop
     * always continues with the latest instance.
     */
    private UpdateRunnable mUpdateRunnable;

    private Handler mHandler;

    /**
     * 开始更新流
     */
    public void startFlow() {
        mUpdateRunnable = new UpdateRunnable();
        if (mHandler == null) {
            // Handler() binds to the calling thread's Looper, so startFlow must run on a thread
            // that has one, normally the UI thread that owns these views.
            mHandler = new Handler();
        }
        // Clears pending posts so repeated update calls do not stack several loops that redraw
        // faster than every 50 ms.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(mUpdateRunnable);

    }

    /**
     * Redraws all four dash views and then schedules itself 50 ms later, about 20 frames a second.
     */
    public class UpdateRunnable implements Runnable {

        @Override
        public void run() {
            dashView1.updateUI();
            dashView2.updateUI();
            dashView3.updateUI();
            dashView4.updateUI();
            if (mHandler != null) {
                mHandler.postDelayed(mUpdateRunnable, 50);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop when the view leaves the window. Reattaching does not restart it; only
        // another startFlow or update call does.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
