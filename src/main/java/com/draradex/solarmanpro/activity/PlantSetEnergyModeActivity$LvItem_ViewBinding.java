/*
 * Binds the tv_1 CheckedTextView inside an energy-mode list row into its tv1 field, and clears
 * that field on unbind. The one-argument constructor uses the row itself as the search root, so
 * the row's layout must already be inflated into it.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;

public class PlantSetEnergyModeActivity$LvItem_ViewBinding implements Unbinder {
  private PlantSetEnergyModeActivity.LvItem target;

  public PlantSetEnergyModeActivity$LvItem_ViewBinding(PlantSetEnergyModeActivity.LvItem target) {
    this(target, target);
  }

  public PlantSetEnergyModeActivity$LvItem_ViewBinding(PlantSetEnergyModeActivity.LvItem target,
      View source) {
    this.target = target;

    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", CheckedTextView.class);
  }

  @Override
  public void unbind() {
    PlantSetEnergyModeActivity.LvItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.tv1 = null;
  }
}
