/*
 * Binds one row of the access-point list. tvSSID and ivSignal are looked up as required views
 * inside the row and stored on the LvItem, and unbind sets both back to null. Neither view gets a
 * listener here, so taps on rows are handled by the list's own item-click listener in
 * ConfigChooseDeviceActivity.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubTextView;

public class ConfigChooseDeviceActivity$LvItem$$ViewBinder<T extends com.draradex.solarmanpro.activity.ConfigChooseDeviceActivity.LvItem> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvSSID, "field 'tvSSID'");
    target.tvSSID = finder.castView(view, R.id.tvSSID, "field 'tvSSID'");
    // The shared view variable is overwritten; each lookup stands alone, and the order of the two
    // does not matter.
    view = finder.findRequiredView(source, R.id.ivSignal, "field 'ivSignal'");
    target.ivSignal = finder.castView(view, R.id.ivSignal, "field 'ivSignal'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.draradex.solarmanpro.activity.ConfigChooseDeviceActivity.LvItem> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind; target is set to null right after the fields are cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvSSID = null;
      target.ivSignal = null;

    }
  }
}
