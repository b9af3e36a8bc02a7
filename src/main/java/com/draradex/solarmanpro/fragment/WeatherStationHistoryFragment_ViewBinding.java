/*
 * Binds the history fragment's two views. The constructor looks up the required refresh layout and
 * chart container by id in the inflated view and assigns them to the fragment's fields. unbind
 * clears those fields and the stored target.
 */
package com.draradex.solarmanpro.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;

public class WeatherStationHistoryFragment_ViewBinding implements Unbinder {
    private WeatherStationHistoryFragment target;

    @UiThread
    public WeatherStationHistoryFragment_ViewBinding(WeatherStationHistoryFragment target, View source) {
        this.target = target;

        target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layoutRefresh, "field 'layoutRefresh'", SwipeRefreshLayout.class);
        target.lyChart = Utils.findRequiredViewAsType(source, R.id.lyChart, "field 'lyChart'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        WeatherStationHistoryFragment target = this.target;
        // Clearing target on the first unbind makes any second call throw instead of running
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutRefresh = null;
        target.lyChart = null;
    }
}
