package com.draradex.solarmanpro.chart;

/**
 * One point of a history series as the bar and line charts draw it.
 */
public interface ChartModelImpl {

    /**
     * The label of the point: shown on the X axis and in the marker, and handed to long-press
     * listeners.
     */
    String getXValue();

    /**
     * The height of the point; ChartUtil takes the series maximum from it so the charts can pick
     * their unit.
     */
    float getYValue();

    /**
     * The X position of the point, or -1 to place it at its position in the list (the line chart
     * skips such points).
     */
    int getXIndex();
}
