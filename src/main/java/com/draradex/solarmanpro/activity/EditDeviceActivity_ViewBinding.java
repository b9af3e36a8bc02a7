/*
 * Binds EditDeviceActivity's name TextView into mTvName and routes clicks on the name row to
 * onDeviceName. The row view is kept so that unbind can detach its listener; unbind also nulls the
 * field and throws on a second call.
 */
package com.draradex.solarmanpro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;

public class EditDeviceActivity_ViewBinding implements Unbinder {
  private EditDeviceActivity target;

  private View lyDeviceNameView;

  @UiThread
  public EditDeviceActivity_ViewBinding(EditDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDeviceActivity_ViewBinding(final EditDeviceActivity target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'mTvName'", TextView.class);
    View view;
    // The row is bound only for its click method and is not assigned to any activity field; the
    // description names the method in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.ly_1, "method 'onDeviceName'");
    lyDeviceNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceName();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDeviceActivity target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;

    // Detaching the listener stops the row from calling onDeviceName on the activity after
    // unbinding.
    lyDeviceNameView.setOnClickListener(null);
    lyDeviceNameView = null;
  }
}
