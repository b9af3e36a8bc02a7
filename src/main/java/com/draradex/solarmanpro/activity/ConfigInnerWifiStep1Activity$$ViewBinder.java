/*
 * Connects the tip text view in ConfigInnerWifiStep1Activity to its field and sends its clicks to
 * onTip. bind fills the field and attaches the click listener. It returns an unbinder that keeps
 * the raw view, so a later unbind can detach the listener and clear the field. Each unbinder can
 * be used only once.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubTextView;

public class ConfigInnerWifiStep1Activity$$ViewBinder<T extends ConfigInnerWifiStep1Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // If the layout has no R.id.tvTip, ButterKnife fails here with a message that names both the
    // field and the click method.
    view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip' and method 'onTip'");
    target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
    // The raw view is kept apart from target.tvTip so unbind can still reach it to remove the
    // listener.
    unbinder.tvTipView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been released, so a double tap opens only one next screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTip();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ConfigInnerWifiStep1Activity> implements Unbinder {
    private T target;

    View tvTipView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call fails here instead of
      // working on a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Removing the listener drops the anonymous class's reference to target before the field
      // itself is cleared.
      tvTipView.setOnClickListener(null);
      target.tvTip = null;
    }
  }
}
