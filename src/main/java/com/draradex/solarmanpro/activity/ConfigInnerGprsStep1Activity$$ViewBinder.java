/*
 * Binds the first GPRS step screen. tvTip is stored on the activity, and both it and the button
 * with id btn get a debouncing click listener: tvTip calls onTip and btn calls onKnown. The button
 * is only used for its click, so no field is set for it. Both views are kept on the unbinder so
 * that unbind can remove their listeners.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubTextView;

public class ConfigInnerGprsStep1Activity$$ViewBinder<T extends com.draradex.solarmanpro.activity.ConfigInnerGprsStep1Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip' and method 'onTip'");
    target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
    unbinder.tvTipView = view;
    // DebouncingOnClickListener suppresses taps that come too close together, so one double tap
    // does not run onTip twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTip();
      }
    });
    view = finder.findRequiredView(source, R.id.btn, "method 'onKnown'");
    unbinder.btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKnown();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.draradex.solarmanpro.activity.ConfigInnerGprsStep1Activity> implements Unbinder {
    private T target;

    View tvTipView;
    View btnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed before the field is cleared. btnView is cleared the same way, even
      // though it has no field on the target.
      tvTipView.setOnClickListener(null);
      target.tvTip = null;
      btnView.setOnClickListener(null);
    }
  }
}
