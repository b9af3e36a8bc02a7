/*
 * Writes the summary under an off-grid plant's chart for one period. updateUI first works out
 * three display strings, each starting as "--", then picks the label resources for the period and
 * formats each label with its string. No state is kept between calls, so each call replaces all
 * three texts.
 */
package com.draradex.solarmanpro.view;

import android.content.Context;
import android.widget.TextView;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.PlantMainActivity;
import com.draradex.solarmanpro.base.AbsFrameLayout;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.http.api.retBean.GetPlantCountDataRetBean;
import com.draradex.solarmanpro.util.StringUtil;

/**
 * The period summary under the chart of an off-grid plant: the energy generated and consumed in
 * the period, and the share of the consumption covered by the plant's own generation.
 */
public class PlantOfflineGridCountView extends AbsFrameLayout<PlantMainActivity> {

    private final TextView tvGeneration;
    private final TextView tvConsumption;
    private final TextView tvOwnShare;

    public PlantOfflineGridCountView(Context context) {
        super(context, null, R.layout.plant_offline_grid_count_view);
        tvGeneration = findViewById(R.id.tvGeneration);
        tvConsumption = findViewById(R.id.tvConsumption);
        tvOwnShare = findViewById(R.id.tvOwnShare);
    }

    /** A null bean shows "--"; a null period counts as a day. */
    public void updateUI(Type.PlantChartDate date, GetPlantCountDataRetBean.DataBean dataBean) {
        // Each string stays "--" unless the bean gives a usable value for it.
        String generation = "--";
        String consumption = "--";
        String share = "--";
        if (dataBean != null) {
            // formatPlantCountEnergyStr itself returns "--" for an invalid value, so only the bean
            // needs a null check here.
            generation = StringUtil.formatPlantCountEnergyStr(dataBean.getEnergy(), getContext());
            consumption = StringUtil.formatPlantCountEnergyStr(dataBean.getEnergy_useage(), getContext());
            // The share arrives as a ratio and is scaled by 100: "0.8" gives "80.0%" and "0.12345"
            // gives "12.3%", rounded half even; an invalid value keeps "--".
            if (StringUtil.isStringValueValid(dataBean.getEnergy_useage_gen())) {
                share = StringUtil.formatPercentHalfEvenStr(StringUtil.getFloatValue(dataBean.getEnergy_useage_gen()));
            }
        }
        int generationRes;
        int consumptionRes;
        // A null date, DAY and any value not listed fall to the day labels.
        switch (date == null ? Type.PlantChartDate.DAY : date) {
            case MONTH:
                generationRes = R.string.plant_offline_count_view_gen_month;
                consumptionRes = R.string.plant_offline_count_view_use_month;
                break;
            case YEAR:
                generationRes = R.string.plant_offline_count_view_gen_year;
                consumptionRes = R.string.plant_offline_count_view_use_year;
                break;
            case TOTAL:
                generationRes = R.string.plant_offline_count_view_gen_total;
                consumptionRes = R.string.plant_offline_count_view_use_total;
                break;
            default:
                generationRes = R.string.plant_offline_count_view_gen_day;
                consumptionRes = R.string.plant_offline_count_view_use_day;
                break;
        }
        // Each label resource is a format string that takes the value as its one argument.
        tvGeneration.setText(getResources().getString(generationRes, generation));
        tvConsumption.setText(getResources().getString(consumptionRes, consumption));
        tvOwnShare.setText(getResources().getString(R.string.plant_offline_count_view_share, share));
    }
}
