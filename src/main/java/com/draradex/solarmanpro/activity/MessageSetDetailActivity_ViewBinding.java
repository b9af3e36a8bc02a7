/*
 * Binds the swEmail and swSms switches of MessageSetDetailActivity and connects btnBack to onBack
 * through a debouncing click listener. The back button is kept here so that unbind can remove its
 * listener, and unbind also nulls both switch fields.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.sevenheaven.iosswitch.ShSwitchView;

public class MessageSetDetailActivity_ViewBinding implements Unbinder {
  private MessageSetDetailActivity target;

  private View view2131296321;

  public MessageSetDetailActivity_ViewBinding(MessageSetDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageSetDetailActivity_ViewBinding(final MessageSetDetailActivity target, View source) {
    this.target = target;

    View view;
    // Both switches are required, so a layout without either id fails here before the activity's
    // onCreate attaches its switch listeners.
    target.swEmail = Utils.findRequiredViewAsType(source, R.id.swEmail, "field 'swEmail'", ShSwitchView.class);
    target.swSms = Utils.findRequiredViewAsType(source, R.id.swSms, "field 'swSms'", ShSwitchView.class);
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
    // Copying the target and then clearing the field makes a repeated unbind throw instead of
    // nulling fields twice.
    MessageSetDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swEmail = null;
    target.swSms = null;

    view2131296321.setOnClickListener(null);
    view2131296321 = null;
  }
}
