/*
 * Stores the fragment's pull-to-refresh list, found by id in the source view, in its lvData field,
 * and nulls that field on unbind.
 */
package com.draradex.solarmanpro.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draradex.solarmanpro.R;

public class TCollectorSearchFragment_ViewBinding implements Unbinder {
  private TCollectorSearchFragment target;

  public TCollectorSearchFragment_ViewBinding(TCollectorSearchFragment target,View source) {
    this.target = target;

    target.lvData = Utils.findRequiredViewAsType(source, R.id.lvData, "field 'lvData'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    TCollectorSearchFragment target = this.target;
    // A second unbind throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvData = null;
  }
}
