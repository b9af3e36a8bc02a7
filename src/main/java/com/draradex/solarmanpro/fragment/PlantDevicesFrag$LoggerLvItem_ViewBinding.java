/*
 * Binds a data-logger list row to its name, SN, status and three count views by ID, and releases
 * them in unbind; the constructor and unbind touch the same nine fields in the same order.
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

public class PlantDevicesFrag$LoggerLvItem_ViewBinding implements Unbinder {
  private PlantDevicesFrag.LoggerLvItem target;

  @UiThread
  public PlantDevicesFrag$LoggerLvItem_ViewBinding(PlantDevicesFrag.LoggerLvItem target) {
    // Uses the row as the search root, which works because the row is a View.
    this(target, target);
  }

  @UiThread
  public PlantDevicesFrag$LoggerLvItem_ViewBinding(PlantDevicesFrag.LoggerLvItem target,
      View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view found is not of the given class; the
    // quoted string only labels the field in that error message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", SubTextView.class);
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.tvSn, "field 'tvSn'", SubTextView.class);
    target.ivStatusException = Utils.findRequiredViewAsType(source, R.id.ivStatusException, "field 'ivStatusException'", ImageView.class);
    target.tvStatusException = Utils.findRequiredViewAsType(source, R.id.tvStatusException, "field 'tvStatusException'", SubTextView.class);
    target.lyStatusException = Utils.findRequiredViewAsType(source, R.id.lyStatusException, "field 'lyStatusException'", LinearLayout.class);
    target.lyStatusOfNormal = Utils.findRequiredViewAsType(source, R.id.lyStatusOfNormal, "field 'lyStatusOfNormal'", LinearLayout.class);
    target.tvAllNum = Utils.findRequiredViewAsType(source, R.id.tvAllNum, "field 'tvAllNum'", SubTextView.class);
    target.tvAlertNum = Utils.findRequiredViewAsType(source, R.id.tvAlertNum, "field 'tvAlertNum'", SubTextView.class);
    target.tvOffNum = Utils.findRequiredViewAsType(source, R.id.tvOffNum, "field 'tvOffNum'", SubTextView.class);
  }

  @Override
  public void unbind() {
    PlantDevicesFrag.LoggerLvItem target = this.target;
    // unbind may run only once per binding: the first call nulls target, so any later call reaches
    // this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvSn = null;
    target.ivStatusException = null;
    target.tvStatusException = null;
    target.lyStatusException = null;
    target.lyStatusOfNormal = null;
    target.tvAllNum = null;
    target.tvAlertNum = null;
    target.tvOffNum = null;
  }
}
