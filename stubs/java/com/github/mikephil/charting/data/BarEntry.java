/* Stand-in for MPAndroidChart (a customised 2.x fork): one bar of a bar data set. */
package com.github.mikephil.charting.data;

/**
 * The value of one bar.
 */
public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex, Object data) {
        super(val, xIndex, data);
    }
}
