/*
 * Attaches the scanner screen's views and handlers to ScanDataLoggerActivity, searching the given
 * root or, in the one-argument form, the window's decor view. Each view that gets a listener is
 * also kept in a field of this binding, so unbind can still detach the listeners after the
 * activity's own fields are nulled. unbind clears everything in one pass and throws if it is
 * called a second time, because target is set to null on the first call.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubToolbar;

/**
 * Binds the scanner screen: the toolbar, the ZBar scanner view, the flashlight toggle (its checked
 * state goes to onFlashlight) and the manual-entry and help buttons.
 */
public class ScanDataLoggerActivity_ViewBinding implements Unbinder {
  private ScanDataLoggerActivity target;

  private View flashlightView;

  private View manualView;

  private View helpView;

  public ScanDataLoggerActivity_ViewBinding(ScanDataLoggerActivity target) {
    // The decor view is the whole window, so the ids are found anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public ScanDataLoggerActivity_ViewBinding(final ScanDataLoggerActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SubToolbar.class);
    target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zbarview, "field 'mQRCodeView'", ZBarView.class);
    view = Utils.findRequiredView(source, R.id.btn_flashlight, "field 'btnFlashlight' and method 'onFlashlight'");
    target.btnFlashlight = Utils.castView(view, R.id.btn_flashlight, "field 'btnFlashlight'", ToggleButton.class);
    flashlightView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // The toggle uses a checked-change listener rather than a debounced click, so every change
      // of state reaches onFlashlight with the new value, including one made by setChecked in
      // code.
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onFlashlight(p1);
      }
    });
    // Only the method is bound for the manual and help buttons. The activity has no fields for
    // them, and these lookups still fail if either id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_manual, "method 'onManual'");
    manualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManual();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_help, "method 'onHelp'");
    helpView = view;
    // Like the manual button, help clicks pass through DebouncingOnClickListener, so rapid
    // repeated taps call onHelp only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelp();
      }
    });
  }

  @Override
  public void unbind() {
    ScanDataLoggerActivity target = this.target;
    // target is nulled on the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mQRCodeView = null;
    target.btnFlashlight = null;

    ((CompoundButton) flashlightView).setOnCheckedChangeListener(null);
    flashlightView = null;
    manualView.setOnClickListener(null);
    manualView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
