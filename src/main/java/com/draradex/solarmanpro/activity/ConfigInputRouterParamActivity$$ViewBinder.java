/*
 * Looks up each view that ConfigInputRouterParamActivity marks for binding, casts it into the
 * matching field, and wires the two clickable views to the activity's handler methods through
 * debouncing listeners. bind must run before any of those fields are used, and the unbinder it
 * returns later removes the listeners and nulls the same fields.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.draradex.solarmanpro.R;

public class ConfigInputRouterParamActivity$$ViewBinder<T extends ConfigInputRouterParamActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so that the views receiving click listeners can be recorded on it as they are
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description if the id is absent from the layout, so
    // every listed view must exist.
    view = finder.findRequiredView(source, R.id.tvRouteTip, "field 'tvRouteTip' and method 'onRouteHelp'");
    target.tvRouteTip = finder.castView(view, R.id.tvRouteTip, "field 'tvRouteTip'");
    unbinder.routeTipView = view;
    // DebouncingOnClickListener drops extra taps that arrive while a click is still being handled,
    // so a double tap does not launch onRouteHelp twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRouteHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.tvChangeWifi, "field 'tvChangeWifi'");
    target.tvChangeWifi = finder.castView(view, R.id.tvChangeWifi, "field 'tvChangeWifi'");
    view = finder.findRequiredView(source, R.id.ivSignal, "field 'ivSignal'");
    target.ivSignal = finder.castView(view, R.id.ivSignal, "field 'ivSignal'");
    view = finder.findRequiredView(source, R.id.tvSSID, "field 'tvSSID'");
    target.tvSSID = finder.castView(view, R.id.tvSSID, "field 'tvSSID'");
    view = finder.findRequiredView(source, R.id.tvChangeRouter, "field 'tvChangeRouter' and method 'toChooseRouter'");
    target.tvChangeRouter = finder.castView(view, R.id.tvChangeRouter, "field 'tvChangeRouter'");
    unbinder.changeRouterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChooseRouter();
      }
    });
    view = finder.findRequiredView(source, R.id.etPwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.etPwd, "field 'etPwd'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the target and the two views that have listeners, so unbind can undo exactly what bind
   * set up.
   */
  protected static class InnerUnbinder<T extends ConfigInputRouterParamActivity> implements Unbinder {
    private T target;

    View routeTipView;

    View changeRouterView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind is refused, because target is nulled after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed through the stored views rather than the target fields, since those
      // fields are nulled in the following lines.
      routeTipView.setOnClickListener(null);
      target.tvRouteTip = null;
      target.tvChangeWifi = null;
      target.ivSignal = null;
      target.tvSSID = null;
      changeRouterView.setOnClickListener(null);
      target.tvChangeRouter = null;
      target.etPwd = null;
    }
  }
}
