/*
 * Wires DeviceActivity's views and click handlers. The constructor looks up each view by id in the
 * source view and assigns it to the activity's field. The back, search and map buttons also get
 * debouncing click listeners that call onBack, onSearch and onMap, and the listened views are kept
 * so that unbind can detach their listeners. unbind nulls every field and throws if it is called a
 * second time.
 */
package com.draradex.solarmanpro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.RadioGroupLinear;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

public class DeviceActivity_ViewBinding implements Unbinder {
  private DeviceActivity target;

  /**
   * Kept, like the two fields below, so that unbind can remove the click listener from the exact
   * view it was set on.
   */
  private View btnBackView;

  private View btnSearchView;

  private View btnMapView;

  @UiThread
  public DeviceActivity_ViewBinding(DeviceActivity target) {
    // The default source is the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceActivity_ViewBinding(final DeviceActivity target, View source) {
    this.target = target;

    target.rgDevice = Utils.findRequiredViewAsType(source, R.id.rgDevice, "field 'rgDevice'", RadioGroupLinear.class);
    target.rBtn1 = Utils.findRequiredViewAsType(source, R.id.rBtn1, "field 'rBtn1'", RadioButton.class);
    target.rBtn2 = Utils.findRequiredViewAsType(source, R.id.rBtn2, "field 'rBtn2'", RadioButton.class);
    View view;
    // Finding the view and casting it are separate steps so the plain View is available for the
    // listener. The description names both the field and the method for the error raised when the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", SubImageButton.class);
    btnBackView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in rapid succession, then
    // forwards the click to the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onSearch'");
    target.btnSearch = Utils.castView(view, R.id.btnSearch, "field 'btnSearch'", SubImageButton.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMap, "field 'btnMap' and method 'onMap'");
    target.btnMap = Utils.castView(view, R.id.btnMap, "field 'btnMap'", SubImageButton.class);
    btnMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMap();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.frContent = Utils.findRequiredViewAsType(source, R.id.frContent, "field 'frContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgDevice = null;
    target.rBtn1 = null;
    target.rBtn2 = null;
    target.btnBack = null;
    target.tvName = null;
    target.btnSearch = null;
    target.btnMap = null;
    target.toolbar = null;
    target.frContent = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    btnMapView.setOnClickListener(null);
    btnMapView = null;
  }
}
