/*
 * Connects a ScanDataLoggerLocActivity to its layout. The constructor finds the toolbar, latitude
 * and longitude views and stores them in the activity's fields. It also gives those two views and
 * three action views debounced click listeners that call the activity's handlers. The clickable
 * views are kept here so unbind can detach their listeners and then drop the activity reference,
 * and unbind may run only once.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubToolbar;

public class ScanDataLoggerLocActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, which checks it first so that a second unbind fails instead of
   * touching views that are already released.
   */
  private ScanDataLoggerLocActivity target;

  /**
   * Kept only so unbind can reach the view and remove its listener; lyLocAction, lyMapAction and
   * btnUpdate have no field in the activity, so these are their only references.
   */
  private View tvLatView;

  private View tvLonView;

  private View lyLocActionView;

  private View lyMapActionView;

  private View btnUpdateView;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set or the
   * required lookups fail.
   */
  public ScanDataLoggerLocActivity_ViewBinding(ScanDataLoggerLocActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanDataLoggerLocActivity_ViewBinding(final ScanDataLoggerLocActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SubToolbar.class);
    // One lookup serves both the field and the click handler, and the description string names
    // both in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.tvLat, "field 'tvLat' and method 'onLatClicked'");
    target.tvLat = Utils.castView(view, R.id.tvLat, "field 'tvLat'", TextView.class);
    tvLatView = view;
    // The debouncing listener ignores a second tap that comes before the first one is handled, so
    // a quick double tap calls onLatClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLon, "field 'tvLon' and method 'onLonClicked'");
    target.tvLon = Utils.castView(view, R.id.tvLon, "field 'tvLon'", TextView.class);
    tvLonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLonClicked();
      }
    });
    // Bound only for its click; the activity keeps no field for this layout.
    view = Utils.findRequiredView(source, R.id.lyLocAction, "method 'onLocClicked'");
    lyLocActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyMapAction, "method 'onMapClicked'");
    lyMapActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUpdate, "method 'onUpdateAddr'");
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateAddr();
      }
    });
  }

  @Override
  public void unbind() {
    ScanDataLoggerLocActivity target = this.target;
    // A repeated unbind throws IllegalStateException rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvLat = null;
    target.tvLon = null;

    // Each listener captures target, so it is removed before the reference is dropped; otherwise
    // the view would still hold the activity.
    tvLatView.setOnClickListener(null);
    tvLatView = null;
    tvLonView.setOnClickListener(null);
    tvLonView = null;
    lyLocActionView.setOnClickListener(null);
    lyLocActionView = null;
    lyMapActionView.setOnClickListener(null);
    lyMapActionView = null;
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
  }
}
