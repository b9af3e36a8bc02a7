/*
 * Connects ConfigResultCheckActivity's image, text and layout fields and its four option handlers
 * to views found through a Finder, and returns an unbinder that reverses this. bind casts iv1,
 * iv2, tvState3, ivFast, ivSlow and ly4 into the activity's fields. It then gives ly4, ly1, ly2
 * and ly3 debouncing click listeners that call onSlow, onChangliang, onXimie and onFast. Those
 * four views are stored on the InnerUnbinder so their listeners can be detached; unbinding a
 * second time throws.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubTextView;

public class ConfigResultCheckActivity$$ViewBinder<T extends ConfigResultCheckActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Made before the lookups so each clickable view can be recorded on it as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.iv1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.iv2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.iv2, "field 'iv2'");
    view = finder.findRequiredView(source, R.id.tvState3, "field 'tvState3'");
    target.tvState3 = finder.castView(view, R.id.tvState3, "field 'tvState3'");
    view = finder.findRequiredView(source, R.id.ivFast, "field 'ivFast'");
    target.ivFast = finder.castView(view, R.id.ivFast, "field 'ivFast'");
    view = finder.findRequiredView(source, R.id.ivSlow, "field 'ivSlow'");
    target.ivSlow = finder.castView(view, R.id.ivSlow, "field 'ivSlow'");
    // ly4 is both a field and a click target, so it is bound as a field and also recorded for
    // listener removal.
    view = finder.findRequiredView(source, R.id.ly4, "field 'ly4' and method 'onSlow'");
    target.ly4 = finder.castView(view, R.id.ly4, "field 'ly4'");
    unbinder.ly4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSlow();
      }
    });
    // ly1, ly2 and ly3 exist here only as click targets, so unbind clears their listeners but
    // touches no activity field.
    view = finder.findRequiredView(source, R.id.ly1, "method 'onChangliang'");
    unbinder.ly1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onChangliang();
      }
    });
    view = finder.findRequiredView(source, R.id.ly2, "method 'onXimie'");
    unbinder.ly2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onXimie();
      }
    });
    view = finder.findRequiredView(source, R.id.ly3, "method 'onFast'");
    unbinder.ly3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFast();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ConfigResultCheckActivity> implements Unbinder {
    private T target;

    View ly4View;

    View ly1View;

    View ly2View;

    View ly3View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so this guard rejects repeat calls.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.iv1 = null;
      target.iv2 = null;
      target.tvState3 = null;
      target.ivFast = null;
      target.ivSlow = null;
      // The anonymous listeners capture target, so removing them drops the views' hold on the
      // activity.
      ly4View.setOnClickListener(null);
      target.ly4 = null;
      ly1View.setOnClickListener(null);
      ly2View.setOnClickListener(null);
      ly3View.setOnClickListener(null);
    }
  }
}
