/*
 * Attaches each annotated view field of PlantEnergyFlowView to the view with the matching id in
 * source, checked against its expected type. The description string is used if a lookup or cast
 * fails. The two tappable views are kept so that their click listeners, which call showDialog1 and
 * toDataDetail, can be removed later. unbind clears every field and listener and may run only once
 * per binding.
 */
package com.draradex.solarmanpro.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.BatteryQuantityImageView;
import com.draradex.solarmanpro.widget.PlantEnergyFlowWidget;
import com.draradex.solarmanpro.widget.SubTextView;

public class PlantEnergyFlowView_ViewBinding implements Unbinder {
  /**
   * This becomes null in unbind and marks the binding as cleared.
   */
  private PlantEnergyFlowView target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View ivDoubtPowerView;

  private View lyDetailView;

  public PlantEnergyFlowView_ViewBinding(PlantEnergyFlowView target) {
    // The view itself serves as the lookup root, so ids are searched within its own inflated
    // hierarchy.
    this(target, target);
  }

  public PlantEnergyFlowView_ViewBinding(final PlantEnergyFlowView target, View source) {
    this.target = target;

    // Reused for both tappable views, which need the raw View for the listener as well as the cast
    // field.
    View view;
    target.tvFadianPower = Utils.findRequiredViewAsType(source, R.id.tvFadianPower, "field 'tvFadianPower'", SubTextView.class);
    target.lyFadian = Utils.findRequiredViewAsType(source, R.id.lyFadian, "field 'lyFadian'", LinearLayout.class);
    target.tvDianwangPower = Utils.findRequiredViewAsType(source, R.id.tvDianwangPower, "field 'tvDianwangPower'", SubTextView.class);
    target.lyDianWang = Utils.findRequiredViewAsType(source, R.id.lyDianWang, "field 'lyDianWang'", LinearLayout.class);
    target.energyFlowWidget = Utils.findRequiredViewAsType(source, R.id.energyFlowWidget, "field 'energyFlowWidget'", PlantEnergyFlowWidget.class);
    target.tvPanglu = Utils.findRequiredViewAsType(source, R.id.tvPanglu, "field 'tvPanglu'", SubTextView.class);
    target.lyPanglu = Utils.findRequiredViewAsType(source, R.id.lyPanglu, "field 'lyPanglu'", LinearLayout.class);
    target.tvBatteryPercent = Utils.findRequiredViewAsType(source, R.id.tvBatteryPercent, "field 'tvBatteryPercent'", TextView.class);
    target.ivBatteryQuantity = Utils.findRequiredViewAsType(source, R.id.ivBatteryQuantity, "field 'ivBatteryQuantity'", BatteryQuantityImageView.class);
    target.tvDianchiPower = Utils.findRequiredViewAsType(source, R.id.tvDianchiPower, "field 'tvDianchiPower'", SubTextView.class);
    target.lyDianchi = Utils.findRequiredViewAsType(source, R.id.lyDianchi, "field 'lyDianchi'", LinearLayout.class);
    target.tvYongdianPower = Utils.findRequiredViewAsType(source, R.id.tvYongdianPower, "field 'tvYongdianPower'", SubTextView.class);
    target.lyYongdian = Utils.findRequiredViewAsType(source, R.id.lyYongdian, "field 'lyYongdian'", LinearLayout.class);
    target.layoutMicroinverter = Utils.findRequiredViewAsType(source, R.id.layoutMicroinverter, "field 'layoutMicroinverter'", LinearLayout.class);
    target.tvMicroinverter = Utils.findRequiredViewAsType(source, R.id.tvMicroinverter, "field 'tvMicroinverter'", SubTextView.class);
    target.layoutGenerator = Utils.findRequiredViewAsType(source, R.id.layoutGenerator, "field 'layoutGenerator'", LinearLayout.class);
    target.tvGenerator = Utils.findRequiredViewAsType(source, R.id.tvGenerator, "field 'tvGenerator'", SubTextView.class);
    target.tvTodayEnergy = Utils.findRequiredViewAsType(source, R.id.tvTodayEnergy, "field 'tvTodayEnergy'", SubTextView.class);
    target.tvMonthEnergy = Utils.findRequiredViewAsType(source, R.id.tvMonthEnergy, "field 'tvMonthEnergy'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.ivDoubtPower, "field 'ivDoubtPower' and method 'showDialog1'");
    target.ivDoubtPower = Utils.castView(view, R.id.ivDoubtPower, "field 'ivDoubtPower'", ImageView.class);
    ivDoubtPowerView = view;
    // DebouncingOnClickListener drops a rapid repeat tap, so a double tap does not open two
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialog1();
      }
    });
    target.tvTotalEnergy = Utils.findRequiredViewAsType(source, R.id.tvTotalEnergy, "field 'tvTotalEnergy'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.lyDetail, "field 'lyDetail' and method 'toDataDetail'");
    target.lyDetail = Utils.castView(view, R.id.lyDetail, "field 'lyDetail'", LinearLayout.class);
    lyDetailView = view;
    // The same debouncing applies to the detail row, so the detail screen is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDataDetail();
      }
    });
  }

  @Override
  public void unbind() {
    PlantEnergyFlowView target = this.target;
    // A second unbind throws instead of failing on the nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFadianPower = null;
    target.lyFadian = null;
    target.tvDianwangPower = null;
    target.lyDianWang = null;
    target.energyFlowWidget = null;
    target.tvPanglu = null;
    target.lyPanglu = null;
    target.tvBatteryPercent = null;
    target.ivBatteryQuantity = null;
    target.tvDianchiPower = null;
    target.lyDianchi = null;
    target.tvYongdianPower = null;
    target.lyYongdian = null;
    target.layoutMicroinverter = null;
    target.tvMicroinverter = null;
    target.layoutGenerator = null;
    target.tvGenerator = null;
    target.tvTodayEnergy = null;
    target.tvMonthEnergy = null;
    target.ivDoubtPower = null;
    target.tvTotalEnergy = null;
    target.lyDetail = null;

    // Removing the listeners keeps the views from holding a callback into target after unbinding.
    ivDoubtPowerView.setOnClickListener(null);
    ivDoubtPowerView = null;
    lyDetailView.setOnClickListener(null);
    lyDetailView = null;
  }
}
