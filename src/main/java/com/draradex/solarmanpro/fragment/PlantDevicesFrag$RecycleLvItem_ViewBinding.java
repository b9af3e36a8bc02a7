/*
 * Attaches a recycle-bin row's name, model and deletion-time text views by ID, and detaches them
 * in unbind.
 */
package com.draradex.solarmanpro.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubTextView;

public class PlantDevicesFrag$RecycleLvItem_ViewBinding implements Unbinder {
  private PlantDevicesFrag.RecycleLvItem target;

  @UiThread
  public PlantDevicesFrag$RecycleLvItem_ViewBinding(PlantDevicesFrag.RecycleLvItem target) {
    // The row doubles as the view whose subtree is searched.
    this(target, target);
  }

  @UiThread
  public PlantDevicesFrag$RecycleLvItem_ViewBinding(PlantDevicesFrag.RecycleLvItem target,
      View source) {
    this.target = target;

    // A missing ID, or a view there that is not a SubTextView, makes the lookup throw, so the row
    // layout must declare all three.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", SubTextView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tvModel, "field 'tvModel'", SubTextView.class);
    target.tvDelTime = Utils.findRequiredViewAsType(source, R.id.tvDelTime, "field 'tvDelTime'", SubTextView.class);
  }

  @Override
  public void unbind() {
    PlantDevicesFrag.RecycleLvItem target = this.target;
    // Rejects a repeat call, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvModel = null;
    target.tvDelTime = null;
  }
}
