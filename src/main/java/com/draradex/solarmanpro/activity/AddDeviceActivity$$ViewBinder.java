/*
 * Binds the toolbar, tab strip and fragment container of an AddDeviceActivity to its fields and
 * returns an unbinder that clears them. bind looks up each required view by id, casts it to the
 * field's declared type and stores it on the target. The returned InnerUnbinder holds the target
 * until unbind is called; a second call throws.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.CommonTabLayout;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubToolbar;

public class AddDeviceActivity$$ViewBinder<T extends AddDeviceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    AddDeviceActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.frg, "field 'frg'");
    target.frg = finder.castView(view, R.id.frg, "field 'frg'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return an unbinder that clears more fields.
   */
  protected AddDeviceActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new AddDeviceActivity$$ViewBinder.InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends AddDeviceActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so a repeated unbind fails loudly
      // instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.toolbar = null;
      target.tab = null;
      target.frg = null;
    }
  }
}
