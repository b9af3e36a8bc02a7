/*
 * Binds PlantDataSetAllPowerGridFlowView to its dash view, type label and title with ButterKnife,
 * routing debounced taps on the type label to onChange; unbind, allowed once, clears the three
 * fields and the listener.
 */
package com.draradex.solarmanpro.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.DashFlowView;
import com.draradex.solarmanpro.widget.SubTextView;

public class PlantDataSetAllPowerGridFlowView_ViewBinding implements Unbinder {
  private PlantDataSetAllPowerGridFlowView target;

  private View tvTypeClickView;

  /**
   * Searches the ids inside the target view itself.
   */
  public PlantDataSetAllPowerGridFlowView_ViewBinding(PlantDataSetAllPowerGridFlowView target) {
    this(target, target);
  }

  public PlantDataSetAllPowerGridFlowView_ViewBinding(final PlantDataSetAllPowerGridFlowView target,
                                                      View source) {
    this.target = target;

    View view;
    target.dashView = Utils.findRequiredViewAsType(source, R.id.dashView, "field 'dashView'", DashFlowView.class);
    // A missing id throws IllegalStateException naming both the field and onChange.
    view = Utils.findRequiredView(source, R.id.tvType, "field 'tvType' and method 'onChange'");
    target.tvType = Utils.castView(view, R.id.tvType, "field 'tvType'", SubTextView.class);
    tvTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChange();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", SubTextView.class);
  }

  @Override
  public void unbind() {
    PlantDataSetAllPowerGridFlowView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dashView = null;
    target.tvType = null;
    target.tvTitle = null;

    // Removing the listener stops a retained label from calling onChange on the unbound target.
    tvTypeClickView.setOnClickListener(null);
    tvTypeClickView = null;
  }
}
