/*
 * Binds the command screen's list, root layout, send button and toolbar by id from the window and
 * routes send-button clicks to send; unbind clears those fields and the listener, and it can run
 * only once.
 */
package com.draradex.localmodelib.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.commonwidget.widget.SubButton;
import com.draradex.commonwidget.widget.SubToolbar;
import com.draradex.localmodelib.R;

public class TimePickerCommandActivity_ViewBinding implements Unbinder {
  private TimePickerCommandActivity target;

  private View btnSendView;

  public TimePickerCommandActivity_ViewBinding(TimePickerCommandActivity target) {
    // Searches the decor view, so the content layout must be set first, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public TimePickerCommandActivity_ViewBinding(final TimePickerCommandActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // message names the field.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lvList, "field 'listView'", ListView.class);
    target.lyRoot = Utils.findRequiredViewAsType(source, R.id.lyRoot, "field 'lyRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'send'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", SubButton.class);
    btnSendView = view;
    // The debouncing listener ignores a second click that arrives before it re-enables, so a quick
    // double tap triggers one send.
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
    TimePickerCommandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.lyRoot = null;
    target.btnSend = null;
    target.toolbar = null;

    // Removing the listener drops its reference to the activity.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
