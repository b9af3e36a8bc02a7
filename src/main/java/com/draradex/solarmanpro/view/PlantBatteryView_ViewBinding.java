/*
 * Connects a PlantBatteryView to the views of its layout with ButterKnife: the constructor looks
 * up each required id under source, assigns it to the matching field and wires the doubt icon's
 * click to showDialog, and unbind later clears those fields and the listener. The object holds the
 * target between the two calls, and unbind may run only once.
 */
package com.draradex.solarmanpro.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.BatteryQuantityImageView;
import com.draradex.solarmanpro.widget.SubTextView;

public class PlantBatteryView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses that null to detect a second call.
   */
  private PlantBatteryView target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View doubtBarClickView;

  /**
   * Searches the ids inside the target view itself.
   */
  public PlantBatteryView_ViewBinding(PlantBatteryView target) {
    this(target, target);
  }

  public PlantBatteryView_ViewBinding(final PlantBatteryView target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field when the id is absent
    // from source, so a layout missing one of these ids fails at bind time rather than later in
    // update.
    target.lyNoIn = Utils.findRequiredViewAsType(source, R.id.lyNoIn, "field 'lyNoIn'", LinearLayout.class);
    target.lyStorage = Utils.findRequiredViewAsType(source, R.id.lyStorage, "field 'lyStorage'", LinearLayout.class);
    View view;
    // The description names both the field and showDialog so a failed lookup reports both uses of
    // this view.
    view = Utils.findRequiredView(source, R.id.ivDoubtBar, "field 'ivDoubtBar' and method 'showDialog'");
    target.ivDoubtBar = Utils.castView(view, R.id.ivDoubtBar, "field 'ivDoubtBar'", ImageView.class);
    doubtBarClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the reset it
    // posts, so a rapid double tap opens one dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialog();
      }
    });
    target.tvBatteryPower = Utils.findRequiredViewAsType(source, R.id.tvBatteryPower, "field 'tvBatteryPower'", SubTextView.class);
    target.tvDayChargeEnergy = Utils.findRequiredViewAsType(source, R.id.tvDayChargeEnergy, "field 'tvDayChargeEnergy'", SubTextView.class);
    target.tvDayReChargeEnergy = Utils.findRequiredViewAsType(source, R.id.tvDayReChargeEnergy, "field 'tvDayReChargeEnergy'", SubTextView.class);
    target.tvBatteryRate = Utils.findRequiredViewAsType(source, R.id.tvBatteryRate, "field 'tvBatteryRate'", SubTextView.class);
    target.tvBatteryStatus = Utils.findRequiredViewAsType(source, R.id.tvBatteryStatus, "field 'tvBatteryStatus'", SubTextView.class);
    target.ivBatteryQuantity = Utils.findRequiredViewAsType(source, R.id.ivBatteryQuantity, "field 'ivBatteryQuantity'", BatteryQuantityImageView.class);
    target.tvDayChargeEnergy1 = Utils.findRequiredViewAsType(source, R.id.tvDayChargeEnergy1, "field 'tvDayChargeEnergy1'", SubTextView.class);
    target.tvMonthChargeEnergy = Utils.findRequiredViewAsType(source, R.id.tvMonthChargeEnergy, "field 'tvMonthChargeEnergy'", SubTextView.class);
    target.tvYearChargeEnergy = Utils.findRequiredViewAsType(source, R.id.tvYearChargeEnergy, "field 'tvYearChargeEnergy'", SubTextView.class);
    target.tvTotalChargeEnergy = Utils.findRequiredViewAsType(source, R.id.tvTotalChargeEnergy, "field 'tvTotalChargeEnergy'", SubTextView.class);
    target.tvDayReChargeEnergy1 = Utils.findRequiredViewAsType(source, R.id.tvDayReChargeEnergy1, "field 'tvDayReChargeEnergy1'", SubTextView.class);
    target.tvMonthReChargeEnergy = Utils.findRequiredViewAsType(source, R.id.tvMonthReChargeEnergy, "field 'tvMonthReChargeEnergy'", SubTextView.class);
    target.tvYearReChargeEnergy = Utils.findRequiredViewAsType(source, R.id.tvYearReChargeEnergy, "field 'tvYearReChargeEnergy'", SubTextView.class);
    target.tvTotalReChargeEnergy = Utils.findRequiredViewAsType(source, R.id.tvTotalReChargeEnergy, "field 'tvTotalReChargeEnergy'", SubTextView.class);
  }

  @Override
  public void unbind() {
    PlantBatteryView target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, update on the same target would dereference null fields, so it must be bound
    // again before reuse.
    target.lyNoIn = null;
    target.lyStorage = null;
    target.ivDoubtBar = null;
    target.tvBatteryPower = null;
    target.tvDayChargeEnergy = null;
    target.tvDayReChargeEnergy = null;
    target.tvBatteryRate = null;
    target.tvBatteryStatus = null;
    target.ivBatteryQuantity = null;
    target.tvDayChargeEnergy1 = null;
    target.tvMonthChargeEnergy = null;
    target.tvYearChargeEnergy = null;
    target.tvTotalChargeEnergy = null;
    target.tvDayReChargeEnergy1 = null;
    target.tvMonthReChargeEnergy = null;
    target.tvYearReChargeEnergy = null;
    target.tvTotalReChargeEnergy = null;

    // Detaching the listener keeps a retained icon from calling showDialog on the unbound target.
    doubtBarClickView.setOnClickListener(null);
    doubtBarClickView = null;
  }
}
