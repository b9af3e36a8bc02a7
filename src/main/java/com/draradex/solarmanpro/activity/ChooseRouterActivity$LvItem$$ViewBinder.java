/*
 * Binds the SSID text and the signal icon of one ChooseRouterActivity.LvItem row to its fields.
 * Each view is required by id and cast to the field's type. The returned unbinder nulls both
 * fields and can be used only once.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubTextView;

public class ChooseRouterActivity$LvItem$$ViewBinder<T extends ChooseRouterActivity.LvItem> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ChooseRouterActivity$LvItem$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the row layout lacks the id, so a layout missing either view
    // fails at bind time rather than in updateUi.
    view = finder.findRequiredView(source, R.id.tvSSID, "field 'tvSSID'");
    target.tvSSID = finder.castView(view, R.id.tvSSID, "field 'tvSSID'");
    view = finder.findRequiredView(source, R.id.ivSignal, "field 'ivSignal'");
    target.ivSignal = finder.castView(view, R.id.ivSignal, "field 'ivSignal'");
    return unbinder;
  }

  protected ChooseRouterActivity$LvItem$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new ChooseRouterActivity$LvItem$$ViewBinder.InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ChooseRouterActivity.LvItem> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because the first one set target to null.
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
