/*
 * Wires the four clickable views of the add-image popup layout to the matching handlers on a
 * PopView, using Butterknife. The constructor looks up each view by id, keeps it in a field and
 * sets a debouncing click listener on it. unbind later detaches those listeners and drops the
 * references, so it can only run after construction, and only once.
 */
package com.draradex.solarmanpro.pop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;

public class AddImagePop$PopView_ViewBinding implements Unbinder {
  private AddImagePop.PopView target;

  private View tvPickClickView;

  private View tvTakeClickView;

  private View tvCancelClickView;

  private View rootClickView;

  /**
   * Uses the PopView itself as the view to search, since PopView is the View that holds the
   * inflated layout.
   */
  public AddImagePop$PopView_ViewBinding(AddImagePop.PopView target) {
    this(target, target);
  }

  public AddImagePop$PopView_ViewBinding(final AddImagePop.PopView target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the string only names the handler in that
    // error.
    view = Utils.findRequiredView(source, R.id.tvPick, "method 'onPick'");
    tvPickClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTake, "method 'onTake'");
    tvTakeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTake();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onCancel'");
    tvCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.root, "method 'onEdit'");
    rootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous class, which holds the captured target, so the
    // view stops calling it.
    tvPickClickView.setOnClickListener(null);
    tvPickClickView = null;
    tvTakeClickView.setOnClickListener(null);
    tvTakeClickView = null;
    tvCancelClickView.setOnClickListener(null);
    tvCancelClickView = null;
    rootClickView.setOnClickListener(null);
    rootClickView = null;
  }
}
