/*
 * Binds DataLoggersToConfigActivity's pull-to-refresh list view into its lv field, and clears that
 * field when unbound.
 */
package com.draradex.solarmanpro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draradex.solarmanpro.R;

public class DataLoggersToConfigActivity_ViewBinding implements Unbinder {
  private DataLoggersToConfigActivity target;

  @UiThread
  public DataLoggersToConfigActivity_ViewBinding(DataLoggersToConfigActivity target) {
    // With no source view given, the lookup uses the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataLoggersToConfigActivity_ViewBinding(DataLoggersToConfigActivity target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataLoggersToConfigActivity target = this.target;
    // unbind can run only once; a repeat call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
