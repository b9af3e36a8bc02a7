/*
 * Binds the two tip text views of ConfigOutsideGprsStep1Activity, each of which is both a field
 * and a click target. Through debounced listeners, tvTip1 calls onTip and tvTip2 calls onTip2.
 * InnerUnbinder keeps the same two views so that unbind can remove both listeners and null both
 * fields. After that it refuses a second call.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubTextView;

public class ConfigOutsideGprsStep1Activity$$ViewBinder<T extends ConfigOutsideGprsStep1Activity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the method because one view fills both roles, and
    // this text appears in the failure message if the id is missing.
    view = finder.findRequiredView(source, R.id.tvTip1, "field 'tvTip1' and method 'onTip'");
    target.tvTip1 = finder.castView(view, R.id.tvTip1, "field 'tvTip1'");
    // The unbinder needs its own reference, because unbind nulls the activity field and must still
    // be able to reach the view.
    unbinder.tvTip1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTip();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTip2, "field 'tvTip2' and method 'onTip2'");
    target.tvTip2 = finder.castView(view, R.id.tvTip2, "field 'tvTip2'");
    unbinder.tvTip2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTip2();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ConfigOutsideGprsStep1Activity> implements Unbinder {
    private T target;

    View tvTip1View;
    View tvTip2View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each view has its listener removed and its field cleared. Because each statement touches a
     * different reference, their order has no effect on the result.
     */
    protected void unbind(T target) {
      tvTip1View.setOnClickListener(null);
      target.tvTip1 = null;
      tvTip2View.setOnClickListener(null);
      target.tvTip2 = null;
    }
  }
}
