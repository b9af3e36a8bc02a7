/*
 * Links the views of OrderHomePageFragment's layout to its fields and routes taps on the five
 * status rows to its onTo* methods. The constructor runs when ButterKnife.bind is called on the
 * fragment and the inflated view, and fills each field by id; a missing view raises an exception
 * whose message names the field. unbind reverses this by clearing the fields and click listeners,
 * and it may run only once.
 */
package com.draradex.solarmanpro.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubScrollView;

public class OrderHomePageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind to mark the bindings as cleared.
   */
  private OrderHomePageFragment target;

  /**
   * Kept so unbind can remove the click listener from this row; the four fields below serve the
   * other rows in the same way.
   */
  private View viewLyDispatch;

  private View viewLyReceived;

  private View viewLyProcessing;

  private View viewLyComplete;

  private View viewLyFinish;

  public OrderHomePageFragment_ViewBinding(final OrderHomePageFragment target, View source) {
    this.target = target;

    // One local is reused for every clickable view, since each one is found, cast and given a
    // listener before the next.
    View view;
    // A required lookup: it throws instead of returning null when the id is absent, so the
    // fragment's fields are set once this constructor returns.
    target.tvDispatch = Utils.findRequiredViewAsType(source, R.id.tvDispatch, "field 'tvDispatch'", SubTextView.class);
    // The description string appears in the error message if the view is missing, and it names
    // both the field and the tap handler.
    view = Utils.findRequiredView(source, R.id.lyDispatch, "field 'lyDispatch' and method 'onToDispatch'");
    target.lyDispatch = Utils.castView(view, R.id.lyDispatch, "field 'lyDispatch'", LinearLayout.class);
    viewLyDispatch = view;
    // The debouncing listener discards repeated taps in quick succession, so one tap opens one
    // order list.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToDispatch();
      }
    });
    target.tvReceived = Utils.findRequiredViewAsType(source, R.id.tvReceived, "field 'tvReceived'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.lyReceived, "field 'lyReceived' and method 'onToReceived'");
    target.lyReceived = Utils.castView(view, R.id.lyReceived, "field 'lyReceived'", LinearLayout.class);
    viewLyReceived = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToReceived();
      }
    });
    target.tvProcessing = Utils.findRequiredViewAsType(source, R.id.tvProcessing, "field 'tvProcessing'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.lyProcessing, "field 'lyProcessing' and method 'onToProcessing'");
    target.lyProcessing = Utils.castView(view, R.id.lyProcessing, "field 'lyProcessing'", LinearLayout.class);
    viewLyProcessing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToProcessing();
      }
    });
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tvComplete, "field 'tvComplete'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.lyComplete, "field 'lyComplete' and method 'onToComplete'");
    target.lyComplete = Utils.castView(view, R.id.lyComplete, "field 'lyComplete'", LinearLayout.class);
    viewLyComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToComplete();
      }
    });
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tvFinish, "field 'tvFinish'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.lyFinish, "field 'lyFinish' and method 'onToFinish'");
    target.lyFinish = Utils.castView(view, R.id.lyFinish, "field 'lyFinish'", LinearLayout.class);
    viewLyFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToFinish();
      }
    });
    // The scroll view is bound last; this order matters only because initView runs after the whole
    // constructor.
    target.mScrollview1 = Utils.findRequiredViewAsType(source, R.id.mScrollview1, "field 'mScrollview1'", SubScrollView.class);
  }

  @Override
  public void unbind() {
    OrderHomePageFragment target = this.target;
    // A second unbind call fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views after its layout is gone.
    target.tvDispatch = null;
    target.lyDispatch = null;
    target.tvReceived = null;
    target.lyReceived = null;
    target.tvProcessing = null;
    target.lyProcessing = null;
    target.tvComplete = null;
    target.lyComplete = null;
    target.tvFinish = null;
    target.lyFinish = null;
    target.mScrollview1 = null;

    // Removing the listeners drops the inner-class references to the fragment that each row's
    // listener holds.
    viewLyDispatch.setOnClickListener(null);
    viewLyDispatch = null;
    viewLyReceived.setOnClickListener(null);
    viewLyReceived = null;
    viewLyProcessing.setOnClickListener(null);
    viewLyProcessing = null;
    viewLyComplete.setOnClickListener(null);
    viewLyComplete = null;
    viewLyFinish.setOnClickListener(null);
    viewLyFinish = null;
  }
}
