/*
 * Wires an ammeter list row to its child views: the constructor looks up four views by ID inside
 * the source view and stores them on the row, and unbind nulls the same four fields and drops the
 * row reference.
 */
package com.draradex.solarmanpro.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubTextView;

public class PlantDevicesFrag$AmmeterItem_ViewBinding implements Unbinder {
  private PlantDevicesFrag.AmmeterItem target;

  @UiThread
  public PlantDevicesFrag$AmmeterItem_ViewBinding(PlantDevicesFrag.AmmeterItem target) {
    // Passes the row as both target and search root, which compiles only because the row type is
    // itself a View.
    this(target, target);
  }

  @UiThread
  public PlantDevicesFrag$AmmeterItem_ViewBinding(PlantDevicesFrag.AmmeterItem target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", SubTextView.class);
    target.tvSN = Utils.findRequiredViewAsType(source, R.id.tvSN, "field 'tvSN'", SubTextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", SubTextView.class);
    target.lyStatus = Utils.findRequiredViewAsType(source, R.id.lyStatus, "field 'lyStatus'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlantDevicesFrag.AmmeterItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvSN = null;
    target.tvStatus = null;
    target.lyStatus = null;
  }
}
