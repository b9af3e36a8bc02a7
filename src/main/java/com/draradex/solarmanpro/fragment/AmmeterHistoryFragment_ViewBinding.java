/*
 * Binds lyChart for AmmeterHistoryFragment, failing if the view lacks it or it is not a
 * FrameLayout, and unbind clears the field.
 */
package com.draradex.solarmanpro.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;

public class AmmeterHistoryFragment_ViewBinding implements Unbinder {
  private AmmeterHistoryFragment target;

  public AmmeterHistoryFragment_ViewBinding(AmmeterHistoryFragment target, View source) {
    this.target = target;

    target.lyChart = Utils.findRequiredViewAsType(source, R.id.lyChart, "field 'lyChart'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AmmeterHistoryFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyChart = null;
  }
}
