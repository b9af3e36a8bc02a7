/*
 * Binds the header view of ConfigChooseDeviceActivity by filling tvRouter from the required view
 * with id tvRouter, and the unbinder later sets that field back to null. A missing view fails
 * during bind through findRequiredView. A second call to unbind throws IllegalStateException.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubTextView;

public class ConfigChooseDeviceActivity$HeadView$$ViewBinder<T extends com.draradex.solarmanpro.activity.ConfigChooseDeviceActivity.HeadView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvRouter, "field 'tvRouter'");
    target.tvRouter = finder.castView(view, R.id.tvRouter, "field 'tvRouter'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.draradex.solarmanpro.activity.ConfigChooseDeviceActivity.HeadView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Setting target to null is what marks the bindings as cleared for the check above.
      target = null;
    }

    protected void unbind(T target) {
      target.tvRouter = null;

    }
  }
}
