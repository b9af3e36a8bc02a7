/*
 * Fills the four row-view fields of a device list item from that item's own view hierarchy, and
 * clears them again on unbind.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubTextView;

public class ScanDataLoggerDevicesActivity$LvItem_ViewBinding implements Unbinder {
  private ScanDataLoggerDevicesActivity.LvItem target;

  public ScanDataLoggerDevicesActivity$LvItem_ViewBinding(ScanDataLoggerDevicesActivity.LvItem target) {
    // The item itself is passed as the View root, so its layout must already be inflated when this
    // runs.
    this(target, target);
  }

  public ScanDataLoggerDevicesActivity$LvItem_ViewBinding(ScanDataLoggerDevicesActivity.LvItem target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", SubTextView.class);
    target.tvGridStatus = Utils.findRequiredViewAsType(source, R.id.tvGridStatus, "field 'tvGridStatus'", SubTextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", SubTextView.class);
    target.lyRoot = Utils.findRequiredViewAsType(source, R.id.lyRoot, "field 'lyRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ScanDataLoggerDevicesActivity.LvItem target = this.target;
    // A second unbind throws because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvGridStatus = null;
    target.tvStatus = null;
    target.lyRoot = null;
  }
}
