/*
 * Connects ButtonCommandActivity to its layout. It finds btnSend and toolbar, stores them in the
 * activity's fields, and routes debounced clicks on btnSend to send(). unbind undoes all of this
 * once.
 */
package com.draradex.localmodelib.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.commonwidget.widget.SubButton;
import com.draradex.commonwidget.widget.SubToolbar;
import com.draradex.localmodelib.R;

public class ButtonCommandActivity_ViewBinding implements Unbinder {
  private ButtonCommandActivity target;

  private View btnSendView;

  public ButtonCommandActivity_ViewBinding(ButtonCommandActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ButtonCommandActivity_ViewBinding(final ButtonCommandActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout has no such id; the message names the field and method
    // for that error.
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'send'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", SubButton.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SubToolbar.class);
  }

  @Override
  public void unbind() {
    ButtonCommandActivity target = this.target;
    // Calling unbind a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSend = null;
    target.toolbar = null;

    // Removing the listener stops the view from holding on to the activity.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
