package com.draradex.commonutil.javautil;

import com.draradex.commonutil.exception.NumberFormatIncorrectException;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * BigDecimal arithmetic with a fixed number of decimals, rounding half up.
 */
public class BigDecimalUtils {

    private BigDecimalUtils() {
    }

    /** {@code a / b} with {@code scale} decimals, e.g. divide(123, 10, 1) is 12.3. */
    public static BigDecimal divide(BigDecimal a, BigDecimal b, int scale) {
        // A zero b throws ArithmeticException. HALF_UP rounds 2.5 to 3 and -2.5 to -3.
        return a.divide(b, scale, RoundingMode.HALF_UP);
    }

    /** {@code a * b} with {@code scale} decimals, e.g. multiply(12.34, 10, 0) is 123. */
    public static BigDecimal multiply(BigDecimal a, BigDecimal b, int scale) {
        // The product is exact before one rounding to scale.
        return a.multiply(b).setScale(scale, RoundingMode.HALF_UP);
    }

    /** Parses a decimal string such as "-0.95" or "1.5E3". */
    public static BigDecimal valueOfString(String str) throws NumberFormatIncorrectException {
        if (str == null) {
            throw new NumberFormatIncorrectException("null is not a number");
        }
        try {
            // Accepts exponent forms such as "1.5E3" but not surrounding whitespace.
            return new BigDecimal(str);
        } catch (NumberFormatException e) {
            throw new NumberFormatIncorrectException("not a number: " + str);
        }
    }

    /** The number in the string written without an exponent, e.g. "1.0E-5" gives "0.000010". */
    public static String toPlantString(String str) {
        // Unlike valueOfString, a bad or null string throws NumberFormatException or
        // NullPointerException here. For "1.0E-5", unscaled value 10 and scale 6 give "0.000010".
        return new BigDecimal(str).toPlainString();
    }
}
