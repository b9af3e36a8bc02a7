/*
 * Binds PlantRTDataFrag's ly container from the inflated layout, and fails at construction if the
 * id is missing or is not a LinearLayout.
 */
package com.draradex.solarmanpro.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;

public class PlantRTDataFrag_ViewBinding implements Unbinder {
  private PlantRTDataFrag target;

  public PlantRTDataFrag_ViewBinding(PlantRTDataFrag target, View source) {
    this.target = target;

    target.ly = Utils.findRequiredViewAsType(source, R.id.ly, "field 'ly'", LinearLayout.class);
  }

  /**
   * target is cleared first, so a second call throws.
   */
  @Override
  public void unbind() {
    PlantRTDataFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ly = null;
  }
}
