package com.draradex.solarmanpro.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Formats numbers with DecimalFormat patterns such as "#0.00".
 */
public class FormatUtil {

    private FormatUtil() {
    }

    /**
     * value written with the pattern, rounded the DecimalFormat default way (half-even).
     */
    public static String format(double value, String pattern) {
        // Half-even rounding with "#0" gives "2" for 2.5 and "4" for 3.5.
        return new DecimalFormat(pattern).format(value);
    }

    /**
     * value written with the pattern, rounded half-up: 2.345f gives "2.35" with "#0.00". The float
     * is rounded as its decimal text, not as its binary approximation 2.3449999.
     */
    public static String formatHalfUp(float value, String pattern) {
        return formatHalfUp(new BigDecimal(Float.toString(value)), pattern);
    }

    public static String formatHalfUp(double value, String pattern) {
        // valueOf goes through Double.toString, so 2.675 rounds half-up to 2.68 rather than from
        // its binary value 2.67499.
        return formatHalfUp(BigDecimal.valueOf(value), pattern);
    }

    private static String formatHalfUp(BigDecimal value, String pattern) {
        // The default locale's symbols apply, so the decimal separator may be a comma.
        DecimalFormat format = new DecimalFormat(pattern);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /**
     * A fraction as a percentage with at most two decimals: 0.3 gives "30%", 0.0485 "4.85%".
     */
    public static String convertFloatToPercentStr(double fraction) {
        // movePointRight scales exactly in decimal, so 0.0485 becomes 4.85 with no float error
        // before rounding.
        return formatHalfUp(BigDecimal.valueOf(fraction).movePointRight(2), "#0.##") + "%";
    }
}
