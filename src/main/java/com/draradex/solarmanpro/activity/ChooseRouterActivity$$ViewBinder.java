/*
 * Binds the pull-to-refresh list of a ChooseRouterActivity, found under the lv id, to its mLv
 * field. It returns an unbinder that nulls the field once; a second unbind throws
 * IllegalStateException.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draradex.solarmanpro.R;

public class ChooseRouterActivity$$ViewBinder<T extends ChooseRouterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ChooseRouterActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'mLv'");
    target.mLv = finder.castView(view, R.id.lv, "field 'mLv'");
    return unbinder;
  }

  protected ChooseRouterActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new ChooseRouterActivity$$ViewBinder.InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ChooseRouterActivity> implements Unbinder {
    private T target;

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
     * This binder sets no listeners, so clearing the field is all unbind has to undo.
     */
    protected void unbind(T target) {
      target.mLv = null;
    }
  }
}
