/*
 * Shows a three-slot energy-flow diagram for the REMAIN_IN installation type, with a list of
 * data-source entries whose indexes 0, 1 and 2 match the labels tvType1, tvType2 and tvType3.
 * update takes a list and fills the slot labels from entry titles. It then styles the three
 * titles, ties the radio group to dashView2 and starts the animation. Tapping a slot label asks
 * the host activity to show a picker, and setPickData takes a picked result into the list and the
 * label. The animation is a Handler loop that redraws the three dash views every 50 ms until the
 * view leaves its window.
 */
package com.draradex.solarmanpro.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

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

/**
 * 能量流 自用余电上网
 */
public class PlantDataSetSelfUseGridFlowView extends AbsFrameLayout<PlantSetDataSourcesActivity> {

    /**
     * Animated dashed lines of the diagram. UpdateRunnable redraws all three on every tick, and
     * the direction of dashView2 follows the radio group.
     */
    @BindView(R.id.dashView1)
    DashFlowView dashView1;
    @BindView(R.id.dashView2)
    DashFlowView dashView2;
    @BindView(R.id.dashView3)
    DashFlowView dashView3;
    @BindView(R.id.tvType1)
    SubTextView tvType1;
    @BindView(R.id.tvType2)
    SubTextView tvType2;
    @BindView(R.id.tvType3)
    SubTextView tvType3;
    @BindView(R.id.rBtn1)
    RadioButton rBtn1;
    @BindView(R.id.rBtn2)
    RadioButton rBtn2;
    @BindView(R.id.rgCheck)
    RadioGroupLinear rgCheck;
    @BindView(R.id.tvTitle1)
    SubTextView tvTitle1;
    @BindView(R.id.tvTitle2)
    SubTextView tvTitle2;
    @BindView(R.id.tvTitle3)
    SubTextView tvTitle3;
    /**
     * Created on the first startFlow call and reused after that. It is built with no Looper
     * argument, so startFlow must run on a thread that has a Looper.
     */
    private Handler mHandler;
    /**
     * The tick currently in use. run reposts this field, so a runnable set by a later startFlow
     * takes over the loop.
     */
    private UpdateRunnable mUpdateRunnable;
    /**
     * Slot entries by index. update stores the caller's list object itself, so setPickData changes
     * that list, and the list must allow add and set.
     */
    private List<PlantDataSourcesItemEntity> sourcesItemEntities;


    public PlantDataSetSelfUseGridFlowView(Context context) {
        super(context, null, R.layout.plant_data_set_self_use_grid_flow_view);
    }

    /**
     * Builds each title from two string resources, the first at size 13 and the second at size 11,
     * both black. The link movement method lets clickable spans react to taps, and the transparent
     * highlight hides the press colour.
     */
    private void initView() {

        SpanUtils ssbTitle1 = new SpanUtils(mAppContext)
                .append(getResources().getString(R.string.plant_self_use_grid_flow_view_7))
                .setFontSize(13, true).setForegroundColor(ContextCompat.getColor(mAppContext, R.color.black))
                .append(getResources().getString(R.string.plant_self_use_grid_flow_view_8))
                .setFontSize(11, true).setForegroundColor(ContextCompat.getColor(mAppContext, R.color.black));
        tvTitle1.setMovementMethod(LinkMovementMethod.getInstance());
        tvTitle1.setHighlightColor(Color.TRANSPARENT);
        tvTitle1.setText(ssbTitle1.create());

        SpanUtils ssbTitle2 = new SpanUtils(mAppContext)
                .append(getResources().getString(R.string.plant_self_use_grid_flow_view_10))
                .setFontSize(13, true).setForegroundColor(ContextCompat.getColor(mAppContext, R.color.black))
                .append(getResources().getString(R.string.plant_self_use_grid_flow_view_11))
                .setFontSize(11, true).setForegroundColor(ContextCompat.getColor(mAppContext, R.color.black));
        tvTitle2.setMovementMethod(LinkMovementMethod.getInstance());
        tvTitle2.setHighlightColor(Color.TRANSPARENT);
        tvTitle2.setText(ssbTitle2.create());

        SpanUtils ssbTitle3 = new SpanUtils(mAppContext)
                .append(getResources().getString(R.string.plant_self_use_grid_flow_view_13))
                .setFontSize(13, true).setForegroundColor(ContextCompat.getColor(mAppContext, R.color.black))
                .append(getResources().getString(R.string.plant_self_use_grid_flow_view_14))
                .setFontSize(11, true).setForegroundColor(ContextCompat.getColor(mAppContext, R.color.black));
        tvTitle3.setMovementMethod(LinkMovementMethod.getInstance());
        tvTitle3.setHighlightColor(Color.TRANSPARENT);
        tvTitle3.setText(ssbTitle3.create());
    }

    /**
     * Replaces the stored list, refreshes the labels, restyles the titles and restarts the
     * animation. Repeated calls do not stack loops, because startFlow clears the pending tick
     * first.
     */
    public void update(List<PlantDataSourcesItemEntity> sourcesItemEntities) {
        this.sourcesItemEntities = sourcesItemEntities;
        // Each missing or null slot shows formatStr of "", so an empty list leaves all three
        // blank.
        String type1 = "";
        if (sourcesItemEntities != null && !sourcesItemEntities.isEmpty() && sourcesItemEntities.get(0) != null) {
            type1 = sourcesItemEntities.get(0).getTitle();
        }
        tvType1.setText(StringUtil.formatStr(type1));

        String type2 = "";
        if (sourcesItemEntities != null && sourcesItemEntities.size() > 1 && sourcesItemEntities.get(1) != null) {
            type2 = sourcesItemEntities.get(1).getTitle();
        }
        tvType2.setText(StringUtil.formatStr(type2));

        String type3 = "";
        if (sourcesItemEntities != null && sourcesItemEntities.size() > 2 && sourcesItemEntities.get(2) != null) {
            type3 = sourcesItemEntities.get(2).getTitle();
        }
        tvType3.setText(StringUtil.formatStr(type3));

        initView();

        // The two radio buttons switch dashView2 between orientation values 0 and 1. Any other
        // check id leaves it unchanged.
        rgCheck.setOnCheckedChangeListener(new RadioGroupLinear.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroupLinear group, int checkId) {
                switch (checkId) {
                    case R.id.rBtn1:
                        dashView2.setDashOrientation(0);
                        break;
                    case R.id.rBtn2:
                        dashView2.setDashOrientation(1);
                        break;
                    default:
                        break;
                }
            }
        });

        startFlow();

    }

    /**
     * Shows msg in the label for slot type (0 to 2), and a null entity changes only the label.
     */
    public void setPickData(int type, String msg, PlantDataSourcesItemEntity sourcesItemEntity) {
        if (sourcesItemEntities == null) {
            sourcesItemEntities = new ArrayList<>();
        }

        if (sourcesItemEntity != null) {//正常数据
            // An empty list takes the entity at index 0, whatever type is. A non-empty list takes
            // it only at an index that already exists, and otherwise the entity is not stored.
            // Example: an empty list with type 2 becomes [entity], so a later update shows its
            // title in the first slot. Example: a list of size 1 with type 2 stays unchanged.
            if (sourcesItemEntities.isEmpty()) {
                sourcesItemEntities.add(sourcesItemEntity);
            } else {
                if (sourcesItemEntities.size() > type) {
                    sourcesItemEntities.set(type, sourcesItemEntity);
                }
            }
        }

        switch (type) {
            case 0:
                tvType1.setText(StringUtil.formatStr(msg));
                break;
            case 1:
                tvType2.setText(StringUtil.formatStr(msg));
                break;
            case 2:
                tvType3.setText(StringUtil.formatStr(msg));
                break;
            default:
                break;
        }

    }

    /**
     * Returns the stored list itself, not a copy. It is null before any update or setPickData
     * call, or after update(null).
     */
    public List<PlantDataSourcesItemEntity> getSourcesItemEntities() {
        return sourcesItemEntities;
    }


    /**
     * Each label opens the host's picker with REMAIN_IN, a per-slot number (1, 2 or 3 here) and
     * the slot index. Nothing happens while mPActivity is null.
     */
    @OnClick(R.id.tvType1)
    void onChange1() {
        if (mPActivity != null) {
            mPActivity.showPickers(Type.InstallationType.REMAIN_IN, 1, 0);
        }
    }

    @OnClick(R.id.tvType2)
    void onChange2() {
        if (mPActivity != null) {
            mPActivity.showPickers(Type.InstallationType.REMAIN_IN, 2, 1);
        }
    }

    @OnClick(R.id.tvType3)
    void onChange3() {
        if (mPActivity != null) {
            mPActivity.showPickers(Type.InstallationType.REMAIN_IN, 3, 2);
        }
    }

    /**
     * 开始能量流图动画
     */
    public void startFlow() {
        // Each call builds a fresh runnable and stores it in the field.
        mUpdateRunnable = new UpdateRunnable();
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // Dropping every pending message first keeps a single tick loop running, however many
        // times startFlow is called.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(mUpdateRunnable);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop when the view leaves the window. The handler is kept, so a later
        // startFlow starts the loop again.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * One animation frame: it redraws the three dash views and then schedules the next frame.
     */
    public class UpdateRunnable implements Runnable {

        @Override
        public void run() {
            dashView1.updateUI();
            dashView2.updateUI();
            dashView3.updateUI();

            if (mHandler != null) {
                // 50 ms between frames gives about 20 redraws per second. The loop ends only when
                // the handler's messages are removed.
                mHandler.postDelayed(mUpdateRunnable, 50);
            }
        }
    }


}
