/*
 * Fills a battery card from a plant real-time data response: update writes the battery power, a
 * status text and icon, the charge level and the charged and discharged energy figures into
 * package-private fields that PlantBatteryView_ViewBinding assigns, so binding has to happen
 * before update runs. The installation type picks which of two energy layouts is shown. Tapping
 * the doubt icon opens a tips dialog whose confirm button asks the host activity to switch the
 * plant type.
 */
package com.draradex.solarmanpro.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draradex.commonutil.javautil.BigDecimalUtils;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.PlantDataDetailActivity;
import com.draradex.solarmanpro.activity.PlantMainActivity;
import com.draradex.solarmanpro.base.AbsFrameLayout;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.dialog.CustomTipsDialog;
import com.draradex.solarmanpro.help.PlantInfoHelper;
import com.draradex.solarmanpro.http.api.retBean.GetPlantRTDataRetBean;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.widget.BatteryQuantityImageView;
import com.draradex.solarmanpro.widget.SubTextView;

import java.math.BigDecimal;

/**
 * 蓄电池
 */
public class PlantBatteryView extends AbsFrameLayout<AbstractActivity> {

    /**
     * Shown for every installation type except STORAGE, and holds only the daily charge and
     * discharge figures.
     */
    LinearLayout lyNoIn;
    /**
     * Shown only for STORAGE plants, with day, month, year and total figures in both directions.
     */
    LinearLayout lyStorage;
    ImageView ivDoubtBar;
    SubTextView tvBatteryPower;
    SubTextView tvDayChargeEnergy;
    SubTextView tvDayReChargeEnergy;
    SubTextView tvBatteryRate;
    SubTextView tvBatteryStatus;
    BatteryQuantityImageView ivBatteryQuantity;
    SubTextView tvDayChargeEnergy1;
    SubTextView tvMonthChargeEnergy;
    SubTextView tvYearChargeEnergy;
    SubTextView tvTotalChargeEnergy;
    SubTextView tvDayReChargeEnergy1;
    SubTextView tvMonthReChargeEnergy;
    SubTextView tvYearReChargeEnergy;
    SubTextView tvTotalReChargeEnergy;

    public PlantBatteryView(Context context) {
        super(context, null, R.layout.plant_battery_view);
    }

    /**
     * Expects bean and its plant data to be non-null; a null installationType takes the
     * non-storage layout.
     */
    public void update(GetPlantRTDataRetBean bean, Type.InstallationType installationType) {
        tvBatteryPower.setText(bean.getPlantData().getPowerBattery().toPowerSpanStr(22, 14));

        // The number of UNKNOW is passed as the fallback value for getIntValue, so a missing or
        // unreadable raw state is parsed from that number.
        Type.BatteryStatus status = PlantInfoHelper.parseBatteryStatus(StringUtil.getIntValue(bean.getPlantData().getStateBattery(), Type.BatteryStatus.UNKNOW.toNum()));
        tvBatteryStatus.setText(PlantInfoHelper.convertBatteryStatusToStr(status));
        // The status icon goes below the text; the three zeros leave the other sides without a
        // drawable.
        tvBatteryStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, PlantInfoHelper.convertBatteryStatusToRes(status));

        // With a level of "85" the label reads 85% and the gauge gets 85 divided by 100, that is
        // 0.85; without a valid level the label is hidden and the gauge falls back to its plain
        // image.
        if (StringUtil.isStringValueValid(bean.getPlantData().getBatterySoc())) {
            tvBatteryRate.setVisibility(View.VISIBLE);
            tvBatteryRate.setText(bean.getPlantData().getBatterySoc() + "%");
            updateBatteryPercent(BigDecimalUtils.divide(new BigDecimal(bean.getPlantData().getBatterySoc()), new BigDecimal("100"), 2));
        } else {
            tvBatteryRate.setVisibility(View.INVISIBLE);
            updateBatteryPercent(null);
        }

        // The status text is kept only while charging or discharging; INVISIBLE rather than GONE
        // keeps its space so the card does not shift.
        if (status == Type.BatteryStatus.CHARGING || status == Type.BatteryStatus.DISCHARGING) {
            tvBatteryStatus.setVisibility(View.VISIBLE);
        } else {
            tvBatteryStatus.setVisibility(View.INVISIBLE);
        }

        // GONE on the unused block removes it from measurement, so only one energy block takes
        // space.
        if (installationType != null && installationType == Type.InstallationType.STORAGE) {
            lyNoIn.setVisibility(View.GONE);
            lyStorage.setVisibility(View.VISIBLE);

            tvDayChargeEnergy1.setText(bean.getPlantData().getEnergyBatteryInDay().toEnergySpanStr(15, 10));
            tvDayReChargeEnergy1.setText(bean.getPlantData().getEnergyBatteryOutDay().toEnergySpanStr(15, 10));
            tvMonthChargeEnergy.setText(bean.getPlantData().getEnergyBatteryInMonth().toEnergySpanStr(15, 10));
            tvMonthReChargeEnergy.setText(bean.getPlantData().getEnergyBatteryOutMonth().toEnergySpanStr(15, 10));
            tvYearChargeEnergy.setText(bean.getPlantData().getEnergyBatteryInYear().toEnergySpanStr(15, 10));
            tvYearReChargeEnergy.setText(bean.getPlantData().getEnergyBatteryOutYear().toEnergySpanStr(15, 10));
            tvTotalChargeEnergy.setText(bean.getPlantData().getEnergyBatteryInTotal().toEnergySpanStr(15, 10));
            tvTotalReChargeEnergy.setText(bean.getPlantData().getEnergyBatteryOutTotal().toEnergySpanStr(15, 10));
        } else {
            lyNoIn.setVisibility(View.VISIBLE);
            lyStorage.setVisibility(View.GONE);

            tvDayChargeEnergy.setText(bean.getPlantData().getEnergyBatteryInDay().toEnergySpanStr(15, 10));
            tvDayReChargeEnergy.setText(bean.getPlantData().getEnergyBatteryOutDay().toEnergySpanStr(15, 10));
        }
    }

    /**
     * A null percent shows the plain battery image; a value switches to the flow-card selector and
     * passes the fraction on to the gauge.
     */
    private void updateBatteryPercent(BigDecimal percent) {
        if (percent != null) {
            ivBatteryQuantity.setVisibility(VISIBLE);
            ivBatteryQuantity.setImageResource(R.drawable.selector_battery_quantity_flow_card);
            ivBatteryQuantity.setElectricQuantity(percent);
        } else {
            ivBatteryQuantity.setImageResource(R.drawable.ic_battery_quantity_flow);
        }
    }

    /**
     * Runs from the ivDoubtBar click set up in the binding class.
     */
    void showDialog() {
        CustomTipsDialog.Builder builder = new CustomTipsDialog.Builder(mPActivity)
                .setTitle(getResources().getString(R.string.plant_battery_view_12))
                .setMessage(getResources().getString(R.string.plant_battery_view_13))
                .setPositiveButton(getResources().getString(R.string.plant_battery_view_14), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only PlantMainActivity and PlantDataDetailActivity hosts react; under
                        // any other host, or with no host, the confirm button does nothing here.
                        if (mPActivity != null) {
                            if (mPActivity instanceof PlantMainActivity) {
                                ((PlantMainActivity) mPActivity).gotoSwitchPlantType();
                            }

                            if (mPActivity instanceof PlantDataDetailActivity) {
                                ((PlantDataDetailActivity) mPActivity).gotoSwitchPlantType();
                            }
                        }
                    }
                })
                //设置取消按钮
                .setNegativeButton(getResources().getString(R.string.plant_battery_view_15), new DialogInterface.OnClickListener() {
                    // The cancel listener adds no action of its own.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //do nothing
                    }
                });
        builder.create().show();
    }

}
