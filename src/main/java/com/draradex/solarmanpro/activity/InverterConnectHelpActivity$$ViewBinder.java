/*
 * Binds the two image views of the connect-help screen onto the activity's fields and returns an
 * unbinder that clears them again. bind looks up each view by id and fails if it is absent. It
 * then casts the view to the field type and stores it. The returned InnerUnbinder holds the
 * activity until unbind nulls both fields.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.draradex.solarmanpro.R;

public class InverterConnectHelpActivity$$ViewBinder<T extends InverterConnectHelpActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivPic1, "field 'ivPic1'");
    target.ivPic1 = finder.castView(view, R.id.ivPic1, "field 'ivPic1'");
    view = finder.findRequiredView(source, R.id.ivPic2, "field 'ivPic2'");
    target.ivPic2 = finder.castView(view, R.id.ivPic2, "field 'ivPic2'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends InverterConnectHelpActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target was set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ivPic1 = null;
      target.ivPic2 = null;
    }
  }
}
