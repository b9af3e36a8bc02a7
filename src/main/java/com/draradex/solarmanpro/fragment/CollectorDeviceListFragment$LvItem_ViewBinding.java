/*
 * Fills and clears the status icon, name and serial-number views of one collector device list row.
 */
package com.draradex.solarmanpro.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubTextView;

public class CollectorDeviceListFragment$LvItem_ViewBinding implements Unbinder {
  private CollectorDeviceListFragment.LvItem target;

  /**
   * The row is passed as its own root, so the lookups search the row view itself for these ids.
   */
  public CollectorDeviceListFragment$LvItem_ViewBinding(CollectorDeviceListFragment.LvItem target) {
    this(target, target);
  }

  public CollectorDeviceListFragment$LvItem_ViewBinding(CollectorDeviceListFragment.LvItem target,
      View source) {
    this.target = target;

    // Each lookup requires the id to exist with the given view type; the quoted field name appears
    // in the failure message.
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", SubTextView.class);
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.tvSn, "field 'tvSn'", SubTextView.class);
  }

  @Override
  public void unbind() {
    CollectorDeviceListFragment.LvItem target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStatus = null;
    target.tvName = null;
    target.tvSn = null;
  }
}
