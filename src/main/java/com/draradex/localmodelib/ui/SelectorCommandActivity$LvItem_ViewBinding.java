/*
 * Binds the three views of one list row into an LvItem and clears them again. The one-argument
 * constructor searches the row view itself. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.draradex.localmodelib.ui;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.localmodelib.R;

public class SelectorCommandActivity$LvItem_ViewBinding implements Unbinder {
  private SelectorCommandActivity.LvItem target;

  public SelectorCommandActivity$LvItem_ViewBinding(SelectorCommandActivity.LvItem target) {
    this(target, target);
  }

  /**
   * Each lookup is by id and is required, so a row layout that lacks tv_1, tvValue or tvTitle, or
   * has another view type under one of those ids, fails here when the binding is built.
   */
  public SelectorCommandActivity$LvItem_ViewBinding(SelectorCommandActivity.LvItem target,
      View source) {
    this.target = target;

    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", CheckedTextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectorCommandActivity.LvItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tvValue = null;
    target.tvTitle = null;
  }
}
