/*
 * Formats Y-axis labels with a DecimalFormat built once from a pattern and a rounding mode.
 */
package com.draradex.solarmanpro.view.chart;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class MyYAxisValueFormatter implements YAxisValueFormatter {

    private DecimalFormat mFormat;

    public MyYAxisValueFormatter(String formatPattern, RoundingMode roundMode) {
        // A null pattern falls back to grouped thousands with up to two decimals, so 1234.567
        // shows as "1,234.57". A null mode falls back to half-up.
        if(formatPattern == null){
            formatPattern = "###,###,###,##0.##";
        }
        if(roundMode == null){
            roundMode = RoundingMode.HALF_UP;
        }
        mFormat = new DecimalFormat(formatPattern);
        mFormat.setRoundingMode(roundMode);
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        // The axis argument is ignored, so every label uses the same format.
        return mFormat.format(value);
    }
}
