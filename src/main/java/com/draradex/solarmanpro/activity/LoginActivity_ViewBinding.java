/*
 * Connects LoginActivity to the views of its inflated layout, as a Butter Knife binding. The
 * constructor looks up each required view under the given root and stores it in the activity's
 * fields. It also attaches debouncing click listeners that call onLogin, onLoginProblem, onBack
 * and onRegister. The four clickable views are also kept in this object so that unbind can detach
 * their listeners and null the activity's fields. unbind can run only once, after the constructor
 * has finished.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubButton;
import com.draradex.solarmanpro.widget.SubEditText;
import com.draradex.solarmanpro.widget.SubTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each of these view fields holds a clickable view found in the constructor, so that unbind can
   * remove its listener later.
   */
  private View view2131296338;

  private View view2131296321;

  private View view2131297246;

  private View view2131297322;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root of the search, so the layout must already be set
    // with setContentView before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // quoted description goes into that error message.
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.etName, "field 'mEtAccount'", SubEditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.etPsw, "field 'mEtPwd'", SubEditText.class);
    // btnLogin is looked up once as a plain View and then cast, so the same instance serves both
    // the field and the click listener.
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'mBtnLogin' and method 'onLogin'");
    target.mBtnLogin = Utils.castView(view, R.id.btnLogin, "field 'mBtnLogin'", SubButton.class);
    view2131296338 = view;
    // The debouncing listener ignores a click that comes before the previous debounced click has
    // been released, so a double tap does not run onLogin twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
    target.mIv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'mIv1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvLoginProblem, "field 'tvLoginProblem' and method 'onLoginProblem'");
    target.tvLoginProblem = Utils.castView(view, R.id.tvLoginProblem, "field 'tvLoginProblem'", SubTextView.class);
    view2131297246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginProblem();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.lyBottom = Utils.findRequiredViewAsType(source, R.id.lyBottom, "field 'lyBottom'", LinearLayout.class);
    target.lyRoot = Utils.findRequiredViewAsType(source, R.id.lyRoot, "field 'lyRoot'", LinearLayout.class);
    target.rBtn1 = Utils.findRequiredViewAsType(source, R.id.rBtn1, "field 'rBtn1'", RadioButton.class);
    target.rBtn2 = Utils.findRequiredViewAsType(source, R.id.rBtn2, "field 'rBtn2'", RadioButton.class);
    target.rBtn3 = Utils.findRequiredViewAsType(source, R.id.rBtn3, "field 'rBtn3'", RadioButton.class);
    target.rBtn4 = Utils.findRequiredViewAsType(source, R.id.rBtn4, "field 'rBtn4'", RadioButton.class);
    target.rgCheck = Utils.findRequiredViewAsType(source, R.id.rgCheck, "field 'rgCheck'", RadioGroup.class);
    target.lyCheck = Utils.findRequiredViewAsType(source, R.id.lyCheck, "field 'lyCheck'", LinearLayout.class);
    // btnBack and tvRegister have no matching field on the activity; they are kept only in this
    // binding so their listeners can be cleared.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBack'");
    view2131296321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegister, "method 'onRegister'");
    view2131297322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so a second call finds null and
    // throws instead of unbinding twice.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its references to the views once unbinding is
    // done.
    target.mEtAccount = null;
    target.mEtPwd = null;
    target.mBtnLogin = null;
    target.mIv1 = null;
    target.tvLoginProblem = null;
    target.scrollView = null;
    target.lyBottom = null;
    target.lyRoot = null;
    target.rBtn1 = null;
    target.rBtn2 = null;
    target.rBtn3 = null;
    target.rBtn4 = null;
    target.rgCheck = null;
    target.lyCheck = null;

    // These view fields are set only by the constructor, and each listener is removed before its
    // reference is dropped.
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
    view2131297246.setOnClickListener(null);
    view2131297246 = null;
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
    view2131297322.setOnClickListener(null);
    view2131297322 = null;
  }
}
