/*
 * Binds and releases the four text views of one result list row: the constructor looks each one up
 * by id inside the row's own view tree and stores it in the row's fields, and unbind nulls them
 * again.
 */
package com.draradex.localmodelib.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.localmodelib.R;

public class ItalySelfTestResultActivity$LvItem_ViewBinding implements Unbinder {
  private ItalySelfTestResultActivity.LvItem target;

  public ItalySelfTestResultActivity$LvItem_ViewBinding(ItalySelfTestResultActivity.LvItem target) {
    // Uses the row itself as the search root, which compiles only because the row type is a View.
    this(target, target);
  }

  public ItalySelfTestResultActivity$LvItem_ViewBinding(ItalySelfTestResultActivity.LvItem target,
      View source) {
    this.target = target;

    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
  }

  @Override
  public void unbind() {
    ItalySelfTestResultActivity.LvItem target = this.target;
    // target is nulled right after this check, so a second unbind call always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
  }
}
