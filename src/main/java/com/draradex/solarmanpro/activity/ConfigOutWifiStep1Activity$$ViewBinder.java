/*
 * Binds the four display views of ConfigOutWifiStep1Activity (tv1, tv2, tv3 and iv) onto the
 * activity. It also hooks tvTip1 to onHelp and tvTip2 to onTip through debounced click listeners.
 * The activity does not keep the two tip views; only InnerUnbinder holds them. On unbind it
 * detaches their listeners and clears the four fields, and a second unbind throws.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubTextView;

public class ConfigOutWifiStep1Activity$$ViewBinder<T extends ConfigOutWifiStep1Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every lookup is required, so the layout must contain all six ids. castView turns the found
    // View into the declared field type, SubTextView or ImageView.
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    // The description names only a method, so this view is not stored on the activity and the
    // unbinder keeps it instead.
    view = finder.findRequiredView(source, R.id.tvTip1, "method 'onHelp'");
    unbinder.tvTip1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTip2, "method 'onTip'");
    unbinder.tvTip2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTip();
      }
    });
    return unbinder;
  }

  /**
   * Protected, so a subclass of this binder can supply its own InnerUnbinder that clears further
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ConfigOutWifiStep1Activity> implements Unbinder {
    private T target;

    View tvTip1View;
    View tvTip2View;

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
     * Nulling the fields releases the views from the activity, and removing the listeners stops a
     * late click from reaching onHelp or onTip.
     */
    protected void unbind(T target) {
      target.tv1 = null;
      target.tv2 = null;
      target.tv3 = null;
      target.iv = null;
      tvTip1View.setOnClickListener(null);
      tvTip2View.setOnClickListener(null);
    }
  }
}
