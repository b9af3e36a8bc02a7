/*
 * Connects an LvItem row to its four TextViews: the constructor looks each one up by id in the
 * source view and stores it in tv1 to tv4, and unbind clears them again. The one-argument
 * constructor uses the item itself as the source view.
 */
package com.draradex.localmodelib.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.localmodelib.R;

public class ItalySelfTestReportActivity$LvItem_ViewBinding implements Unbinder {
  private ItalySelfTestReportActivity.LvItem target;

  public ItalySelfTestReportActivity$LvItem_ViewBinding(ItalySelfTestReportActivity.LvItem target) {
    this(target, target);
  }

  public ItalySelfTestReportActivity$LvItem_ViewBinding(ItalySelfTestReportActivity.LvItem target,
      View source) {
    this.target = target;

    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
  }

  @Override
  public void unbind() {
    ItalySelfTestReportActivity.LvItem target = this.target;
    // A second unbind throws here because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
  }
}
