/*
 * ButterKnife binding that finds etName in the activity's decor view, failing fast if the id is
 * missing. unbind clears the field, and a second unbind throws because target has already been set
 * to null.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubEditText;

public class PlantNoBindOwnerActivity_ViewBinding implements Unbinder {
  private PlantNoBindOwnerActivity target;

  public PlantNoBindOwnerActivity_ViewBinding(PlantNoBindOwnerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlantNoBindOwnerActivity_ViewBinding(PlantNoBindOwnerActivity target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", SubEditText.class);
  }

  @Override
  public void unbind() {
    PlantNoBindOwnerActivity target = this.target;
    // The null check catches a repeat unbind, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
  }
}
