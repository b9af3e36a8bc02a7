/*
 * Binds the manual add-device fragment's confirm button, serial-number field and tip view from its
 * inflated layout, and routes their clicks to the fragment. A click on the button calls onConfirm,
 * and a click on the tip view calls onTipClicked. Both go through debouncing listeners that drop
 * rapid repeat clicks. The returned InnerUnbinder keeps both clickable views so that unbind can
 * detach their listeners and null the fragment's fields.
 */
package com.draradex.solarmanpro.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubButton;
import com.draradex.solarmanpro.widget.SubEditText;

public class AddDeviceManunalFrag_$$ViewBinder<T extends AddDeviceManunalFrag_> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onConfirm'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    // Kept so that unbind can remove this listener even after target.btn has been nulled.
    unbinder.btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
    view = finder.findRequiredView(source, R.id.etSn, "field 'etSn'");
    target.etSn = finder.castView(view, R.id.etSn, "field 'etSn'");
    // The tip view has no field on the fragment; only its click handler is bound.
    view = finder.findRequiredView(source, R.id.tvTip_, "method 'onTipClicked'");
    unbinder.tvTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTipClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddDeviceManunalFrag_> implements Unbinder {
    private T target;

    View btnView;

    View tvTipView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind throws, since target is cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      btnView.setOnClickListener(null);
      target.btn = null;
      target.etSn = null;
      tvTipView.setOnClickListener(null);
    }
  }
}
