/*
 * Fills the two TextViews of an alert list row, looking them up by id in a source view that
 * defaults to the row itself, and clears them on unbind. The target is nulled on the first unbind,
 * so a second unbind throws IllegalStateException instead of silently succeeding.
 */
package com.draradex.dylocalmode.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.dylocalmode.R;

public class RTAlertFragment$ItemView_ViewBinding implements Unbinder {
  private RTAlertFragment.ItemView target;

  public RTAlertFragment$ItemView_ViewBinding(RTAlertFragment.ItemView target) {
    this(target, target);
  }

  public RTAlertFragment$ItemView_ViewBinding(RTAlertFragment.ItemView target, View source) {
    this.target = target;

    // A required lookup, so binding fails at construction if the row layout lacks tv_1 or it is
    // not a TextView.
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv1'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
  }

  @Override
  public void unbind() {
    RTAlertFragment.ItemView target = this.target;
    // Guards against a double unbind; target is nulled first so this check catches any repeat
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv1 = null;
    target.mTv2 = null;
  }
}
