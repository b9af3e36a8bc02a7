/*
 * Binds and releases the three views of one read/write list row. The constructor looks each view
 * up by id in the source view, and fails if a view is absent or has the wrong type. unbind clears
 * the fields again. It may run only once: a second call throws because target is already null.
 */
package com.draradex.localmodelib.ui;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.localmodelib.R;

public class InputCommandActivity$LvItem_ViewBinding implements Unbinder {
  private InputCommandActivity.LvItem target;

  public InputCommandActivity$LvItem_ViewBinding(InputCommandActivity.LvItem target) {
    // The row itself is the view searched for its child ids.
    this(target, target);
  }

  public InputCommandActivity$LvItem_ViewBinding(InputCommandActivity.LvItem target, View source) {
    this.target = target;

    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", CheckedTextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    InputCommandActivity.LvItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tvValue = null;
    target.tvTitle = null;
  }
}
