/*
 * Connects the view with id button to TestActivity.onClick through a debouncing click listener,
 * without storing the view in any field of the activity. unbind removes that listener and throws
 * IllegalStateException if the bindings were already cleared.
 */
package com.draradex.solarmanpro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View buttonView;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    // The description names only the method because no field is bound; a missing view makes this
    // lookup throw.
    view = Utils.findRequiredView(source, R.id.button, "method 'onClick'");
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
