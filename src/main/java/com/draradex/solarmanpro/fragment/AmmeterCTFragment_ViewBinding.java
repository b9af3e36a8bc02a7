/*
 * Generated ButterKnife binder that finds R.id.gridView in the inflated view and assigns it to the
 * fragment. unbind clears that field and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.draradex.solarmanpro.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.NoScrollGridView;

public class AmmeterCTFragment_ViewBinding implements Unbinder {
  private AmmeterCTFragment target;

  public AmmeterCTFragment_ViewBinding(AmmeterCTFragment target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    AmmeterCTFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeat unbind fail at the check above.
    this.target = null;

    target.gridView = null;
  }
}
