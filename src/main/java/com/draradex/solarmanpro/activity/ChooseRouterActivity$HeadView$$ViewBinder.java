/*
 * Binds the router-name text view inside a ChooseRouterActivity.HeadView to its tvRouter field. It
 * returns an unbinder that nulls the field. The target here is the header view rather than the
 * activity. A second unbind throws because the first one cleared the stored target.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubTextView;

public class ChooseRouterActivity$HeadView$$ViewBinder<T extends ChooseRouterActivity.HeadView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ChooseRouterActivity$HeadView$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvRouter, "field 'tvRouter'");
    target.tvRouter = finder.castView(view, R.id.tvRouter, "field 'tvRouter'");
    return unbinder;
  }

  protected ChooseRouterActivity$HeadView$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new ChooseRouterActivity$HeadView$$ViewBinder.InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ChooseRouterActivity.HeadView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The stored target doubles as the used flag: null means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvRouter = null;
    }
  }
}
