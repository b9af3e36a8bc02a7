/*
 * Wires RegisterConfirmInfoStepThreeActivity to its layout. The one-argument constructor searches
 * the window's decor view, and the two-argument one finds the toolbar and login button, stores
 * them in the activity's fields and sends debounced clicks on the button to onLogin. unbind
 * reverses all of this and may run only once per binding.
 */
package com.draradex.solarmanpro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubButton;
import com.draradex.solarmanpro.widget.SubToolbar;

/**
 * Binds the views of RegisterConfirmInfoStepThreeActivity and routes the login click.
 */
public class RegisterConfirmInfoStepThreeActivity_ViewBinding implements Unbinder {
  private RegisterConfirmInfoStepThreeActivity target;

  private View btnLoginView;

  @UiThread
  public RegisterConfirmInfoStepThreeActivity_ViewBinding(RegisterConfirmInfoStepThreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterConfirmInfoStepThreeActivity_ViewBinding(final RegisterConfirmInfoStepThreeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SubToolbar.class);
    // The button view is also kept in btnLoginView, so unbind can still detach its listener after
    // the activity's field has been nulled.
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onLogin'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", SubButton.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterConfirmInfoStepThreeActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.btnLogin = null;

    // Detaching the listener drops the reference to target held by the anonymous click listener.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
