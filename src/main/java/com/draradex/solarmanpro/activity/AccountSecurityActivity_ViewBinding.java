/*
 * Looks up the views of an AccountSecurityActivity under a root view, stores them in its fields
 * and attaches debounced click listeners that call back into the activity; unbind undoes both. The
 * one-argument constructor searches the window's decor view and the two-argument one any root it
 * is given. unbind works once: it clears target, so a second call throws.
 */
package com.draradex.solarmanpro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

/**
 * Binds the views of AccountSecurityActivity and routes the clicks: back, the email and mobile
 * rows, and the change-password row.
 */
public class AccountSecurityActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; its null is the sign the bindings are already cleared.
   */
  private AccountSecurityActivity target;

  /**
   * The clickable views are kept here as well so unbind can still remove their listeners after the
   * activity's own fields are set to null.
   */
  private View btnBackView;
  private View lyEmailView;
  private View lyMobileView;
  private View lyChangPwdView;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method this view serves.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", SubImageButton.class);
    btnBackView = view;
    // Debounced so a quick repeat tap does not call onBack twice; the listener captures target,
    // which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // tvTitle has no click handler, so it is only looked up as its type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.lyEmail, "field 'lyEmail' and method 'onBindEmail'");
    target.lyEmail = Utils.castView(view, R.id.lyEmail, "field 'lyEmail'", LinearLayout.class);
    lyEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyMobile, "field 'lyMobile' and method 'onBindMobile'");
    target.lyMobile = Utils.castView(view, R.id.lyMobile, "field 'lyMobile'", LinearLayout.class);
    lyMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindMobile();
      }
    });
    // The two text views show the bound email and mobile; only their rows take clicks.
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", SubTextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.lyChangPwd, "field 'lyChangPwd' and method 'onChangePsw'");
    target.lyChangPwd = Utils.castView(view, R.id.lyChangPwd, "field 'lyChangPwd'", LinearLayout.class);
    lyChangPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePsw();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // Clearing target first makes any later unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.lyEmail = null;
    target.lyMobile = null;
    target.tvEmail = null;
    target.tvMobile = null;
    target.lyChangPwd = null;

    // Removing the listeners drops the anonymous classes that still reference the activity through
    // the captured target.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    lyEmailView.setOnClickListener(null);
    lyEmailView = null;
    lyMobileView.setOnClickListener(null);
    lyMobileView = null;
    lyChangPwdView.setOnClickListener(null);
    lyChangPwdView = null;
  }
}
