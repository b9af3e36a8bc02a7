package com.draradex.solarmanpro.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.PlantDataDetailActivity;
import com.draradex.solarmanpro.activity.PlantMainActivity;
import com.draradex.solarmanpro.base.AbsFrameLayout;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.dialog.CustomRadioDialog;
import com.draradex.solarmanpro.http.api.retBean.GetPlantRTDataRetBean;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.widget.SubTextView;

/**
 * The generation card of a plant's real-time data: present power and the energy of today, this
 * month, this year and in total. The total follows the plant's energy mode (2: the real total
 * measured by the meters, otherwise the inverters' total); the "?" button explains the modes and
 * lets the user switch.
 */
public class PlantRTGeneratePowerView extends AbsFrameLayout<AbstractActivity> {

    TextView tvCurrentPower;
    TextView tvTodayEnergy;
    TextView tvMonthEnergy;
    TextView tvYearEnergy;
    ImageView ivDoubtPower;
    TextView tvGeneration;
    SubTextView tvTotalEnergy;

    public PlantRTGeneratePowerView(Context context) {
        super(context, null, R.layout.plant_rt_generate_power_view);
    }

    public void update(GetPlantRTDataRetBean bean) {
        GetPlantRTDataRetBean.PlantDataEntity data = bean.getPlantData();
        // Power uses 22 and 14, the same sizes as the grid card.
        tvCurrentPower.setText(data.getPower().toPowerSpanStr(22, 14));
        // The "generating" label shows only while there is power.
        tvGeneration.setVisibility(data.getPower().isValid && data.getPower().value > 0 ? View.VISIBLE : View.INVISIBLE);
        tvTodayEnergy.setText(data.getEnergyToday().toEnergySpanStr(15, 10));
        tvMonthEnergy.setText(data.getEnergyMonth().toEnergySpanStr(15, 10));
        tvYearEnergy.setText(data.getEnergyYear().toEnergySpanStr(15, 10));
        // A missing or non-numeric energy type reads as 1. Only 2 selects the meters' real total.
        if (StringUtil.getIntValue(bean.getEnergyType(), 1) == 2) {
            tvTotalEnergy.setText(data.getEnergyTotalReal().toEnergySpanStr(15, 10));
        } else {
            tvTotalEnergy.setText(data.getEnergyTotal().toEnergySpanStr(15, 10));
        }
    }

    /** The energy-mode dialog: the current mode is checked; choosing the other one switches it. */
    void showDialog1() {
        // Hosts other than the two activities below get mode 1.
        int mode = 1;
        if (mPActivity instanceof PlantMainActivity) {
            mode = ((PlantMainActivity) mPActivity).getEnergyType();
        } else if (mPActivity instanceof PlantDataDetailActivity) {
            mode = ((PlantDataDetailActivity) mPActivity).getEnergyType();
        }
        new CustomRadioDialog.Builder(mPActivity)
                .setTitle(getResources().getString(R.string.plant_rt_generate_power_view_8))
                .setMessage1(getResources().getString(R.string.plant_rt_generate_power_view_9))
                .setMessage2(getResources().getString(R.string.plant_rt_generate_power_view_10))
                .setMode(mode)
                .setNegativeButton(getResources().getString(R.string.plant_rt_generate_power_view_11), null)
                .setPositiveButton(getResources().getString(R.string.plant_rt_generate_power_view_12), null,
                        new CustomRadioDialog.OnCheckTypeListener() {
                            @Override
                            public void onInPutStringCompleted(int index) {
                                // For any other host, the choice is ignored.
                                if (mPActivity instanceof PlantMainActivity) {
                                    ((PlantMainActivity) mPActivity).gotoSetEnergyMode(index);
                                } else if (mPActivity instanceof PlantDataDetailActivity) {
                                    ((PlantDataDetailActivity) mPActivity).gotoSetEnergyMode(index);
                                }
                            }
                        })
                .create()
                .show();
    }
}
