/*
 * Fills the activity's listView and toolbar fields, which initView uses, by looking up lvList and
 * toolbar by id; the one-argument constructor searches the window's decor view. unbind nulls both
 * fields.
 */
package com.draradex.localmodelib.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.commonwidget.widget.SubToolbar;
import com.draradex.localmodelib.R;

public class ItalySelfTestReportActivity_ViewBinding implements Unbinder {
  private ItalySelfTestReportActivity target;

  public ItalySelfTestReportActivity_ViewBinding(ItalySelfTestReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ItalySelfTestReportActivity_ViewBinding(ItalySelfTestReportActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lvList, "field 'listView'", ListView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SubToolbar.class);
  }

  @Override
  public void unbind() {
    ItalySelfTestReportActivity target = this.target;
    // A second unbind throws here because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.toolbar = null;
  }
}
