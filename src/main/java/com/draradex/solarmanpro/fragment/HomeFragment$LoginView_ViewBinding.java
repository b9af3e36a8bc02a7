/*
 * Binds the login row of the home list: its login and register buttons are stored on the row, and
 * a debounced click on each calls onLogin or onRegister; unbind clears both fields and detaches
 * both listeners once.
 */
package com.draradex.solarmanpro.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;

public class HomeFragment$LoginView_ViewBinding implements Unbinder {
  private HomeFragment.LoginView target;

  private View btnLoginView;

  private View btnRegisterView;

  public HomeFragment$LoginView_ViewBinding(HomeFragment.LoginView target) {
    this(target, target);
  }

  public HomeFragment$LoginView_ViewBinding(final HomeFragment.LoginView target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the typed field and the listener, so the description names both uses
    // for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onLogin'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the handler takes no arguments.
        target.onLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'onRegister'");
    target.btnRegister = Utils.castView(view, R.id.btnRegister, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment.LoginView target = this.target;
    // Rejects a second unbind, since target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.btnRegister = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
