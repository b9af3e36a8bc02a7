/*
 * Connects the activity's annotated fields and click methods to views found under a layout root.
 * The constructor looks up each id, casts the view to the field's type and stores it on the
 * target. It also gives the two buttons debounced listeners that call onBack and onClose. unbind
 * reverses this by clearing the fields and listeners, and it throws if called a second time.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

public class SimCardRechargeActivity_ViewBinding implements Unbinder {
  private SimCardRechargeActivity target;

  private View btnBackView;

  private View btnCloseView;

  public SimCardRechargeActivity_ViewBinding(SimCardRechargeActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set; onCreate binds
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SimCardRechargeActivity_ViewBinding(final SimCardRechargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field and method in
    // its message.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", SubImageButton.class);
    // The button views are kept so that unbind can remove their listeners.
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onClose'");
    target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", SubImageButton.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", SubTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.lyWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'lyWebView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SimCardRechargeActivity target = this.target;
    // Clearing target first makes any later unbind fail with this exception instead of touching
    // fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.btnClose = null;
    target.tvTitle = null;
    target.progressBar = null;
    target.lyWebView = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
