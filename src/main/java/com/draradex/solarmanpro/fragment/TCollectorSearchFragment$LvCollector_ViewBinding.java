/*
 * Fills the four SubTextView fields of one LvCollector search-result row from views found by id
 * inside a given source view, and clears them again in unbind. No listeners are attached, so
 * unbinding only nulls the fields.
 */
package com.draradex.solarmanpro.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubTextView;

public class TCollectorSearchFragment$LvCollector_ViewBinding implements Unbinder {
  private TCollectorSearchFragment.LvCollector target;

  /**
   * The row itself serves as the source, so the lookups search the row's own subviews.
   */
  public TCollectorSearchFragment$LvCollector_ViewBinding(TCollectorSearchFragment.LvCollector target) {
    this(target, target);
  }

  public TCollectorSearchFragment$LvCollector_ViewBinding(TCollectorSearchFragment.LvCollector target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", SubTextView.class);
    target.tvCollectorSn = Utils.findRequiredViewAsType(source, R.id.tvCollectorSn, "field 'tvCollectorSn'", SubTextView.class);
    target.tvInverterSn = Utils.findRequiredViewAsType(source, R.id.tvInverterSn, "field 'tvInverterSn'", SubTextView.class);
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tvStationName, "field 'tvStationName'", SubTextView.class);
  }

  @Override
  public void unbind() {
    TCollectorSearchFragment.LvCollector target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCollectorSn = null;
    target.tvInverterSn = null;
    target.tvStationName = null;
  }
}
