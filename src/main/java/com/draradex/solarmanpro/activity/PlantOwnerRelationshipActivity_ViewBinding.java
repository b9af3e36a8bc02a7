/*
 * ButterKnife binding that finds lv and tvOwner in the activity's decor view and forwards list
 * item clicks to onItemClicked with the row position. It keeps the list view so that unbind can
 * remove that listener and clear both fields.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubTextView;

public class PlantOwnerRelationshipActivity_ViewBinding implements Unbinder {
  private PlantOwnerRelationshipActivity target;

  private View lvView;

  public PlantOwnerRelationshipActivity_ViewBinding(PlantOwnerRelationshipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlantOwnerRelationshipActivity_ViewBinding(final PlantOwnerRelationshipActivity target,
      View source) {
    this.target = target;

    View view;
    // The id is required: a layout without lv throws here, and the message names both the field
    // and the click method.
    view = Utils.findRequiredView(source, R.id.lv, "field 'lv' and method 'onItemClicked'");
    target.lv = Utils.castView(view, R.id.lv, "field 'lv'", ListView.class);
    // The raw view is kept because unbind must detach the click listener after target.lv is set to
    // null.
    lvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is passed on; onItemClicked reads the checked state from lv itself.
        target.onItemClicked(position);
      }
    });
    target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tvOwner, "field 'tvOwner'", SubTextView.class);
  }

  @Override
  public void unbind() {
    PlantOwnerRelationshipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null first, so any later unbind call fails the check above instead of
    // clearing the fields twice.
    this.target = null;

    target.lv = null;
    target.tvOwner = null;

    ((AdapterView<?>) lvView).setOnItemClickListener(null);
    lvView = null;
  }
}
