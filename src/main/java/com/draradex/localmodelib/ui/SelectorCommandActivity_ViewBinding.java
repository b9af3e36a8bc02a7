/*
 * Wires SelectorCommandActivity's list, root layout, send button and toolbar to views found in its
 * window, and routes send-button clicks to its send method. The constructor fills the fields.
 * unbind nulls them and removes the click listener, and it throws if called a second time.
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

public class SelectorCommandActivity_ViewBinding implements Unbinder {
  private SelectorCommandActivity target;

  private View view1647;

  /**
   * Searches the window's decor view, so the activity's content view must already be set; onCreate
   * does this before it binds.
   */
  public SelectorCommandActivity_ViewBinding(SelectorCommandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectorCommandActivity_ViewBinding(final SelectorCommandActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.lvList, "field 'listView'", ListView.class);
    target.lyRoot = Utils.findRequiredViewAsType(source, R.id.lyRoot, "field 'lyRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'send'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", SubButton.class);
    // Kept so that unbind can still remove the click listener after the btnSend field has been
    // nulled.
    view1647 = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap does not
    // call send twice.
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
    SelectorCommandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.lyRoot = null;
    target.btnSend = null;
    target.toolbar = null;

    view1647.setOnClickListener(null);
    view1647 = null;
  }
}
