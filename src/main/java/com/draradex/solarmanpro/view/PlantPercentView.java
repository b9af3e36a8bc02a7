/*
 * Writes the five self-consumption percentages of a real-time response into the card's text views.
 * The constructor looks the views up once, and update reads each value from the bean's plant data
 * and passes it through percent.
 */
package com.draradex.solarmanpro.view;

import android.content.Context;
import android.widget.TextView;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbsFrameLayout;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.http.api.retBean.GetPlantRTDataRetBean;
import com.draradex.solarmanpro.util.NumStrParseUtil;

import java.util.Locale;

/**
 * The self-consumption card: the share of the generation used on site now, today, this month,
 * this year and in total (the server sends percentages).
 */
public class PlantPercentView extends AbsFrameLayout<AbstractActivity> {

    private final TextView tvPercentNow;
    private final TextView tvPercentToday;
    private final TextView tvPercentMonth;
    private final TextView tvPercentYear;
    private final TextView tvPercentTotal;

    public PlantPercentView(Context context) {
        super(context, null, R.layout.plant_percent_view);
        tvPercentNow = findViewById(R.id.tvPercentNow);
        tvPercentToday = findViewById(R.id.tvPercentToday);
        tvPercentMonth = findViewById(R.id.tvPercentMonth);
        tvPercentYear = findViewById(R.id.tvPercentYear);
        tvPercentTotal = findViewById(R.id.tvPercentTotal);
    }

    /**
     * The bean and its plant data must be present; there is no null check.
     */
    public void update(GetPlantRTDataRetBean bean) {
        GetPlantRTDataRetBean.PlantDataEntity data = bean.getPlantData();
        tvPercentNow.setText(percent(data.getUseselfPercent()));
        tvPercentToday.setText(percent(data.getUseselfPercentDay()));
        tvPercentMonth.setText(percent(data.getUseselfPercentMonth()));
        tvPercentYear.setText(percent(data.getUseselfPercentYear()));
        tvPercentTotal.setText(percent(data.getUseselfPercentTotal()));
    }

    /**
     * The value is already a percentage, so it is not scaled: 45.67 gives "45.7%". Locale.US keeps
     * the decimal point a dot on any device, "%%" prints the sign, and an invalid value shows
     * "--".
     */
    private static String percent(NumStrParseUtil.FloatV v) {
        return v.isValid ? String.format(Locale.US, "%.1f%%", v.value) : "--";
    }
}
