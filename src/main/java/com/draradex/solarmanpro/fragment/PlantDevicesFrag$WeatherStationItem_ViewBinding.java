/*
 * Hooks a weather-station row's name, SN and irradiance text views up by ID, and clears those
 * fields again in unbind.
 */
package com.draradex.solarmanpro.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubTextView;

public class PlantDevicesFrag$WeatherStationItem_ViewBinding implements Unbinder {
  private PlantDevicesFrag.WeatherStationItem target;

  @UiThread
  public PlantDevicesFrag$WeatherStationItem_ViewBinding(PlantDevicesFrag.WeatherStationItem target) {
    // Searches the row's own views, since the row type is itself a View.
    this(target, target);
  }

  @UiThread
  public PlantDevicesFrag$WeatherStationItem_ViewBinding(PlantDevicesFrag.WeatherStationItem target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", SubTextView.class);
    target.tvSN = Utils.findRequiredViewAsType(source, R.id.tvSN, "field 'tvSN'", SubTextView.class);
    // Throws if the layout lacks this ID or holds a view of a different class there.
    target.tvIrradiance = Utils.findRequiredViewAsType(source, R.id.tvIrradiance, "field 'tvIrradiance'", SubTextView.class);
  }

  @Override
  public void unbind() {
    PlantDevicesFrag.WeatherStationItem target = this.target;
    // Calling unbind twice throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvSN = null;
    target.tvIrradiance = null;
  }
}
