package com.draradex.commonutil.formatutil;

import java.math.BigDecimal;

/**
 * Formats numbers for display.
 */
public class FormatUtils {

    private FormatUtils() {
    }

    /** A fraction as a percentage without trailing zeros, e.g. 0.85 gives "85%", 0.125 "12.5%". */
    public static String toPercent(BigDecimal fraction) {
        // movePointRight is exact and never rounds. toPlainString avoids exponent form: 1 becomes
        // 100, which stripTrailingZeros alone would write as 1E+2.
        return fraction.movePointRight(2).stripTrailingZeros().toPlainString() + "%";
    }
}
