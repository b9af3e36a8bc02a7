/*
 * Binds the logger type chooser's list view into the activity's field and routes item clicks to
 * the activity's onItemClicked with the clicked position. The unbinder keeps that view so
 * unbinding can detach the click listener before nulling the field.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.draradex.solarmanpro.R;

public class ConfigLoggerTypeChooseActivity$$ViewBinder<T extends ConfigLoggerTypeChooseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv' and method 'onItemClicked'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    // The list view is kept separately from target.lv because unbind clears the field but still
    // needs the view to remove the listener.
    unbinder.lvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is forwarded; the parent view, row view and row id are dropped.
        target.onItemClicked(p2);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ConfigLoggerTypeChooseActivity> implements Unbinder {
    private T target;

    View lvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, since the target reference is cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ((AdapterView<?>) lvView).setOnItemClickListener(null);
      target.lv = null;
    }
  }
}
