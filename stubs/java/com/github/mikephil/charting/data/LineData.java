/* Stand-in for MPAndroidChart (a customised 2.x fork): the data of a line chart. */
package com.github.mikephil.charting.data;

/**
 * X labels and line data sets for an XFixedLineChart; starts without labels.
 */
public class LineData extends ChartData<XFixedLineDataSet> {

    public LineData() {
        super(null);
    }
}
