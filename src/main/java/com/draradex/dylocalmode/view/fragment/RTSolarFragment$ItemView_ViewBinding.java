/*
 * Connects a solar list row to its two text views: the constructor finds tv_1 and tv_2 under the
 * source view and stores them in mTv1 and mTv2, and unbind clears them. The one-argument form
 * searches the row itself.
 */
package com.draradex.dylocalmode.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.dylocalmode.R;

public class RTSolarFragment$ItemView_ViewBinding implements Unbinder {
  private RTSolarFragment.ItemView target;

  public RTSolarFragment$ItemView_ViewBinding(RTSolarFragment.ItemView target) {
    this(target, target);
  }

  public RTSolarFragment$ItemView_ViewBinding(RTSolarFragment.ItemView target, View source) {
    this.target = target;

    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv1'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
  }

  @Override
  public void unbind() {
    RTSolarFragment.ItemView target = this.target;
    // Target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv1 = null;
    target.mTv2 = null;
  }
}
