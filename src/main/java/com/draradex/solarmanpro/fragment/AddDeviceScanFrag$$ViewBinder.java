/*
 * Binds AddDeviceScanFrag to its layout: bind finds the scanner view and the tip view in the given
 * source, stores the scanner view on the target and routes tip clicks to onTip. It returns an
 * unbinder that keeps the tip view so it can detach that listener later.
 */
package com.draradex.solarmanpro.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.draradex.solarmanpro.R;

public class AddDeviceScanFrag$$ViewBinder<T extends AddDeviceScanFrag> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.zbarview, "field 'mQRCodeView'");
    target.mQRCodeView = finder.castView(view, R.id.zbarview, "field 'mQRCodeView'");
    view = finder.findRequiredView(source, R.id.tvTip, "method 'onTip'");
    // Kept on the unbinder because unbind must clear this view's listener, and the target has no
    // field for it.
    unbinder.tipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTip();
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return an InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddDeviceScanFrag> implements Unbinder {
    private T target;

    View tipView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of touching
      // released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mQRCodeView = null;

      tipView.setOnClickListener(null);
    }
  }
}
