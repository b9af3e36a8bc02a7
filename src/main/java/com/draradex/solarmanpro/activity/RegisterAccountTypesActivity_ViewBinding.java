/*
 * Wires the account-types screen's views into its activity: the constructors find the toolbar and
 * list view by id, in the window's decor view by default, and assign them to the activity's
 * fields. unbind clears those fields again.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubToolbar;

public class RegisterAccountTypesActivity_ViewBinding implements Unbinder {
  private RegisterAccountTypesActivity target;

  public RegisterAccountTypesActivity_ViewBinding(RegisterAccountTypesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterAccountTypesActivity_ViewBinding(RegisterAccountTypesActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SubToolbar.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    RegisterAccountTypesActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is set to null just
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.lv = null;
  }
}
