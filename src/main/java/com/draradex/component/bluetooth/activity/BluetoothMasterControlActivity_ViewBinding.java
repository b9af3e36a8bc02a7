/*
 * Binds the Bluetooth master-control screen. It covers status texts, a pull-to-refresh info list,
 * a type selector, read, APN, baud-rate and custom-command panels, a tag flow layout, input fields
 * and buttons. All 23 views found here are written into the activity. Seven clickable ones (back,
 * error, more, APN cancel and confirm, the popup trigger and next) also get debounced listeners
 * that call the matching activity handler, and they are kept in this class's fields. unbind nulls
 * the activity fields first, then removes the seven listeners, and throws if it is called again.
 */
package com.draradex.component.bluetooth.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draradex.commonwidget.widget.SubEditText;
import com.draradex.commonwidget.widget.SubImageButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.component.bluetooth.R;
import com.draradex.component.bluetooth.widget.RadioGroupLinear;
import com.zhy.view.flowlayout.TagFlowLayout;

public class BluetoothMasterControlActivity_ViewBinding implements Unbinder {
  private BluetoothMasterControlActivity target;

  /**
   * Only the seven views with click handlers are held here. They are typed as plain View because
   * they are used only to remove listeners in unbind.
   */
  private View btnBack;

  private View tvError;

  private View tvMore;

  private View btnCancel;

  private View btnOk;

  private View lyPop;

  private View tvNext;

  public BluetoothMasterControlActivity_ViewBinding(BluetoothMasterControlActivity target) {
    // Uses the window's decor view as the root, so this constructor must run after the layout is
    // set. Otherwise every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public BluetoothMasterControlActivity_ViewBinding(
      final BluetoothMasterControlActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up first as a plain View, which throws if missing. It is then
    // cast to its field type, which throws if the layout holds a different class. The same View is
    // both assigned to the activity and kept here.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", SubImageButton.class);
    btnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.tvSn, "field 'tvSn'", SubTextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.tvError, "field 'tvError' and method 'onError'");
    target.tvError = Utils.castView(view, R.id.tvError, "field 'tvError'", SubTextView.class);
    tvError = view;
    // The debounced listener ignores a tap that arrives before the library re-enables clicks on
    // the main thread, so a fast double tap on the error text calls onError once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onError();
      }
    });
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", SubTextView.class);
    target.lyCost = Utils.findRequiredViewAsType(source, R.id.lyCost, "field 'lyCost'", LinearLayout.class);
    // The layout element must really be a PullToRefreshListView, because findRequiredViewAsType
    // throws on a type mismatch instead of returning null.
    target.lvInfo = Utils.findRequiredViewAsType(source, R.id.lvInfo, "field 'lvInfo'", PullToRefreshListView.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rgType, "field 'rgType'", RadioGroupLinear.class);
    target.lyRead = Utils.findRequiredViewAsType(source, R.id.lyRead, "field 'lyRead'", RelativeLayout.class);
    target.lySetApn = Utils.findRequiredViewAsType(source, R.id.lySetApn, "field 'lySetApn'", LinearLayout.class);
    target.lySetBaud = Utils.findRequiredViewAsType(source, R.id.lySetBaud, "field 'lySetBaud'", LinearLayout.class);
    target.lyCustom = Utils.findRequiredViewAsType(source, R.id.lyCustom, "field 'lyCustom'", LinearLayout.class);
    // The field flowLayout is bound to the lowercase id flowlayout. A change to the layout id has
    // to be matched here, or the lookup throws.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowLayout'", TagFlowLayout.class);
    target.lyMore = Utils.findRequiredViewAsType(source, R.id.lyMore, "field 'lyMore'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvMore, "field 'tvMore' and method 'onMore'");
    // tvMore and tvNext are bound as plain TextView, unlike the SubTextView fields elsewhere. The
    // layout may use any TextView subclass for them.
    target.tvMore = Utils.castView(view, R.id.tvMore, "field 'tvMore'", TextView.class);
    tvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMore();
      }
    });
    target.etApn = Utils.findRequiredViewAsType(source, R.id.etApn, "field 'etApn'", SubEditText.class);
    // The APN panel's two buttons map to separate handlers: btnCancel to onCancelSetApn and btnOk
    // to onSetApn. etApn, bound just above, sits in the same panel group of fields.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onCancelSetApn'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    btnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelSetApn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onSetApn'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
    btnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetApn();
      }
    });
    target.lvBaud = Utils.findRequiredViewAsType(source, R.id.lvBaud, "field 'lvBaud'", ListView.class);
    // lyPop is a LinearLayout used as a click target. Clicking anywhere in it calls showPop.
    view = Utils.findRequiredView(source, R.id.lyPop, "field 'lyPop' and method 'showPop'");
    target.lyPop = Utils.castView(view, R.id.lyPop, "field 'lyPop'", LinearLayout.class);
    lyPop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPop();
      }
    });
    target.tvPop = Utils.findRequiredViewAsType(source, R.id.tvPop, "field 'tvPop'", TextView.class);
    target.etCommand = Utils.findRequiredViewAsType(source, R.id.etCommand, "field 'etCommand'", SubEditText.class);
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onSendCustomCommand'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
    tvNext = view;
    // The last listener: tvNext sends clicks to onSendCustomCommand. It completes the seven views
    // that unbind has to detach.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendCustomCommand();
      }
    });
  }

  @Override
  public void unbind() {
    BluetoothMasterControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before any other cleanup means a repeated unbind throws at the check above
    // without touching the views.
    this.target = null;

    // All 23 activity fields are cleared, so the activity no longer holds views after unbind. Any
    // activity code that reads them after this point sees null.
    target.btnBack = null;
    target.tvSn = null;
    target.tvStatus = null;
    target.tvError = null;
    target.tvCost = null;
    target.lyCost = null;
    target.lvInfo = null;
    target.rgType = null;
    target.lyRead = null;
    target.lySetApn = null;
    target.lySetBaud = null;
    target.lyCustom = null;
    target.flowLayout = null;
    target.lyMore = null;
    target.tvMore = null;
    target.etApn = null;
    target.btnCancel = null;
    target.btnOk = null;
    target.lvBaud = null;
    target.lyPop = null;
    target.tvPop = null;
    target.etCommand = null;
    target.tvNext = null;

    // Listener removal goes through the private copies, because the activity's fields were already
    // nulled above.
    btnBack.setOnClickListener(null);
    btnBack = null;
    tvError.setOnClickListener(null);
    tvError = null;
    tvMore.setOnClickListener(null);
    tvMore = null;
    btnCancel.setOnClickListener(null);
    btnCancel = null;
    btnOk.setOnClickListener(null);
    btnOk = null;
    lyPop.setOnClickListener(null);
    lyPop = null;
    tvNext.setOnClickListener(null);
    tvNext = null;
  }
}
