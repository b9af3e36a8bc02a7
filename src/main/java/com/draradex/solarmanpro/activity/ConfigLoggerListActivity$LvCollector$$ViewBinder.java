/*
 * Binds the three text views of one logger list row into the row view's fields, and clears them
 * again on unbind; no listeners are involved.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubTextView;

public class ConfigLoggerListActivity$LvCollector$$ViewBinder<T extends ConfigLoggerListActivity.LvCollector> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required, so a row layout missing any of these ids fails at bind time instead
    // of leaving a null field that would break updateUi later.
    view = finder.findRequiredView(source, R.id.tvSn, "field 'tvSn'");
    target.tvSn = finder.castView(view, R.id.tvSn, "field 'tvSn'");
    view = finder.findRequiredView(source, R.id.tvStationName, "field 'tvStationName'");
    target.tvStationName = finder.castView(view, R.id.tvStationName, "field 'tvStationName'");
    view = finder.findRequiredView(source, R.id.tvLoggerType, "field 'tvLoggerType'");
    target.tvLoggerType = finder.castView(view, R.id.tvLoggerType, "field 'tvLoggerType'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ConfigLoggerListActivity.LvCollector> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because target is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only fields are nulled here, since this binder attaches no listeners that would need
     * removing.
     */
    protected void unbind(T target) {
      target.tvSn = null;
      target.tvStationName = null;
      target.tvLoggerType = null;
    }
  }
}
