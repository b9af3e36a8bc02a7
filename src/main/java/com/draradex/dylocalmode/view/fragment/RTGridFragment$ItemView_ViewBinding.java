/*
 * Butter Knife binding that fills the two TextView fields of an ItemView from a row view and
 * clears them again on unbind.
 */
package com.draradex.dylocalmode.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.dylocalmode.R;

public class RTGridFragment$ItemView_ViewBinding implements Unbinder {
  private RTGridFragment.ItemView target;

  public RTGridFragment$ItemView_ViewBinding(RTGridFragment.ItemView target) {
    // The one-argument form searches the ItemView itself for the views, so this only compiles
    // because ItemView is also a View.
    this(target, target);
  }

  public RTGridFragment$ItemView_ViewBinding(RTGridFragment.ItemView target, View source) {
    this.target = target;

    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv1'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
  }

  @Override
  public void unbind() {
    RTGridFragment.ItemView target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv1 = null;
    target.mTv2 = null;
  }
}
