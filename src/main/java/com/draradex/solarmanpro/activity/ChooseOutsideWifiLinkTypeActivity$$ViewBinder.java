/*
 * Wires the tip text view and two clickable layouts of a ChooseOutsideWifiLinkTypeActivity. The
 * tip view is stored in the target's tvTip field, and all three views get click listeners that
 * call onTip, onWireless or onWired. The listeners are debouncing, so rapid repeated taps are
 * collapsed. The unbinder keeps its own reference to each view so that unbind can remove the
 * listeners.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubTextView;

public class ChooseOutsideWifiLinkTypeActivity$$ViewBinder<T extends ChooseOutsideWifiLinkTypeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ChooseOutsideWifiLinkTypeActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip' and method 'onTip'");
    target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
    // Kept on the unbinder because unbind nulls the target field but still needs this view to
    // detach its listener.
    unbinder.tvTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTip();
      }
    });
    // Only a click handler is bound here; the target has no field for this layout.
    view = finder.findRequiredView(source, R.id.lyWireless, "method 'onWireless'");
    unbinder.wirelessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWireless();
      }
    });
    view = finder.findRequiredView(source, R.id.lyWired, "method 'onWired'");
    unbinder.wiredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWired();
      }
    });
    return unbinder;
  }

  protected ChooseOutsideWifiLinkTypeActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new ChooseOutsideWifiLinkTypeActivity$$ViewBinder.InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ChooseOutsideWifiLinkTypeActivity> implements Unbinder {
    private T target;

    View tvTipView;

    View wirelessView;

    View wiredView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled by the first unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Removing the listeners drops the views' references to the target, which each listener
      // captured.
      tvTipView.setOnClickListener(null);
      target.tvTip = null;
      wirelessView.setOnClickListener(null);
      wiredView.setOnClickListener(null);
    }
  }
}
