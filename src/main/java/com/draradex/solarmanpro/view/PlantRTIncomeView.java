/*
 * Shows a plant's income for today, this month, this year and in total, inside a frame layout
 * built from plant_income_view. The paired binding class fills the view fields and routes taps on
 * the info icon to showDialog. update then writes money-formatted text into those fields.
 */
package com.draradex.solarmanpro.view;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbsFrameLayout;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.dialog.CustomScrollDialog;
import com.draradex.solarmanpro.http.api.retBean.GetPlantRTDataRetBean;
import com.draradex.solarmanpro.util.StringUtil;

public class PlantRTIncomeView extends AbsFrameLayout<AbstractActivity> {
    TextView tvTodayIncome;
    TextView tvMonthIncome;
    TextView tvYearIncome;
    TextView tvTotalIncome;
    ImageView ivDoubtIncome;

    public PlantRTIncomeView(Context context) {
        // Passes the layout resource to the base class, with no attribute set.
        super(context, null, R.layout.plant_income_view);

    }

    /**
     * The bean and its plant data must be non-null, and so must each income value that is read;
     * the fields must be bound before this is called.
     */
    public void update(GetPlantRTDataRetBean getPlantRTDataRetBean, String sign) {

        // A null or empty currency sign falls back to "CNY", so every income line always gets a
        // sign.
        if (sign == null || sign.equals("")) {
            sign = "CNY";
        }

        // The fallback of 1 is used when the energy type can't be read. A type of 2 shows the real
        // total income; any other value, including that fallback, shows the plain total.
        int energyType = StringUtil.getIntValue(getPlantRTDataRetBean.getEnergyType(),1);

        // Today's figure is formatted with the larger pair of arguments (22, 14). Month, year and
        // total use (15, 10).
        tvTodayIncome.setText(getPlantRTDataRetBean.getPlantData().getIncomeToday().toMoneyConvertSpanStr(sign, 22, 14));
        tvMonthIncome.setText(getPlantRTDataRetBean.getPlantData().getIncomeMonth().toMoneyConvertSpanStr(sign, 15, 10));
        tvYearIncome.setText(getPlantRTDataRetBean.getPlantData().getIncomeYear().toMoneyConvertSpanStr(sign, 15, 10));
        if (energyType == 2) {
            tvTotalIncome.setText(getPlantRTDataRetBean.getPlantData().getIncomeTotalReal().toMoneyConvertSpanStr(sign, 15, 10));
        } else {
            tvTotalIncome.setText(getPlantRTDataRetBean.getPlantData().getIncomeTotal().toMoneyConvertSpanStr(sign, 15, 10));
        }
    }

    /**
     * Runs when the info icon is tapped. It opens a scrollable dialog with a fixed title and
     * message. The button's listener does nothing on its own.
     */
    void showDialog() {
        new CustomScrollDialog.Builder(mPActivity)
                .setTitle(getResources().getString(R.string.plant_income_view_6))
                .setMessage(getResources().getString(R.string.plant_income_view_7))
                .setPositiveButton(getResources().getString(R.string.plant_income_view_8),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        })
                .create()
                .show();
    }

}
