/*
 * Connects the views of an order-editing screen to the fields of OrderEditActivity and sends
 * clicks on nine of them to its handler methods. The constructor looks up each view by id under a
 * root view. It stores the view in the activity, and for clickable views it also keeps a local
 * reference and attaches a debouncing click listener. unbind reverses all of this in one pass. It
 * may be called only once, after which the activity holds no views and no view holds a listener.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.commonwidget.widget.SubEditText;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.ListViewForScrollView;

public class OrderEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null and uses that null to detect that
   * bindings were already cleared.
   */
  private OrderEditActivity target;

  /**
   * Kept only so unbind can remove the click listener from tvBack. The other eight ...View fields
   * below serve the same purpose for their views.
   */
  private View tvBackView;

  private View tvCompleteView;

  private View tvReasonView;

  private View lyHandlerView;

  private View lyGradeView;

  private View lyDateView;

  private View lyStationView;

  private View lyDeviceView;

  private View lyWarningView;

  /**
   * Binds against the window's decor view, so it must run after the activity's content view is
   * set. Otherwise the required lookups find nothing and throw.
   */
  public OrderEditActivity_ViewBinding(OrderEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing under source, and castView throws if the view
   * is not of the named class. A layout lacking any of these ids therefore fails here rather than
   * later with a null field. The description strings only feed those error messages.
   */
  public OrderEditActivity_ViewBinding(final OrderEditActivity target, View source) {
    this.target = target;

    View view;
    // A clickable view is fetched once, then cast into its field, stored for unbind and given a
    // listener. For example, tvBack becomes target.tvBack as a SubTextView and also tvBackView,
    // and a click calls target.onBack().
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onBack'");
    target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", SubTextView.class);
    tvBackView = view;
    // The debouncing listener drops any further click that arrives before a reset posted to the
    // main thread has run, so a double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // Views without a handler use the combined find-and-cast call and keep no extra reference.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvComplete, "field 'tvComplete' and method 'onComplete'");
    target.tvComplete = Utils.castView(view, R.id.tvComplete, "field 'tvComplete'", SubTextView.class);
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComplete();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", SubEditText.class);
    target.lyTitle = Utils.findRequiredViewAsType(source, R.id.lyTitle, "field 'lyTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvReason, "field 'tvReason' and method 'onReason'");
    target.tvReason = Utils.castView(view, R.id.tvReason, "field 'tvReason'", TextView.class);
    tvReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReason();
      }
    });
    target.tvHandler = Utils.findRequiredViewAsType(source, R.id.tvHandler, "field 'tvHandler'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyHandler, "field 'lyHandler' and method 'toHandler'");
    target.lyHandler = Utils.castView(view, R.id.lyHandler, "field 'lyHandler'", LinearLayout.class);
    lyHandlerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHandler();
      }
    });
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tvGrade, "field 'tvGrade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyGrade, "field 'lyGrade' and method 'showGradePop'");
    target.lyGrade = Utils.castView(view, R.id.lyGrade, "field 'lyGrade'", LinearLayout.class);
    lyGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGradePop();
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyDate, "field 'lyDate' and method 'toPickDate'");
    target.lyDate = Utils.castView(view, R.id.lyDate, "field 'lyDate'", LinearLayout.class);
    lyDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPickDate();
      }
    });
    // The station, device and warning groups each bind a clickable layout with a handler, followed
    // by a ListViewForScrollView and a LinearLayout that have no handler.
    view = Utils.findRequiredView(source, R.id.lyStation, "field 'lyStation' and method 'onStation'");
    target.lyStation = Utils.castView(view, R.id.lyStation, "field 'lyStation'", LinearLayout.class);
    lyStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStation();
      }
    });
    target.lvStation = Utils.findRequiredViewAsType(source, R.id.lvStation, "field 'lvStation'", ListViewForScrollView.class);
    target.lyStationList = Utils.findRequiredViewAsType(source, R.id.lyStationList, "field 'lyStationList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lyDevice, "field 'lyDevice' and method 'onDevice'");
    target.lyDevice = Utils.castView(view, R.id.lyDevice, "field 'lyDevice'", LinearLayout.class);
    lyDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDevice();
      }
    });
    target.lvDevice = Utils.findRequiredViewAsType(source, R.id.lvDevice, "field 'lvDevice'", ListViewForScrollView.class);
    target.lyDeviceList = Utils.findRequiredViewAsType(source, R.id.lyDeviceList, "field 'lyDeviceList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lyWarning, "field 'lyWarning' and method 'onWarning'");
    target.lyWarning = Utils.castView(view, R.id.lyWarning, "field 'lyWarning'", LinearLayout.class);
    lyWarningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWarning();
      }
    });
    target.lvWarning = Utils.findRequiredViewAsType(source, R.id.lvWarning, "field 'lvWarning'", ListViewForScrollView.class);
    target.lyWarningList = Utils.findRequiredViewAsType(source, R.id.lyWarningList, "field 'lyWarningList'", LinearLayout.class);
    target.lyOperate = Utils.findRequiredViewAsType(source, R.id.lyOperate, "field 'lyOperate'", LinearLayout.class);
    target.lyRoot = Utils.findRequiredViewAsType(source, R.id.lyRoot, "field 'lyRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views of the layout.
    target.tvBack = null;
    target.tvTitle = null;
    target.tvComplete = null;
    target.toolbar = null;
    target.etTitle = null;
    target.lyTitle = null;
    target.tvReason = null;
    target.tvHandler = null;
    target.lyHandler = null;
    target.tvGrade = null;
    target.lyGrade = null;
    target.tvDate = null;
    target.lyDate = null;
    target.lyStation = null;
    target.lvStation = null;
    target.lyStationList = null;
    target.lyDevice = null;
    target.lvDevice = null;
    target.lyDeviceList = null;
    target.lyWarning = null;
    target.lvWarning = null;
    target.lyWarningList = null;
    target.lyOperate = null;
    target.lyRoot = null;

    // Listeners are cleared because each one captures target and would otherwise keep the activity
    // reachable from its view.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    tvReasonView.setOnClickListener(null);
    tvReasonView = null;
    lyHandlerView.setOnClickListener(null);
    lyHandlerView = null;
    lyGradeView.setOnClickListener(null);
    lyGradeView = null;
    lyDateView.setOnClickListener(null);
    lyDateView = null;
    lyStationView.setOnClickListener(null);
    lyStationView = null;
    lyDeviceView.setOnClickListener(null);
    lyDeviceView = null;
    lyWarningView.setOnClickListener(null);
    lyWarningView = null;
  }
}
