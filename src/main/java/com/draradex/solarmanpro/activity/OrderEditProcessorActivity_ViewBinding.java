/*
 * Connects the five views of the reason-editing screen to OrderEditProcessorActivity and routes
 * clicks on tvBack and tvComplete to onBack and onComplete. unbind clears the fields and the
 * listeners, and it may be called only once.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.commonwidget.widget.SubEditText;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.solarmanpro.R;

public class OrderEditProcessorActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value means bindings were already cleared, so a second unbind
   * throws.
   */
  private OrderEditProcessorActivity target;

  /**
   * Kept so unbind can detach the click listeners from tvBack and tvComplete.
   */
  private View tvBackView;

  private View tvCompleteView;

  public OrderEditProcessorActivity_ViewBinding(OrderEditProcessorActivity target) {
    // Uses the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OrderEditProcessorActivity_ViewBinding(final OrderEditProcessorActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onBack'");
    target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", SubTextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // Required lookups throw if an id is missing or if the view is of another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.tvComplete, "field 'tvComplete' and method 'onComplete'");
    target.tvComplete = Utils.castView(view, R.id.tvComplete, "field 'tvComplete'", SubTextView.class);
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComplete();
      }
    });
    target.etReply = Utils.findRequiredViewAsType(source, R.id.etReply, "field 'etReply'", SubEditText.class);
    target.lyRoot = Utils.findRequiredViewAsType(source, R.id.lyRoot, "field 'lyRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderEditProcessorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvComplete = null;
    target.etReply = null;
    target.lyRoot = null;

    // Removing the listeners drops their captured reference to the activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
  }
}
