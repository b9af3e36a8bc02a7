package com.draradex.solarmanpro.util;

/**
 * Unit conversions for the charts.
 */
public class MathUtil {

    private MathUtil() {
    }

    /** Degrees Celsius to Fahrenheit. */
    public static float tempConverterCToF(float celsius) {
        // For example, 25 °C gives 77 °F, and -40 stays -40.
        return celsius * 9f / 5f + 32f;
    }
}
