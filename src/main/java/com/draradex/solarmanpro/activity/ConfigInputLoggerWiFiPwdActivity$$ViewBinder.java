/*
 * Connects ConfigInputLoggerWiFiPwdActivity's et field to its required R.id.et view. Nothing
 * listens for events, so the unbinder only holds the target and clears the field when unbind runs.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubEditText;

public class ConfigInputLoggerWiFiPwdActivity$$ViewBinder<T extends ConfigInputLoggerWiFiPwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // ButterKnife fails with this description if the layout has no R.id.et.
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = finder.castView(view, R.id.et, "field 'et'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ConfigInputLoggerWiFiPwdActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // This guard allows only one unbind. A repeated call throws instead of clearing fields a
      // second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Once this runs, et is null, so it must not be read after unbinding.
      target.et = null;
    }
  }
}
