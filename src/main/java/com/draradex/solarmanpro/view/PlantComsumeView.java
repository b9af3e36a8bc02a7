/*
 * Shows a plant's current power use and its energy use for today, the month, the year and in
 * total. The constructor inflates plant_consume_view. Once the generated binder has filled the
 * five text fields, update writes formatted values from a real-time data response into them.
 */
package com.draradex.solarmanpro.view;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.PlantMainActivity;
import com.draradex.solarmanpro.base.AbsFrameLayout;
import com.draradex.solarmanpro.http.api.retBean.GetPlantRTDataRetBean;

public class PlantComsumeView extends AbsFrameLayout<PlantMainActivity> {
    @BindView(R.id.tvTotalConsumePower)
    TextView tvTotalConsumePower;
    @BindView(R.id.tvTotalComsumeEnergy)
    TextView tvTotalComsumeEnergy;
    @BindView(R.id.tvTodayComsumeEnergy)
    TextView tvTodayComsumeEnergy;
    @BindView(R.id.tvMonthComsumeEnergy)
    TextView tvMonthComsumeEnergy;
    @BindView(R.id.tvYearComsumeEnergy)
    TextView tvYearComsumeEnergy;


    public PlantComsumeView(Context context) {
        super(context, null, R.layout.plant_consume_view);
    }


    /**
     * Dereferences rtData and its plant data without checks, so both must be non-null, and the
     * bound fields must already be set.
     */
    public void update(GetPlantRTDataRetBean rtData) {
        tvTotalConsumePower.setText(rtData.getPlantData().getPowerUseage().toPowerSpanStr(25,15));
        tvTodayComsumeEnergy.setText(rtData.getPlantData().getEnergyUseageToday().toEnergySpanStr(20,15));
        tvMonthComsumeEnergy.setText(rtData.getPlantData().getEnergyUseageMonth().toEnergySpanStr(20,15));
        tvYearComsumeEnergy.setText(rtData.getPlantData().getEnergyUseageYear().toEnergySpanStr(20,15));
        tvTotalComsumeEnergy.setText(rtData.getPlantData().getEnergyUseageTotal().toEnergySpanStr(20,15));
    }
}
