/*
 * Binds CollectorDeviceListFragment.lvList to the required list view found in the given root, and
 * on unbind clears that field and the target reference.
 */
package com.draradex.solarmanpro.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.ListViewForScrollView;

public class CollectorDeviceListFragment_ViewBinding implements Unbinder {
  private CollectorDeviceListFragment target;

  public CollectorDeviceListFragment_ViewBinding(CollectorDeviceListFragment target,
      View source) {
    this.target = target;

    target.lvList = Utils.findRequiredViewAsType(source, R.id.lvList, "field 'lvList'", ListViewForScrollView.class);
  }

  @Override
  public void unbind() {
    CollectorDeviceListFragment target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvList = null;
  }
}
