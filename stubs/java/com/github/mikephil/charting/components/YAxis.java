/* Stand-in for MPAndroidChart (a customised 2.x fork): a Y axis. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * A Y axis on the left or right side of the chart, with its label position and formatter.
 */
public class YAxis extends AxisBase {

    /** The side of the chart an axis is on, and so the axis a data set is scaled against. */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    /** Whether labels are drawn beside the plot area or inside it. */
    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private YAxisValueFormatter mValueFormatter;
    private boolean mDrawLimitLinesBehindData;
    private final DecimalFormat mDefaultFormat = new DecimalFormat("#,##0.##");

    public YAxis(AxisDependency axisDependency) {
        mAxisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** The label text for a value: the formatter's, or grouped digits with up to 2 decimals. */
    public String getFormattedLabel(float value) {
        return mValueFormatter != null ? mValueFormatter.getFormattedValue(value, this)
                : mDefaultFormat.format(value);
    }

    /** Stored only: this stand-in has no limit lines. */
    public void setDrawLimitLinesBehindData(boolean enabled) {
        mDrawLimitLinesBehindData = enabled;
    }
}
