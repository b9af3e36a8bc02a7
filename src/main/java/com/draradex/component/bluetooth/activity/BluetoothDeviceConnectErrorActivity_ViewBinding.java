/*
 * Binds the connection-error screen. It finds a back button, a title, two tip texts and two "go
 * check" texts, stores each one in the activity, and wires three of them to onBack,
 * onCheckCollectorError and onCheckDeviceError through debounced click listeners. The private View
 * fields keep the clickable views so that unbind can remove their listeners after it nulls the
 * activity's fields. unbind may be called only once.
 */
package com.draradex.component.bluetooth.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.commonwidget.widget.SubImageButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.component.bluetooth.R;

public class BluetoothDeviceConnectErrorActivity_ViewBinding implements Unbinder {
  private BluetoothDeviceConnectErrorActivity target;

  /**
   * This field and the two below mirror the activity fields of the same names. They exist so
   * unbind can still reach these views to remove listeners after the activity's copies are set to
   * null.
   */
  private View btnBack;

  private View tvGoCheck1;

  private View tvGoCheck2;

  public BluetoothDeviceConnectErrorActivity_ViewBinding(
      BluetoothDeviceConnectErrorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BluetoothDeviceConnectErrorActivity_ViewBinding(
      final BluetoothDeviceConnectErrorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent, and the message names
    // this field and method. castView then checks that the view is a SubImageButton. tvGoCheck1
    // and tvGoCheck2 follow the same two-step pattern.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", SubImageButton.class);
    btnBack = view;
    // The anonymous listener captures target, so the view keeps a reference to the activity until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", SubTextView.class);
    target.tvTips1 = Utils.findRequiredViewAsType(source, R.id.tvTips1, "field 'tvTips1'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.tvGoCheck1, "field 'tvGoCheck1' and method 'onCheckCollectorError'");
    target.tvGoCheck1 = Utils.castView(view, R.id.tvGoCheck1, "field 'tvGoCheck1'", SubTextView.class);
    tvGoCheck1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckCollectorError();
      }
    });
    target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tvTips2, "field 'tvTips2'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.tvGoCheck2, "field 'tvGoCheck2' and method 'onCheckDeviceError'");
    target.tvGoCheck2 = Utils.castView(view, R.id.tvGoCheck2, "field 'tvGoCheck2'", SubTextView.class);
    tvGoCheck2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckDeviceError();
      }
    });
  }

  @Override
  public void unbind() {
    BluetoothDeviceConnectErrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind stop at the null check rather than clear the
    // fields a second time.
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.tvTips1 = null;
    target.tvGoCheck1 = null;
    target.tvTips2 = null;
    target.tvGoCheck2 = null;

    // Removing each listener drops the activity reference held by that view. The private copy is
    // then nulled so this binding no longer holds the view.
    btnBack.setOnClickListener(null);
    btnBack = null;
    tvGoCheck1.setOnClickListener(null);
    tvGoCheck1 = null;
    tvGoCheck2.setOnClickListener(null);
    tvGoCheck2 = null;
  }
}
