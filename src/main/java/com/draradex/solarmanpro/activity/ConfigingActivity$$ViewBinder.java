/*
 * Binds ConfigingActivity's views from a layout source: three fields are looked up as required
 * views and cast, and the cancel view gets a debouncing click listener that calls onCancel. bind
 * returns an InnerUnbinder that keeps the cancel view, so unbind can null the three fields and
 * detach the listener. A second unbind throws IllegalStateException, because target is cleared
 * after the first one.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.draradex.solarmanpro.R;
import com.draradex.waveprogress.WaveLoadingView;

public class ConfigingActivity$$ViewBinder<T extends ConfigingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so a missing
    // view is reported by field name.
    view = finder.findRequiredView(source, R.id.waveLoadingView, "field 'waveLoadingView'");
    target.waveLoadingView = finder.castView(view, R.id.waveLoadingView, "field 'waveLoadingView'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tvProcess, "field 'tvProcess'");
    target.tvProcess = finder.castView(view, R.id.tvProcess, "field 'tvProcess'");
    view = finder.findRequiredView(source, R.id.tvCancel, "method 'onCancel'");
    unbinder.tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder that clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ConfigingActivity> implements Unbinder {
    private T target;

    /**
     * Kept only here, since the activity has no field for the cancel view, and unbind needs it to
     * remove the listener.
     */
    View tvCancelView;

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
      target.waveLoadingView = null;
      target.tvStatus = null;
      target.tvProcess = null;

      tvCancelView.setOnClickListener(null);
    }
  }
}
