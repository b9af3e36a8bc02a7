/* Stand-in for MPAndroidChart (a customised 2.x fork): the Y axis label formatter. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

/**
 * Turns a Y axis label value into its text.
 */
public interface YAxisValueFormatter {

    String getFormattedValue(float value, YAxis yAxis);
}
