/*
 * ButterKnife binding for one list row of PlantOwnerRelationshipActivity. It finds the tv_1
 * CheckedTextView and stores it in tv1, and unbind clears that field. A second unbind throws
 * IllegalStateException.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;

public class PlantOwnerRelationshipActivity$LvItem_ViewBinding implements Unbinder {
  private PlantOwnerRelationshipActivity.LvItem target;

  public PlantOwnerRelationshipActivity$LvItem_ViewBinding(PlantOwnerRelationshipActivity.LvItem target) {
    // The row item is itself a View, so it acts both as the target and as the root searched for
    // tv_1.
    this(target, target);
  }

  public PlantOwnerRelationshipActivity$LvItem_ViewBinding(PlantOwnerRelationshipActivity.LvItem target,
      View source) {
    this.target = target;

    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", CheckedTextView.class);
  }

  @Override
  public void unbind() {
    PlantOwnerRelationshipActivity.LvItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
  }
}
