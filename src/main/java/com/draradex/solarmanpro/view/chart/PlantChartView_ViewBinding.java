/*
 * Binds the three view fields of PlantChartView by id from a source view and clears them again
 * later. Each lookup uses findRequiredViewAsType, which fails when the id is missing or the view
 * has another type. unbind may run only once, because a second call finds target null and throws.
 */
package com.draradex.solarmanpro.view.chart;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.extras.viewpager.PullToRefreshViewPager;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubTextView;

public class PlantChartView_ViewBinding implements Unbinder {
    private PlantChartView target;

    @UiThread
    public PlantChartView_ViewBinding(PlantChartView target) {
        // Uses the view itself as the root for the lookups.
        this(target, target);
    }

    @UiThread
    public PlantChartView_ViewBinding(PlantChartView target, View source) {
        this.target = target;

        target.paramPicker = Utils.findRequiredViewAsType(source, R.id.stationChartParamPicker, "field 'paramPicker'", PlantChartParamPicker.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", PullToRefreshViewPager.class);
        target.tvChartUnit = Utils.findRequiredViewAsType(source, R.id.tvChartUnit, "field 'tvChartUnit'", SubTextView.class);
    }

    @Override
    public void unbind() {
        PlantChartView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.paramPicker = null;
        target.viewPager = null;
        target.tvChartUnit = null;
    }
}
