/* Stand-in for MPAndroidChart (a customised 2.x fork): the data of a bar chart. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.XEntry;

import java.util.List;

/**
 * X labels and bar data sets for a BarChart.
 */
public class BarData extends ChartData<BarDataSet> {

    public BarData(List<XEntry> xVals) {
        super(xVals);
    }
}
