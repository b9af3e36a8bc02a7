/*
 * Binds gridView for AmmeterStateFragment, failing if the view lacks it or it is not a
 * NoScrollGridView, and unbind clears the field.
 */
package com.draradex.solarmanpro.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.NoScrollGridView;

public class AmmeterStateFragment_ViewBinding implements Unbinder {
  private AmmeterStateFragment target;

  public AmmeterStateFragment_ViewBinding(AmmeterStateFragment target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    AmmeterStateFragment target = this.target;
    // A repeated unbind throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
