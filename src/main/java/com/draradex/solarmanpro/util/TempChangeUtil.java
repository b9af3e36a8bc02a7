package com.draradex.solarmanpro.util;

/**
 * Converts temperatures between degrees Celsius and Fahrenheit.
 */
public class TempChangeUtil {

    private TempChangeUtil() {
    }

    /** °C to °F: 25 gives 77. */
    public static float degreeCtoF(float celsius) {
        return celsius * 9 / 5 + 32;
    }

    /**
     * Same formula in double precision: 100 gives 212, and -40 gives -40.
     */
    public static double degreeCtoF(double celsius) {
        return celsius * 9 / 5 + 32;
    }
}
