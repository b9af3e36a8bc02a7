/*
 * Binds the scan-and-connect screen. A switch, the device list, an empty-state text and an
 * animated image are stored in the activity. The scan/connect text sends clicks to onCancel and
 * the back button sends them to onBack, both through debounced listeners. unbind nulls the five
 * activity fields, then removes both listeners, and works only once.
 */
package com.draradex.component.bluetooth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.component.bluetooth.R;
import com.sevenheaven.iosswitch.ShSwitchView;

public class BluetoothScanAndConnectActivity_ViewBinding implements Unbinder {
  private BluetoothScanAndConnectActivity target;

  private View tvScanAndConnect;

  /**
   * The back button has no activity field. This private reference is its only holder and exists so
   * unbind can remove its listener.
   */
  private View btnBack;

  public BluetoothScanAndConnectActivity_ViewBinding(BluetoothScanAndConnectActivity target) {
    // The decor view is the lookup root, so the activity must have set its layout before this
    // runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public BluetoothScanAndConnectActivity_ViewBinding(
      final BluetoothScanAndConnectActivity target, View source) {
    this.target = target;

    View view;
    target.shSwitchView = Utils.findRequiredViewAsType(source, R.id.shSwitchView, "field 'shSwitchView'", ShSwitchView.class);
    target.lvDeviceList = Utils.findRequiredViewAsType(source, R.id.lvDeviceList, "field 'lvDeviceList'", ListView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", SubTextView.class);
    target.ivAnimated = Utils.findRequiredViewAsType(source, R.id.ivAnimated, "field 'ivAnimated'", ImageView.class);
    // The text labelled scan-and-connect is wired to onCancel, not to a connect method. Tapping it
    // calls the activity's cancel handler.
    view = Utils.findRequiredView(source, R.id.tvScanAndConnect, "field 'tvScanAndConnect' and method 'onCancel'");
    target.tvScanAndConnect = Utils.castView(view, R.id.tvScanAndConnect, "field 'tvScanAndConnect'", SubTextView.class);
    tvScanAndConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    // The description mentions only the method because no activity field is bound for btnBack. It
    // appears in the exception message if the id is missing.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBack'");
    btnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    BluetoothScanAndConnectActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shSwitchView = null;
    target.lvDeviceList = null;
    target.tvNoData = null;
    target.ivAnimated = null;
    target.tvScanAndConnect = null;

    // Listeners are removed after the activity fields are cleared. Nulling the private copies then
    // leaves this binding holding no views.
    tvScanAndConnect.setOnClickListener(null);
    tvScanAndConnect = null;
    btnBack.setOnClickListener(null);
    btnBack = null;
  }
}
