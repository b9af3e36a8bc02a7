/*
 * Binds AmmeterTotalFragment.gridView to the required grid view found in the given root, and on
 * unbind clears that field along with its own target reference.
 */
package com.draradex.solarmanpro.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.NoScrollGridView;

public class AmmeterTotalFragment_ViewBinding implements Unbinder {
  private AmmeterTotalFragment target;

  public AmmeterTotalFragment_ViewBinding(AmmeterTotalFragment target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    AmmeterTotalFragment target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
