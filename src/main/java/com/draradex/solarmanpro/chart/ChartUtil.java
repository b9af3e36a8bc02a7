package com.draradex.solarmanpro.chart;

import java.util.List;

/**
 * Helpers the plant and device charts share for scaling and spacing a series.
 */
public class ChartUtil {

    /**
     * The largest Y value of the series (the charts pick their unit from it); 0 for a null or
     * empty series.
     */
    public static float getMaxValue(List<? extends ChartModelImpl> values) {
        if (values == null || values.isEmpty()) {
            return 0f;
        }
        // Seeding with the first value rather than 0 keeps an all-negative series negative: {-5,
        // -2} gives -2, not 0.
        float max = values.get(0).getYValue();
        for (ChartModelImpl value : values) {
            if (value.getYValue() > max) {
                max = value.getYValue();
            }
        }
        return max;
    }

    /**
     * The gap between bars in percent of a slot: wide gaps for a few bars (a year's 12 months),
     * narrower ones as the count grows (a month's 31 days and more).
     */
    public static float getSpacePercent(int xValCount) {
        // E.g. 12 bars get 50, 28 bars get 35, 96 bars get 20.
        if (xValCount <= 12) {
            return 50f;
        } else if (xValCount <= 31) {
            return 35f;
        }
        return 20f;
    }
}
