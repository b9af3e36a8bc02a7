/*
 * Connects the four clickable views of a RecoverPop.PopView to its handler methods, and detaches
 * them again on unbind. The constructor finds each view by id in the source view, keeps it in a
 * field and gives it a debouncing click listener that calls the matching method on the target.
 * unbind clears those listeners and fields.
 */
package com.draradex.solarmanpro.pop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;

public class RecoverPop$PopView_ViewBinding implements Unbinder {
  private RecoverPop.PopView target;

  private View tvDelAllView;
  private View tvRecoverView;
  private View tvCancelView;
  private View rootView;

  @UiThread
  public RecoverPop$PopView_ViewBinding(RecoverPop.PopView target) {
    // The popup view is both the target and the view searched for the ids, so the ids must be in
    // its own layout.
    this(target, target);
  }

  @UiThread
  public RecoverPop$PopView_ViewBinding(final RecoverPop.PopView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the described method if the id is not in the
    // source, so a layout without tvDelAll cannot be bound.
    view = Utils.findRequiredView(source, R.id.tvDelAll, "method 'onDel'");
    tvDelAllView = view;
    // The debouncing listener drops extra clicks that come before the first one is handled, so a
    // double tap does not dismiss and notify twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRecover, "method 'onRecover'");
    tvRecoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecover();
      }
    });
    // tvCancel forwards to onTakePhoto, which is the handler annotated for that id.
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onTakePhoto'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.root, "method 'onEdit'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvDelAllView.setOnClickListener(null);
    tvDelAllView = null;
    tvRecoverView.setOnClickListener(null);
    tvRecoverView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
