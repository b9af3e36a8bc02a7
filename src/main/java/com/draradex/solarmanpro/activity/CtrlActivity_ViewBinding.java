/*
 * Connects CtrlActivity's layout to thirteen view fields and wires three buttons to handler
 * methods. Unlike the other bindings, the back, manual and retry buttons are not stored on the
 * activity; they are kept only here, so unbind can still detach their listeners. The constructor
 * looks up all fields first and attaches the listeners afterwards. If any lookup throws because a
 * view is missing or has the wrong type, the fields assigned before it stay set and no listeners
 * are attached. unbind nulls every field and listener, and it may run only once.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.commandboard.CommandBoardLayout;

public class CtrlActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag; it is null after unbind.
   */
  private CtrlActivity target;

  /**
   * This view and the two below exist only in this binding, because the activity has no fields for
   * these buttons.
   */
  private View btnBackView;

  private View btnManualView;

  private View btnRetryView;

  public CtrlActivity_ViewBinding(CtrlActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CtrlActivity_ViewBinding(final CtrlActivity target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws if the id is absent or the view cannot be cast to the given class.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", PullToRefreshListView.class);
    target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboardLayout, "field 'keyboardLayout'", CommandBoardLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.tvSn, "field 'tvSn'", TextView.class);
    target.tvSearchingLogger = Utils.findRequiredViewAsType(source, R.id.tvSearchingLogger, "field 'tvSearchingLogger'", TextView.class);
    target.tvSendingTip = Utils.findRequiredViewAsType(source, R.id.tvSendingTip, "field 'tvSendingTip'", TextView.class);
    target.tvCommand = Utils.findRequiredViewAsType(source, R.id.tvCommand, "field 'tvCommand'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    // Declared as ViewGroup, so any layout container in the XML passes the cast.
    target.lyWifiAdmin = Utils.findRequiredViewAsType(source, R.id.lyWifiAdmin, "field 'lyWifiAdmin'", ViewGroup.class);
    target.lyFailedConnectLogger = Utils.findRequiredViewAsType(source, R.id.lyFailedConnectLogger, "field 'lyFailedConnectLogger'", ViewGroup.class);
    target.lyCommand = Utils.findRequiredViewAsType(source, R.id.lyCommand, "field 'lyCommand'", ViewGroup.class);
    target.lyLog = Utils.findRequiredViewAsType(source, R.id.lyLog, "field 'lyLog'", ViewGroup.class);
    // The description names only a method, since no field receives this button; it appears in the
    // exception message if the view is missing.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBa'");
    btnBackView = view;
    // Debounced so that a quick second tap does not call onBa again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBa();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnManual, "method 'onManual'");
    btnManualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManual();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRetry, "method 'onRetry'");
    btnRetryView = view;
    // Retry taps go through the same debounced listener, so a burst of taps triggers onRetry only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetry();
      }
    });
  }

  @Override
  public void unbind() {
    CtrlActivity target = this.target;
    // Throws on a second call, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared here; the buttons are handled below through this binding's own
    // references.
    target.lv = null;
    target.keyboardLayout = null;
    target.tvName = null;
    target.tvSn = null;
    target.tvSearchingLogger = null;
    target.tvSendingTip = null;
    target.tvCommand = null;
    target.tvResult = null;
    target.tvDate = null;
    target.lyWifiAdmin = null;
    target.lyFailedConnectLogger = null;
    target.lyCommand = null;
    target.lyLog = null;

    // Removing each listener drops the anonymous class's reference to the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnManualView.setOnClickListener(null);
    btnManualView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
