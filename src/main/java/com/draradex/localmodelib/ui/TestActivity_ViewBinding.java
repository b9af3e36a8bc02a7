/*
 * Wires the activity's text view and button from its window and routes button clicks to the
 * activity's on method; unbind reverses the wiring and may run only once.
 */
package com.draradex.localmodelib.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.localmodelib.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View buttonView;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set when this
   * runs.
   */
  public TestActivity_ViewBinding(TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.localmode_textview, "field 'tv'", TextView.class);
    View view;
    // Found as a plain View first so that the same instance can carry the click listener and be
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.localmode_button, "field 'btn' and method 'on'");
    target.btn = Utils.castView(view, R.id.localmode_button, "field 'btn'", Button.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on();
      }
    });
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.btn = null;

    // The listener holds the activity, so removing it lets the activity be released.
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
