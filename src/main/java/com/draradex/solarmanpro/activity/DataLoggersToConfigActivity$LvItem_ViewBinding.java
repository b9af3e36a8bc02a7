/*
 * Binds the serial-number TextView of one data-logger row into a
 * DataLoggersToConfigActivity.LvItem, and releases it again. The constructor finds the view by its
 * id inside the source view and assigns it to the item's field. unbind clears that field and the
 * stored target.
 */
package com.draradex.solarmanpro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;

public class DataLoggersToConfigActivity$LvItem_ViewBinding implements Unbinder {
  private DataLoggersToConfigActivity.LvItem target;

  @UiThread
  public DataLoggersToConfigActivity$LvItem_ViewBinding(DataLoggersToConfigActivity.LvItem target) {
    // The item itself is passed as the source view, so the lookup searches the row's own view
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public DataLoggersToConfigActivity$LvItem_ViewBinding(DataLoggersToConfigActivity.LvItem target,
      View source) {
    this.target = target;

    target.tvSn = Utils.findRequiredViewAsType(source, R.id.tvSn, "field 'tvSn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataLoggersToConfigActivity.LvItem target = this.target;
    // The first unbind nulls target, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSn = null;
  }
}
