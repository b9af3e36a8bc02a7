/*
 * Fills a list row's check-mark, value and title views by id from the row itself and clears them
 * on unbind; all three ids must exist in the row layout or binding throws.
 */
package com.draradex.localmodelib.ui;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.localmodelib.R;

public class TimePickerCommandActivity$LvItem_ViewBinding implements Unbinder {
  private TimePickerCommandActivity.LvItem target;

  public TimePickerCommandActivity$LvItem_ViewBinding(TimePickerCommandActivity.LvItem target) {
    // The row is its own view, so it serves as both the target and the search root.
    this(target, target);
  }

  public TimePickerCommandActivity$LvItem_ViewBinding(TimePickerCommandActivity.LvItem target,
      View source) {
    this.target = target;

    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", CheckedTextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TimePickerCommandActivity.LvItem target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tvValue = null;
    target.tvTitle = null;
  }
}
