/*
 * Wires up the views of ConfigOutWifiConnectDeviceActivity. bind looks up ivPic and stores it on
 * the activity, then gives btn a debounced click listener that calls onKnown. The returned
 * InnerUnbinder keeps the button view so that unbind can detach that listener and null ivPic, and
 * it can be used only once.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.draradex.solarmanpro.R;

public class ConfigOutWifiConnectDeviceActivity$$ViewBinder<T extends ConfigOutWifiConnectDeviceActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails rather than returning null when the id is absent from source, so the
    // layout must contain both ivPic and btn.
    view = finder.findRequiredView(source, R.id.ivPic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.ivPic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.btn, "method 'onKnown'");
    unbinder.btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKnown();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ConfigOutWifiConnectDeviceActivity> implements Unbinder {
    private T target;

    /**
     * Kept here because the activity has no field for the button, and unbind needs it to clear the
     * listener.
     */
    View btnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind sets target to null, so any second call ends here with an exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ivPic = null;
      btnView.setOnClickListener(null);
    }
  }
}
