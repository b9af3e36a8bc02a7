/*
 * Connects ScanDataLoggerLocAndConActivity to its layout. The constructor fills the activity's
 * header, step-indicator and container fields. It routes the back button to onBack, the tvBack
 * text to onCancel and the finish text to onNext through debounced listeners. Those three views
 * are kept here so unbind can detach their listeners after clearing every activity field. unbind
 * may run only once.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

public class ScanDataLoggerLocAndConActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to reject a second call.
   */
  private ScanDataLoggerLocAndConActivity target;

  /**
   * Held only so unbind can remove this view's listener.
   */
  private View btnBackView;

  private View tvBackView;

  private View tvFinishView;

  public ScanDataLoggerLocAndConActivity_ViewBinding(ScanDataLoggerLocAndConActivity target) {
    // Searches from the decor view, so the activity must have set its content view first; onCreate
    // binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ScanDataLoggerLocAndConActivity_ViewBinding(final ScanDataLoggerLocAndConActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id stops binding with an error whose message uses this description.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", SubImageButton.class);
    btnBackView = view;
    // The debounced listener drops a second tap that arrives before the first is handled, so a
    // double tap on back finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // tvBack goes back one step instead of leaving the screen, which is why it calls onCancel and
    // not onBack.
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onCancel'");
    target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", SubTextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", SubTextView.class);
    // tvFinish calls onNext, which moves to the connection step.
    view = Utils.findRequiredView(source, R.id.tvFinish, "field 'tvFinish' and method 'onNext'");
    target.tvFinish = Utils.castView(view, R.id.tvFinish, "field 'tvFinish'", SubTextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    // The step labels and the arrow are field-only bindings; the activity changes their enabled
    // state and image itself.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", SubTextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", SubTextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", SubTextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", SubTextView.class);
    target.frContent = Utils.findRequiredViewAsType(source, R.id.frContent, "field 'frContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ScanDataLoggerLocAndConActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is cleared, including those without listeners, so no view outlives the
    // binding through the activity.
    target.btnBack = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.tvFinish = null;
    target.tv1 = null;
    target.tv2 = null;
    target.iv = null;
    target.tv3 = null;
    target.tv4 = null;
    target.frContent = null;

    // The listeners capture target, so they are detached before the references are dropped.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
