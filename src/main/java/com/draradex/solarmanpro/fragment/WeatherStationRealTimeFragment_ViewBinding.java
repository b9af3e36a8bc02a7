/*
 * Binds the real-time fragment's refresh layout and item grid. The constructor looks each up by id
 * in the inflated view as a required view of the expected type and stores it on the fragment.
 * unbind nulls both fields and the stored target.
 */
package com.draradex.solarmanpro.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;

public class WeatherStationRealTimeFragment_ViewBinding implements Unbinder {
  private WeatherStationRealTimeFragment target;

  @UiThread
  public WeatherStationRealTimeFragment_ViewBinding(WeatherStationRealTimeFragment target,
      View source) {
    this.target = target;

    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layoutRefresh, "field 'layoutRefresh'", SwipeRefreshLayout.class);
    target.gvItems = Utils.findRequiredViewAsType(source, R.id.gvItems, "field 'gvItems'", GridView.class);
  }

  @Override
  public void unbind() {
    WeatherStationRealTimeFragment target = this.target;
    // Clearing target on the first unbind makes any later call fail fast with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRefresh = null;
    target.gvItems = null;
  }
}
