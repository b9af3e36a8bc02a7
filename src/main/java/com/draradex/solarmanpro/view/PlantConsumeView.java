/*
 * Fills an electricity-use card from a plant real-time data response: update writes the current
 * usage power and the day, month, year and total usage energy, and shows a marker label only while
 * usage is above zero. The doubt icon, wired by PlantConsumeView_ViewBinding, opens the same kind
 * of switch-plant-type tips dialog as the battery card.
 */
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
import com.draradex.solarmanpro.dialog.CustomTipsDialog;
import com.draradex.solarmanpro.http.api.retBean.GetPlantRTDataRetBean;
import com.draradex.solarmanpro.widget.SubTextView;

/**
 * 用电量
 * */
public class PlantConsumeView extends AbsFrameLayout<AbstractActivity> {

    ImageView ivDoubtEric;
    SubTextView tvTotalConsumePower;
    SubTextView tvTodayConsumeEnergy;
    SubTextView tvMonthConsumeEnergy;
    SubTextView tvYearConsumeEnergy;
    SubTextView tvTotalConsumeEnergy;
    /**
     * Marker label toggled by update according to the current usage power.
     */
    TextView tvConsume;

    public PlantConsumeView(Context context) {
        super(context, null, R.layout.plant_consume_view);
    }

    /**
     * Expects bean and its plant data to be non-null and the fields to be bound already.
     */
    public void update(GetPlantRTDataRetBean bean) {
        tvTotalConsumePower.setText(bean.getPlantData().getPowerUseage().toPowerSpanStr(22,14));
        // Both checks must pass: an invalid reading, 0 or a negative value hides the label, so 1.2
        // shows it and 0 hides it; INVISIBLE keeps its space in the layout.
        if (bean.getPlantData().getPowerUseage().isValid
                && bean.getPlantData().getPowerUseage().value > 0) {
            tvConsume.setVisibility(View.VISIBLE);
        } else {
            tvConsume.setVisibility(View.INVISIBLE);
        }
        // The four periods are written unconditionally; how an invalid value looks is left to
        // toEnergySpanStr.
        tvTodayConsumeEnergy.setText(bean.getPlantData().getEnergyUseageToday().toEnergySpanStr(15,10));
        tvMonthConsumeEnergy.setText(bean.getPlantData().getEnergyUseageMonth().toEnergySpanStr(15,10));
        tvYearConsumeEnergy.setText(bean.getPlantData().getEnergyUseageYear().toEnergySpanStr(15,10));
        tvTotalConsumeEnergy.setText(bean.getPlantData().getEnergyUseageTotal().toEnergySpanStr(15,10));
    }

    /**
     * Runs from the ivDoubtEric click; only PlantMainActivity and PlantDataDetailActivity hosts
     * act on the confirm button, and cancel adds no action.
     */
    void showDialog() {
        CustomTipsDialog.Builder builder = new CustomTipsDialog.Builder(mPActivity)
                .setTitle(getResources().getString(R.string.plant_consume_view_7))
                .setMessage(getResources().getString(R.string.plant_consume_view_8))
                .setPositiveButton(getResources().getString(R.string.plant_consume_view_9), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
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
                .setNegativeButton(getResources().getString(R.string.plant_consume_view_10), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //do nothing
                    }
                });
        builder.create().show();
    }

}
