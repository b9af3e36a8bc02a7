/*
 * Wires two clicks of MessageSetActivity, with no fields bound. A click on ly_1 runs onWarning and
 * a click on btnBack runs onBack, each through a debouncing listener. The two views are kept here
 * so that unbind can detach their listeners.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;

public class MessageSetActivity_ViewBinding implements Unbinder {
  private MessageSetActivity target;

  private View view2131296891;

  private View view2131296321;

  public MessageSetActivity_ViewBinding(MessageSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageSetActivity_ViewBinding(final MessageSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if ly_1 is not in the layout, so the activity cannot start with the
    // handler left unconnected.
    view = Utils.findRequiredView(source, R.id.ly_1, "method 'onWarning'");
    view2131296891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWarning();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBack'");
    view2131296321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    // Only the target reference is cleared here, since the activity has no bound fields to null; a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296891.setOnClickListener(null);
    view2131296891 = null;
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
  }
}
