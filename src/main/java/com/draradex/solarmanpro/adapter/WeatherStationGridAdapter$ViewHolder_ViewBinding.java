/*
 * Binds the title and value text views of a weather station grid cell to their holder and nulls
 * them on unbind. Each lookup throws if its id is missing or the view is not a TextView; the
 * holder reference is cleared first, so a second unbind throws at the check.
 */
package com.draradex.solarmanpro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;

public class WeatherStationGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WeatherStationGridAdapter.ViewHolder target;

  @UiThread
  public WeatherStationGridAdapter$ViewHolder_ViewBinding(WeatherStationGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherStationGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvValue = null;
  }
}
