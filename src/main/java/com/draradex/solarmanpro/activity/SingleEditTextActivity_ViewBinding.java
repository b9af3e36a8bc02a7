/*
 * Binds SingleEditTextActivity's four view fields to their views by id and routes clicks on
 * btnBack and tvFinish to onBack and onFinish; unbind undoes both and may run only once.
 */
package com.draradex.solarmanpro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubEditText;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

public class SingleEditTextActivity_ViewBinding implements Unbinder {
  private SingleEditTextActivity target;

  private View btnBackView;
  private View tvFinishView;

  @UiThread
  public SingleEditTextActivity_ViewBinding(SingleEditTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleEditTextActivity_ViewBinding(final SingleEditTextActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing from the layout, with the quoted text naming
    // the field and method.
    target.et1 = Utils.findRequiredViewAsType(source, R.id.et_1, "field 'et1'", SubEditText.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", SubImageButton.class);
    btnBackView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a fast double
    // tap reaches onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.tvFinish, "field 'tvFinish' and method 'onFinish'");
    target.tvFinish = Utils.castView(view, R.id.tvFinish, "field 'tvFinish'", SubTextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleEditTextActivity target = this.target;
    // A second unbind throws, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et1 = null;
    target.btnBack = null;
    target.tvTitle = null;
    target.tvFinish = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
