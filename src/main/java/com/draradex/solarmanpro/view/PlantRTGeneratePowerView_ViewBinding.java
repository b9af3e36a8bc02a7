/*
 * Connects a PlantRTGeneratePowerView's text fields and info icon to the views in its layout by
 * resource id, and routes clicks on that icon to the view's showDialog1 method. The constructor
 * fills every field. The icon view is kept so that unbind can later remove its click listener and
 * clear the fields, which follows ButterKnife's Unbinder contract.
 */
package com.draradex.solarmanpro.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubTextView;

public class PlantRTGeneratePowerView_ViewBinding implements Unbinder {
  private PlantRTGeneratePowerView target;

  /**
   * Holds the info icon so that unbind can remove the click listener that was attached in the
   * constructor.
   */
  private View view2131296576;

  /**
   * Uses the target itself as the root for the lookups, since the custom view already holds its
   * own child views.
   */
  public PlantRTGeneratePowerView_ViewBinding(PlantRTGeneratePowerView target) {
    this(target, target);
  }

  /**
   * Each lookup throws if the id is absent or the view has the wrong type, so the layout must
   * already be in the view tree when this runs.
   */
  public PlantRTGeneratePowerView_ViewBinding(final PlantRTGeneratePowerView target, View source) {
    this.target = target;

    View view;
    target.tvCurrentPower = Utils.findRequiredViewAsType(source, R.id.tvCurrentPower, "field 'tvCurrentPower'", TextView.class);
    target.tvTodayEnergy = Utils.findRequiredViewAsType(source, R.id.tvTodayEnergy, "field 'tvTodayEnergy'", TextView.class);
    target.tvMonthEnergy = Utils.findRequiredViewAsType(source, R.id.tvMonthEnergy, "field 'tvMonthEnergy'", TextView.class);
    target.tvYearEnergy = Utils.findRequiredViewAsType(source, R.id.tvYearEnergy, "field 'tvYearEnergy'", TextView.class);
    // The view is looked up once and used in two ways: cast into the field, and kept as the host
    // of the click listener.
    view = Utils.findRequiredView(source, R.id.ivDoubtPower, "field 'ivDoubtPower' and method 'showDialog1'");
    target.ivDoubtPower = Utils.castView(view, R.id.ivDoubtPower, "field 'ivDoubtPower'", ImageView.class);
    view2131296576 = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so one burst of
    // taps opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialog1();
      }
    });
    target.tvGeneration = Utils.findRequiredViewAsType(source, R.id.tvGeneration, "field 'tvGeneration'", TextView.class);
    target.tvTotalEnergy = Utils.findRequiredViewAsType(source, R.id.tvTotalEnergy, "field 'tvTotalEnergy'", SubTextView.class);
  }

  @Override
  public void unbind() {
    PlantRTGeneratePowerView target = this.target;
    // A second call to unbind throws, because target was cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentPower = null;
    target.tvTodayEnergy = null;
    target.tvMonthEnergy = null;
    target.tvYearEnergy = null;
    target.ivDoubtPower = null;
    target.tvGeneration = null;
    target.tvTotalEnergy = null;

    // Removing the listener drops the anonymous class's hold on the target view.
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
  }
}
