/*
 * Binds the single image view of an attachment grid cell to its holder and nulls it on unbind; the
 * lookup throws if the id is absent or the view is not an ImageView.
 */
package com.draradex.solarmanpro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;

public class OrderTimeAxisGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderTimeAxisGridAdapter.ViewHolder target;

  @UiThread
  public OrderTimeAxisGridAdapter$ViewHolder_ViewBinding(
      OrderTimeAxisGridAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivFiles = Utils.findRequiredViewAsType(source, R.id.ivFiles, "field 'ivFiles'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTimeAxisGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes a second unbind throw at the check above.
    this.target = null;

    target.ivFiles = null;
  }
}
