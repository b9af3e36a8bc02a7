/*
 * Binds MainActivity's fragmentTabHost field to the fragment_tabhost view and clears it on unbind,
 * with no click handlers. With no root given, the search starts from the window's decor view.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.yingzhen.tab.FragmentTabHost;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.fragmentTabHost = Utils.findRequiredViewAsType(source, R.id.fragment_tabhost, "field 'fragmentTabHost'", FragmentTabHost.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call to unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentTabHost = null;
  }
}
