/*
 * Connects the result screen's layout to its fields: it looks up the list, send button, toolbar
 * and status text by id, and routes debounced clicks on the send button to send(). unbind undoes
 * this by nulling the fields and removing the click listener.
 */
package com.draradex.localmodelib.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.commonwidget.widget.SubButton;
import com.draradex.commonwidget.widget.SubToolbar;
import com.draradex.localmodelib.R;

public class ItalySelfTestResultActivity_ViewBinding implements Unbinder {
  private ItalySelfTestResultActivity target;

  private View btnSendView;

  public ItalySelfTestResultActivity_ViewBinding(ItalySelfTestResultActivity target) {
    // Searches the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ItalySelfTestResultActivity_ViewBinding(final ItalySelfTestResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.lvList, "field 'listView'", ListView.class);
    // The text names both the field and the click method; it is used only in the exception raised
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'send'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", SubButton.class);
    // Kept so unbind can detach the listener after the activity's field has been cleared.
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.send();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SubToolbar.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
  }

  @Override
  public void unbind() {
    ItalySelfTestResultActivity target = this.target;
    // Calling unbind a second time fails here, since target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.btnSend = null;
    target.toolbar = null;
    target.tvState = null;

    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
