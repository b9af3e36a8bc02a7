package com.draradex.sdrlocalmode.util;

import java.math.BigDecimal;

/**
 * localmodelibrary's text helpers, plus numbers written without trailing zeros.
 */
public final class TextUtil extends com.draradex.localmodelibrary.util.TextUtil {

    private TextUtil() {
    }

    /** The number without trailing zeros or dot: -2.50 gives "-2.5", 3.0 gives "3". */
    public static String subZeroAndDot(double value) {
        // String.valueOf gives the shortest decimal text, so 0.1 stays 0.1 rather than its binary
        // expansion.
        BigDecimal decimal = new BigDecimal(String.valueOf(value)).stripTrailingZeros();
        // Any zero, -0.0 included, gives "0".
        return decimal.signum() == 0 ? "0" : decimal.toPlainString();
    }
}
