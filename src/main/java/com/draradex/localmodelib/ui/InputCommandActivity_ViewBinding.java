/*
 * Wires an InputCommandActivity to its views for the activity's lifetime. A constructor looks up
 * each view by id and stores it in the activity's own fields, and unbind later clears them. The
 * send button's view is also held here, because unbind must still detach its listener after the
 * activity's field has been nulled.
 */
package com.draradex.localmodelib.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.commonwidget.widget.SubButton;
import com.draradex.commonwidget.widget.SubEditText;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.commonwidget.widget.SubToolbar;
import com.draradex.localmodelib.R;

/**
 * Binds the input screen's toolbar, read/write list, input row and send button, and routes
 * btnSend clicks to send().
 */
public class InputCommandActivity_ViewBinding implements Unbinder {
  private InputCommandActivity target;

  private View btnSendView;

  public InputCommandActivity_ViewBinding(InputCommandActivity target) {
    // Looks up views under the window's decor view, so the activity's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public InputCommandActivity_ViewBinding(final InputCommandActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SubToolbar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lvList, "field 'listView'", ListView.class);
    target.lyInput = Utils.findRequiredViewAsType(source, R.id.lyInput, "field 'lyInput'", LinearLayout.class);
    target.tvInputTitle = Utils.findRequiredViewAsType(source, R.id.tvInputTitle, "field 'tvInputTitle'", SubTextView.class);
    target.tvInput = Utils.findRequiredViewAsType(source, R.id.tvInput, "field 'tvInput'", SubEditText.class);
    // The same view serves both the btnSend field and the click route, so it is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'send'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", SubButton.class);
    btnSendView = view;
    // Butterknife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a quick double tap calls send() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
  }

  @Override
  public void unbind() {
    InputCommandActivity target = this.target;
    // A second unbind throws rather than passing silently, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.listView = null;
    target.lyInput = null;
    target.tvInputTitle = null;
    target.tvInput = null;
    target.btnSend = null;

    // Removing the listener stops the button from keeping the activity reachable through the
    // captured target.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
