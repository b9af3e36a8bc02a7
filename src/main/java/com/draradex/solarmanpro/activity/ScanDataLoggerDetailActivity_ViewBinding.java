/*
 * Binds the views of the scan data-logger detail screen into the activity's fields and connects
 * six tappable views to its handler methods. The constructor looks up every view under the given
 * root and stores it on the target. For each clickable view it also keeps the view in a private
 * field and attaches a debounced listener that calls one target method. unbind clears the
 * activity's view fields and detaches the six listeners; calling it a second time throws.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;
import com.draradex.solarmanpro.widget.SubToolbar;

public class ScanDataLoggerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private ScanDataLoggerDetailActivity target;

  /**
   * Clickable views are kept here, apart from the target's fields, so unbind can still remove
   * their listeners after it has cleared the target's fields.
   */
  private View inverterClickView;

  private View plantClickView;

  private View dataLoggerClickView;

  private View locClickView;

  private View wifiClickView;

  private View bluetoothClickView;

  public ScanDataLoggerDetailActivity_ViewBinding(ScanDataLoggerDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ScanDataLoggerDetailActivity_ViewBinding(final ScanDataLoggerDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field from its description string when
    // the id is absent or the view is of another type, so the layout and the field types must stay
    // in step.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SubToolbar.class);
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.tvSn, "field 'tvSn'", SubTextView.class);
    target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tvUpdateTime, "field 'tvUpdateTime'", SubTextView.class);
    target.tvloc = Utils.findRequiredViewAsType(source, R.id.tvloc, "field 'tvloc'", SubTextView.class);
    target.tvPlantName = Utils.findRequiredViewAsType(source, R.id.tvPlantName, "field 'tvPlantName'", SubTextView.class);
    target.tvInverter = Utils.findRequiredViewAsType(source, R.id.tvInverter, "field 'tvInverter'", SubTextView.class);
    target.tvBingwangSatus = Utils.findRequiredViewAsType(source, R.id.tvBingwangSatus, "field 'tvBingwangSatus'", SubTextView.class);
    target.tvInverterSatus = Utils.findRequiredViewAsType(source, R.id.tvInverterSatus, "field 'tvInverterSatus'", SubTextView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", PullToRefreshScrollView.class);
    target.ivDataLoggerStatus = Utils.findRequiredViewAsType(source, R.id.ivInverterStatus, "field 'ivDataLoggerStatus'", ImageView.class);
    target.ivDataLoggerSignal = Utils.findRequiredViewAsType(source, R.id.ivInverterSignal, "field 'ivDataLoggerSignal'", ImageView.class);
    // Clickable views are first found as plain Views and then cast, so one reference both fills
    // the field and carries the listener; the description names the handler, so a missing view
    // reports both.
    view = Utils.findRequiredView(source, R.id.lyInverter, "field 'lyInverter' and method 'onInverterClicked'");
    target.lyInverter = Utils.castView(view, R.id.lyInverter, "field 'lyInverter'", LinearLayout.class);
    inverterClickView = view;
    // The debouncing listener drops extra taps that arrive before the main thread re-enables it,
    // so a rapid double tap runs onInverterClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInverterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyPlant, "field 'lyPlant' and method 'onPlantClicked'");
    target.lyPlant = Utils.castView(view, R.id.lyPlant, "field 'lyPlant'", LinearLayout.class);
    plantClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlantClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyDataLogger, "field 'lyDataLogger' and method 'onDataLoggerClicked'");
    target.lyDataLogger = Utils.castView(view, R.id.lyDataLogger, "field 'lyDataLogger'", LinearLayout.class);
    dataLoggerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDataLoggerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBtnloc, "field 'ivBtnloc' and method 'onLocClicked'");
    target.ivBtnloc = Utils.castView(view, R.id.ivBtnloc, "field 'ivBtnloc'", SubImageButton.class);
    locClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBtnWifi, "field 'ivBtnWifi' and method 'onConfig'");
    target.ivBtnWifi = Utils.castView(view, R.id.ivBtnWifi, "field 'ivBtnWifi'", SubImageButton.class);
    wifiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfig();
      }
    });
    // These three rows are bound without listeners; only their field references are filled.
    target.lyOperate = Utils.findRequiredViewAsType(source, R.id.lyOperate, "field 'lyOperate'", LinearLayout.class);
    target.lyLocation = Utils.findRequiredViewAsType(source, R.id.lyLocation, "field 'lyLocation'", LinearLayout.class);
    target.lyConfig = Utils.findRequiredViewAsType(source, R.id.lyConfig, "field 'lyConfig'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBtnBluetooth, "field 'ivBtnBluetooth' and method 'onBluetooth'");
    target.ivBtnBluetooth = Utils.castView(view, R.id.ivBtnBluetooth, "field 'ivBtnBluetooth'", SubImageButton.class);
    bluetoothClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBluetooth();
      }
    });
    target.lyBluetooth = Utils.findRequiredViewAsType(source, R.id.lyBluetooth, "field 'lyBluetooth'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ScanDataLoggerDetailActivity target = this.target;
    // Reading the target into a local and nulling the field first makes a second unbind throw here
    // instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no references to these views, so activity code that touches
    // them after unbind sees null.
    target.toolbar = null;
    target.tvSn = null;
    target.tvUpdateTime = null;
    target.tvloc = null;
    target.tvPlantName = null;
    target.tvInverter = null;
    target.tvBingwangSatus = null;
    target.tvInverterSatus = null;
    target.sv = null;
    target.ivDataLoggerStatus = null;
    target.ivDataLoggerSignal = null;
    target.lyInverter = null;
    target.lyPlant = null;
    target.lyDataLogger = null;
    target.ivBtnloc = null;
    target.ivBtnWifi = null;
    target.lyOperate = null;
    target.lyLocation = null;
    target.lyConfig = null;
    target.ivBtnBluetooth = null;
    target.lyBluetooth = null;

    // Listeners are removed from the retained views because each anonymous listener captures the
    // target activity, which would otherwise stay reachable from the view tree.
    inverterClickView.setOnClickListener(null);
    inverterClickView = null;
    plantClickView.setOnClickListener(null);
    plantClickView = null;
    dataLoggerClickView.setOnClickListener(null);
    dataLoggerClickView = null;
    locClickView.setOnClickListener(null);
    locClickView = null;
    wifiClickView.setOnClickListener(null);
    wifiClickView = null;
    bluetoothClickView.setOnClickListener(null);
    bluetoothClickView = null;
  }
}
