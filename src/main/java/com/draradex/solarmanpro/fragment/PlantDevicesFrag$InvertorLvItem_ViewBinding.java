/*
 * Connects an inverter list row to nine child views by ID, and clears the same nine fields again
 * in unbind.
 */
package com.draradex.solarmanpro.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubTextView;

public class PlantDevicesFrag$InvertorLvItem_ViewBinding implements Unbinder {
  private PlantDevicesFrag.InvertorLvItem target;

  @UiThread
  public PlantDevicesFrag$InvertorLvItem_ViewBinding(PlantDevicesFrag.InvertorLvItem target) {
    // Searches the row's own view tree, since the row type is a View and can serve as both target
    // and source.
    this(target, target);
  }

  @UiThread
  public PlantDevicesFrag$InvertorLvItem_ViewBinding(PlantDevicesFrag.InvertorLvItem target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the ID is absent from the
    // layout or the view found is of another class, so the row layout must contain all nine IDs
    // with these view types.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", SubTextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", SubTextView.class);
    target.tvCurPower = Utils.findRequiredViewAsType(source, R.id.tvCurPower, "field 'tvCurPower'", SubTextView.class);
    target.ivStatusException = Utils.findRequiredViewAsType(source, R.id.ivStatusException, "field 'ivStatusException'", ImageView.class);
    target.tvStatusException = Utils.findRequiredViewAsType(source, R.id.tvStatusException, "field 'tvStatusException'", SubTextView.class);
    target.lyStatusException = Utils.findRequiredViewAsType(source, R.id.lyStatusException, "field 'lyStatusException'", LinearLayout.class);
    target.lyStatusOfNormal = Utils.findRequiredViewAsType(source, R.id.lyStatusOfNormal, "field 'lyStatusOfNormal'", LinearLayout.class);
    target.tvBatteryStatus = Utils.findRequiredViewAsType(source, R.id.tvBatteryStatus, "field 'tvBatteryStatus'", SubTextView.class);
    target.lyBatteryStatus = Utils.findRequiredViewAsType(source, R.id.lyBatteryStatus, "field 'lyBatteryStatus'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlantDevicesFrag.InvertorLvItem target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the row reference first makes this binding unusable afterwards, and nulling the row
    // fields below stops the row from keeping these views reachable.
    this.target = null;

    target.tvName = null;
    target.tvId = null;
    target.tvCurPower = null;
    target.ivStatusException = null;
    target.tvStatusException = null;
    target.lyStatusException = null;
    target.lyStatusOfNormal = null;
    target.tvBatteryStatus = null;
    target.lyBatteryStatus = null;
  }
}
