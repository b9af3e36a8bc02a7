/*
 * Wires ForgetPassWordActivity's views to its fields and routes the back and next buttons to
 * onBack and onNext. The constructor resolves every view by id under the source view, throwing
 * when a required view is missing or of another type. The two clicked views are kept so that
 * unbind can remove their listeners. unbind nulls the fields and listeners, and fails on a second
 * call.
 */
package com.draradex.solarmanpro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubButton;
import com.draradex.solarmanpro.widget.SubEditText;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

/**
 * Binds the views of ForgetPassWordActivity and routes the back and next clicks.
 */
public class ForgetPassWordActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null once unbind has run, which marks the bindings as cleared.
   */
  private ForgetPassWordActivity target;

  private View btnBackView;
  private View btn1View;

  @UiThread
  public ForgetPassWordActivity_ViewBinding(ForgetPassWordActivity target) {
    // Without an explicit root, lookups search the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPassWordActivity_ViewBinding(final ForgetPassWordActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a missing view reports what it was
    // needed for.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", SubImageButton.class);
    btnBackView = view;
    // Debounced, so a burst of taps on back runs onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", SubTextView.class);
    target.etValue = Utils.findRequiredViewAsType(source, R.id.etValue, "field 'etValue'", SubEditText.class);
    target.lyPsw = Utils.findRequiredViewAsType(source, R.id.lyPsw, "field 'lyPsw'", LinearLayout.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.etPsw, "field 'etPsw'", SubEditText.class);
    // The R.id.btn_1 view fills the btn1 field and starts onNext. Its listener is kept in btn1View
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'btn1' and method 'onNext'");
    target.btn1 = Utils.castView(view, R.id.btn_1, "field 'btn1'", SubButton.class);
    btn1View = view;
    // Debouncing here keeps a quick double tap from calling onNext, and so sending a code, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    // iv1 has no click handler, so only its field is cleared in unbind.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPassWordActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.etValue = null;
    target.lyPsw = null;
    target.etPsw = null;
    target.btn1 = null;
    target.iv1 = null;

    // Only the two views given listeners need them removed.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
  }
}
