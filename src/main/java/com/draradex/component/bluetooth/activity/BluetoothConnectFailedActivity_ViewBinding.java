/*
 * Finds two tip text views and a back button in the activity's view tree, stores the text views in
 * the activity's fields and sends back-button clicks to onBack. unbind undoes all of it.
 */
package com.draradex.component.bluetooth.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.component.bluetooth.R;

public class BluetoothConnectFailedActivity_ViewBinding implements Unbinder {
  private BluetoothConnectFailedActivity target;

  /**
   * Holds the back button only so unbind can remove its listener later. The activity has no field
   * of its own for this view.
   */
  private View icBack;

  public BluetoothConnectFailedActivity_ViewBinding(BluetoothConnectFailedActivity target) {
    // The decor view is the search root, so the activity's layout must already be set. Otherwise
    // the required lookups below throw IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  public BluetoothConnectFailedActivity_ViewBinding(final BluetoothConnectFailedActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTips1 = Utils.findRequiredViewAsType(source, R.id.tvTips1, "field 'tvTips1'", SubTextView.class);
    target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tvTips2, "field 'tvTips2'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBack'");
    icBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    BluetoothConnectFailedActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTips1 = null;
    target.tvTips2 = null;

    icBack.setOnClickListener(null);
    icBack = null;
  }
}
