/*
 * Binds ScanDataLoggerLocFragment to its layout. The latitude and longitude text views are stored
 * in the fragment's fields and are also made clickable, while the location and map action layouts
 * only get click listeners. Each click is forwarded through a debouncing listener to the matching
 * fragment method. The four clicked views are kept here so unbind can remove their listeners and
 * drop the references.
 */
package com.draradex.solarmanpro.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;

public class ScanDataLoggerLocFragment_ViewBinding implements Unbinder {
  private ScanDataLoggerLocFragment target;

  private View tvLatView;

  private View tvLonView;

  private View lyLocActionView;

  private View lyMapActionView;

  public ScanDataLoggerLocFragment_ViewBinding(final ScanDataLoggerLocFragment target,View source) {
    this.target = target;

    View view;
    // This is a required lookup: a layout without this id makes binding throw instead of leaving
    // tvLat null.
    view = Utils.findRequiredView(source, R.id.tvLat, "field 'tvLat' and method 'onLatClicked'");
    target.tvLat = Utils.castView(view, R.id.tvLat, "field 'tvLat'", TextView.class);
    tvLatView = view;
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
    // lyLocAction and lyMapAction have no fragment field; they are used only as click sources.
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
  }

  @Override
  public void unbind() {
    ScanDataLoggerLocFragment target = this.target;
    // Guards against a second unbind; the first call already cleared target and the view fields,
    // so repeating the steps below would call setOnClickListener on null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLat = null;
    target.tvLon = null;

    tvLatView.setOnClickListener(null);
    tvLatView = null;
    tvLonView.setOnClickListener(null);
    tvLonView = null;
    lyLocActionView.setOnClickListener(null);
    lyLocActionView = null;
    lyMapActionView.setOnClickListener(null);
    lyMapActionView = null;
  }
}
