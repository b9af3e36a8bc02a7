/*
 * Binds the empty-list row by storing its tip label on the row, and unbind clears that field once.
 */
package com.draradex.solarmanpro.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;

public class HomeFragment$LvItem_ViewBinding implements Unbinder {
  private HomeFragment.LvItem target;

  public HomeFragment$LvItem_ViewBinding(HomeFragment.LvItem target) {
    this(target, target);
  }

  public HomeFragment$LvItem_ViewBinding(HomeFragment.LvItem target, View source) {
    this.target = target;

    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment.LvItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.tvTip = null;
  }
}
