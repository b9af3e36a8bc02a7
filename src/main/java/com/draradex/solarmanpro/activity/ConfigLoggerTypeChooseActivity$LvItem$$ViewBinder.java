/*
 * Binds the single checked text view of a type chooser row into the row's tv1 field and clears it
 * on unbind.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.draradex.solarmanpro.R;

public class ConfigLoggerTypeChooseActivity$LvItem$$ViewBinder<T extends ConfigLoggerTypeChooseActivity.LvItem> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup, so a row layout without tv_1 fails at bind time; the row's text and
    // checked state both depend on this field.
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv_1, "field 'tv1'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ConfigLoggerTypeChooseActivity.LvItem> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After one unbind, target is null and any repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tv1 = null;
    }
  }
}
