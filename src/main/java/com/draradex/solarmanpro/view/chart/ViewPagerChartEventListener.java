package com.draradex.solarmanpro.view.chart;

import com.draradex.solarmanpro.bean.chart.BaseChartParam;

/**
 * Events of a paged history chart (PlantChartView, DeviceChartView) for its host: the page shown
 * changed, a value was selected or cleared, the chosen parameters changed, a value was long
 * pressed.
 *
 * @param <T> the page data type
 */
public interface ViewPagerChartEventListener<T> {

    /**
     * Called with the data of the page now shown.
     */
    void onPageDataChanged(T currentData);

    void onChartValueSelected(float value, String date);

    void onChartNothingSelected();

    /**
     * Called when the user picks other parameters.
     */
    void onParamChanged(BaseChartParam newParam);

    void onLongPressed(float value, String date);
}
