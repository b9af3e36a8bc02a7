/*
 * Connects ConfigResultActivity's view fields and click handlers to views found through a Finder,
 * and returns an unbinder that undoes this. bind looks up each required view by id and casts it
 * into the activity's field. For btnNext, btnRetry and btnCancel it also attaches a debouncing
 * listener that calls the matching activity method. The views carrying listeners are recorded on
 * the InnerUnbinder so unbind can detach them later. Unbinding works once; a second call throws.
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
import com.draradex.solarmanpro.widget.SubButton;
import com.draradex.solarmanpro.widget.SubTextView;
import com.draradex.solarmanpro.widget.SubToolbar;

public class ConfigResultActivity$$ViewBinder<T extends ConfigResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so that each view given a listener can be stored on it while
    // binding proceeds.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description if the id is absent from source, so every
    // listed view must exist in the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ivStatus, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.ivStatus, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.lyFailed, "field 'lyFailed'");
    target.lyFailed = finder.castView(view, R.id.lyFailed, "field 'lyFailed'");
    view = finder.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onBtnNextClicked'");
    target.btnNext = finder.castView(view, R.id.btnNext, "field 'btnNext'");
    unbinder.btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnNextClicked();
      }
    });
    // btnRetry and btnCancel get only a click handler and no activity field, so the unbinder holds
    // the only reference kept here.
    view = finder.findRequiredView(source, R.id.btnRetry, "method 'onBtnRetryClicked'");
    unbinder.btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnRetryClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btnCancel, "method 'onBtnCancelClicked'");
    unbinder.btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnCancelClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ConfigResultActivity> implements Unbinder {
    private T target;

    View btnNextView;

    View btnRetryView;

    View btnCancelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, which is what makes a repeat call throw
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.toolbar = null;
      target.ivStatus = null;
      target.tv1 = null;
      target.tv2 = null;
      target.lyFailed = null;
      // Listeners are removed from the stored views because the anonymous listeners hold the
      // activity through target.
      btnNextView.setOnClickListener(null);
      target.btnNext = null;
      btnRetryView.setOnClickListener(null);
      btnCancelView.setOnClickListener(null);
    }
  }
}
