/*
 * Fills the two text fields of one inverter list row by finding views by id in a source view, and
 * sets them back to null on unbind. The one-argument constructor searches the row view itself.
 */
package com.draradex.dylocalmode.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.dylocalmode.R;

public class RTInvertorFragment$ItemView_ViewBinding implements Unbinder {
  private RTInvertorFragment.ItemView target;

  public RTInvertorFragment$ItemView_ViewBinding(RTInvertorFragment.ItemView target) {
    this(target, target);
  }

  public RTInvertorFragment$ItemView_ViewBinding(RTInvertorFragment.ItemView target, View source) {
    this.target = target;

    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv1'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
  }

  @Override
  public void unbind() {
    RTInvertorFragment.ItemView target = this.target;
    // A second unbind finds the target already null and throws rather than clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv1 = null;
    target.mTv2 = null;
  }
}
