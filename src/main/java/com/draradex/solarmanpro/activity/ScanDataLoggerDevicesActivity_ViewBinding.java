/*
 * Binds the devices screen's list view into lvDevice and clears it on unbind.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draradex.solarmanpro.R;

public class ScanDataLoggerDevicesActivity_ViewBinding implements Unbinder {
  private ScanDataLoggerDevicesActivity target;

  public ScanDataLoggerDevicesActivity_ViewBinding(ScanDataLoggerDevicesActivity target) {
    // Searches from the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ScanDataLoggerDevicesActivity_ViewBinding(ScanDataLoggerDevicesActivity target,
      View source) {
    this.target = target;

    target.lvDevice = Utils.findRequiredViewAsType(source, R.id.lvDevice, "field 'lvDevice'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    ScanDataLoggerDevicesActivity target = this.target;
    // Nulling the target makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvDevice = null;
  }
}
