/*
 * Shows a data-source card with an animated dash-flow drawing: update stores the source list,
 * labels the type from its first entry, builds the title and starts a Handler loop that keeps
 * redrawing the dash view. setPickData later replaces an entry and relabels, tapping the type
 * label (wired in the binding class) asks PlantSetDataSourcesActivity to show pickers, and
 * detaching from the window stops the loop.
 */
package com.draradex.solarmanpro.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;

import com.draradex.commonutil.apputil.SpanUtils;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.PlantSetDataSourcesActivity;
import com.draradex.solarmanpro.base.AbsFrameLayout;
import com.draradex.solarmanpro.bean.PlantDataSourcesItemEntity;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.widget.DashFlowView;
import com.draradex.solarmanpro.widget.SubTextView;

import java.util.ArrayList;
import java.util.List;

public class PlantDataSetAllPowerGridFlowView extends AbsFrameLayout<PlantSetDataSourcesActivity> {

    DashFlowView dashView;
    SubTextView tvType;
    SubTextView tvTitle;
    /**
     * Held by reference, so changes made through setPickData or through the list returned by
     * getSourcesItemEntities are shared with the caller; null until update or setPickData runs.
     */
    private List<PlantDataSourcesItemEntity> sourcesItemEntities;
    private Handler mHandler;
    private UpdateRunnable mUpdateRunnable;

    // Redraws the dash flow and reschedules itself every 50 ms
    public class UpdateRunnable implements Runnable {
        /**
         * Reposts the mUpdateRunnable field rather than this, so after startFlow swaps in a new
         * runnable the loop carries on with that one.
         */
        @Override
        public void run() {
            dashView.updateUI();
            if (mHandler != null) {
                mHandler.postDelayed(mUpdateRunnable, 50);
            }
        }
    }

    public PlantDataSetAllPowerGridFlowView(Context context) {
        super(context, null, R.layout.plant_data_set_all_power_grid_flow_view);
    }

    private void initView() {
        String s1 = getResources().getString(R.string.plant_all_power_grid_view_4);
        String s2 = getResources().getString(R.string.plant_all_power_grid_view_5);
        SpannableStringBuilder spannableStringBuilder = new SpanUtils(mAppContext)
                .append(s1).setFontSize(13, true).setForegroundColor(ContextCompat.getColor(mAppContext, R.color.black))
                .append(s2).setFontSize(11, true).setForegroundColor(ContextCompat.getColor(mAppContext, R.color.black))
                .create();
        // Lets any clickable span in the text take taps and hides the tap highlight; the two parts
        // are sized 13 and 11, both black.
        tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
        tvTitle.setHighlightColor(Color.TRANSPARENT);
        tvTitle.setText(spannableStringBuilder);
    }

    /**
     * Every call rebuilds the title and restarts the loop; a null or empty list, or a null first
     * item, leaves the type label built from an empty title.
     */
    public void update(List<PlantDataSourcesItemEntity> items) {
        sourcesItemEntities = items;
        String title = "";
        if (items != null && !items.isEmpty() && items.get(0) != null) {
            title = sourcesItemEntities.get(0).getTitle();
        }
        tvType.setText(StringUtil.formatStr(title));
        initView();
        startFlow();
    }

    /**
     * A non-null entity goes in as the first item when the list is empty, whatever the index,
     * replaces the item at index when it exists, and is ignored otherwise; the label changes only
     * for index 0, even with a null entity. With an empty list and index 2, the entity becomes
     * item 0 and the label stays.
     */
    public void setPickData(int index, String title, PlantDataSourcesItemEntity entity) {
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
        if (index == 0) {
            tvType.setText(StringUtil.formatStr(title));
        }
    }

    public List<PlantDataSourcesItemEntity> getSourcesItemEntities(){
        return sourcesItemEntities;
    }

    void onChange() {
        if (mPActivity != null) {
            mPActivity.showPickers(Type.InstallationType.ALL_IN_DISTRIBUTED, 1, 0);
        }
    }

    /**
     * Clearing every pending callback first keeps a single loop running even when startFlow is
     * called repeatedly, so the view redraws about 20 times a second.
     */
    public void startFlow() {
        mUpdateRunnable = new UpdateRunnable();
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(mUpdateRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The handler stays set, so a later startFlow resumes the loop.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}
