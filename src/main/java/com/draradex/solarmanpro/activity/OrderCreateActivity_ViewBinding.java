/*
 * Connects an OrderCreateActivity to the views of its layout and routes clicks on ten of them to
 * the activity's handler methods, using the butterknife helper classes. The constructor looks up
 * each view by resource id under a root view and writes it into the matching activity field. For
 * each clickable row it also keeps the view in a field of this class and sets a debouncing
 * listener that calls one activity method. unbind reverses this: it nulls every bound activity
 * field, then detaches each stored listener, and it may run only once per instance.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.commonwidget.widget.SubEditText;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.ListViewForScrollView;

public class OrderCreateActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value also marks this binding as
   * already released.
   */
  private OrderCreateActivity target;

  /**
   * This and the nine fields below hold the ten views that got click listeners, so unbind can
   * still reach them to detach the listeners after the activity's own fields have been nulled.
   */
  private View tvBackView;

  private View tvCompleteView;

  private View lyTypeView;

  private View lyFilesView;

  private View lyHandlerView;

  private View lyGradeView;

  private View lyDateView;

  private View lyStationView;

  private View lyDeviceView;

  private View lyWarningView;

  public OrderCreateActivity_ViewBinding(OrderCreateActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // otherwise the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public OrderCreateActivity_ViewBinding(final OrderCreateActivity target, View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException naming the field when the id is absent
    // under source or the view has the wrong type, so a layout change fails fast here instead of
    // leaving a null field.
    target.lyRoot = Utils.findRequiredViewAsType(source, R.id.lyRoot, "field 'lyRoot'", LinearLayout.class);
    // Holds a view that is both stored in a field and given a listener, so one lookup serves both
    // uses.
    View view;
    view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onBack'");
    target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", SubTextView.class);
    tvBackView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap on back reaches
    // onBack once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", SubTextView.class);
    // The complete button is bound the same way as back: the view feeds the activity field, the
    // stored-view field and the listener that calls onComplete.
    view = Utils.findRequiredView(source, R.id.tvComplete, "field 'tvComplete' and method 'onComplete'");
    target.tvComplete = Utils.castView(view, R.id.tvComplete, "field 'tvComplete'", SubTextView.class);
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onComplete();
      }
    });
    // The text view and its enclosing row are bound separately: only the row, lyType, listens for
    // clicks, and it opens the type picker through showTypePop.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyType, "field 'lyType' and method 'showTypePop'");
    target.lyType = Utils.castView(view, R.id.lyType, "field 'lyType'", LinearLayout.class);
    lyTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTypePop();
      }
    });
    // The title and description inputs and their rows get no listeners here, so they have no
    // stored-view fields and unbind only nulls them.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", SubEditText.class);
    target.lyTitle = Utils.findRequiredViewAsType(source, R.id.lyTitle, "field 'lyTitle'", LinearLayout.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.etDesc, "field 'etDesc'", SubEditText.class);
    target.lyDesc = Utils.findRequiredViewAsType(source, R.id.lyDesc, "field 'lyDesc'", LinearLayout.class);
    target.tvFiles = Utils.findRequiredViewAsType(source, R.id.tvFiles, "field 'tvFiles'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyFiles, "field 'lyFiles' and method 'toFiles'");
    target.lyFiles = Utils.castView(view, R.id.lyFiles, "field 'lyFiles'", LinearLayout.class);
    lyFilesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toFiles();
      }
    });
    // The initiator row is display only and gets no click handler, unlike the handler row bound
    // just after it.
    target.tvInitiator = Utils.findRequiredViewAsType(source, R.id.tvInitiator, "field 'tvInitiator'", TextView.class);
    target.lyInitiator = Utils.findRequiredViewAsType(source, R.id.lyInitiator, "field 'lyInitiator'", LinearLayout.class);
    target.tvHandler = Utils.findRequiredViewAsType(source, R.id.tvHandler, "field 'tvHandler'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyHandler, "field 'lyHandler' and method 'toHandler'");
    target.lyHandler = Utils.castView(view, R.id.lyHandler, "field 'lyHandler'", LinearLayout.class);
    lyHandlerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toHandler();
      }
    });
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tvGrade, "field 'tvGrade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyGrade, "field 'lyGrade' and method 'showGradePop'");
    target.lyGrade = Utils.castView(view, R.id.lyGrade, "field 'lyGrade'", LinearLayout.class);
    lyGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showGradePop();
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lyDate, "field 'lyDate' and method 'toPickDate'");
    target.lyDate = Utils.castView(view, R.id.lyDate, "field 'lyDate'", LinearLayout.class);
    lyDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPickDate();
      }
    });
    // The station, device and warning sections each pair a ListViewForScrollView with a clickable
    // row; the list views themselves have no listeners.
    target.lvStation = Utils.findRequiredViewAsType(source, R.id.lvStation, "field 'lvStation'", ListViewForScrollView.class);
    view = Utils.findRequiredView(source, R.id.lyStation, "field 'lyStation' and method 'onStation'");
    target.lyStation = Utils.castView(view, R.id.lyStation, "field 'lyStation'", LinearLayout.class);
    lyStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStation();
      }
    });
    target.lvDevice = Utils.findRequiredViewAsType(source, R.id.lvDevice, "field 'lvDevice'", ListViewForScrollView.class);
    view = Utils.findRequiredView(source, R.id.lyDevice, "field 'lyDevice' and method 'onDevice'");
    target.lyDevice = Utils.castView(view, R.id.lyDevice, "field 'lyDevice'", LinearLayout.class);
    lyDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDevice();
      }
    });
    target.lvWarning = Utils.findRequiredViewAsType(source, R.id.lvWarning, "field 'lvWarning'", ListViewForScrollView.class);
    view = Utils.findRequiredView(source, R.id.lyWarning, "field 'lyWarning' and method 'onWarning'");
    target.lyWarning = Utils.castView(view, R.id.lyWarning, "field 'lyWarning'", LinearLayout.class);
    lyWarningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWarning();
      }
    });
    // The remaining containers, including the three list wrappers, are bound last and only as
    // fields, with no click handling.
    target.lyOperate = Utils.findRequiredViewAsType(source, R.id.lyOperate, "field 'lyOperate'", LinearLayout.class);
    target.lyStationList = Utils.findRequiredViewAsType(source, R.id.lyStationList, "field 'lyStationList'", LinearLayout.class);
    target.lyDeviceList = Utils.findRequiredViewAsType(source, R.id.lyDeviceList, "field 'lyDeviceList'", LinearLayout.class);
    target.lyWarningList = Utils.findRequiredViewAsType(source, R.id.lyWarningList, "field 'lyWarningList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderCreateActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so this instance drops its reference to the activity even
    // though the local copy is still used below.
    this.target = null;

    // Nulls every field the constructor set, so the activity no longer holds these views once it
    // is unbound.
    target.lyRoot = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.tvComplete = null;
    target.tvType = null;
    target.lyType = null;
    target.etTitle = null;
    target.lyTitle = null;
    target.etDesc = null;
    target.lyDesc = null;
    target.tvFiles = null;
    target.lyFiles = null;
    target.tvInitiator = null;
    target.lyInitiator = null;
    target.tvHandler = null;
    target.lyHandler = null;
    target.tvGrade = null;
    target.lyGrade = null;
    target.tvDate = null;
    target.lyDate = null;
    target.lvStation = null;
    target.lyStation = null;
    target.lvDevice = null;
    target.lyDevice = null;
    target.lvWarning = null;
    target.lyWarning = null;
    target.lyOperate = null;
    target.lyStationList = null;
    target.lyDeviceList = null;
    target.lyWarningList = null;

    // Listeners are removed through the stored views, because the matching activity fields were
    // nulled above; each stored view is then released so it can be collected along with its
    // listener.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    lyTypeView.setOnClickListener(null);
    lyTypeView = null;
    lyFilesView.setOnClickListener(null);
    lyFilesView = null;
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
