/*
 * Wires the choice list of ChooseRouterAuthActivity. bind finds the required view with id lv,
 * stores it in mLv and sends each item click's position to onItemClicked. The returned unbinder
 * keeps that view so that unbind can later remove the listener and clear the field.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.draradex.solarmanpro.R;

public class ChooseRouterAuthActivity$$ViewBinder<T extends com.draradex.solarmanpro.activity.ChooseRouterAuthActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'mLv' and method 'onItemClicked'");
    target.mLv = finder.castView(view, R.id.lv, "field 'mLv'");
    // The view is kept on the unbinder so that unbind can remove the click listener without going
    // through the target's field.
    unbinder.lvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          // Only the clicked position is passed on; the parent, the row view and the row id are
          // dropped.
          target.onItemClicked(p2);
        }
      });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.draradex.solarmanpro.activity.ChooseRouterAuthActivity> implements Unbinder {
    private T target;

    View lvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ((AdapterView<?>) lvView).setOnItemClickListener(null);
      target.mLv = null;

    }
  }
}
