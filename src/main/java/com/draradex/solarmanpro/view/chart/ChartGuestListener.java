package com.draradex.solarmanpro.view.chart;

import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * What a history chart reports: a value highlighted or cleared by touch, and a long press on a
 * value (with the label of its period, which hosts use to drill down).
 */
public interface ChartGuestListener extends OnChartValueSelectedListener {

    /**
     * The value is that of the pressed entry, and the date is the label of its period.
     */
    void onLongPressed(float value, String date);
}
