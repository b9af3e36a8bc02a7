package com.draradex.sensor.util;

/**
 * Text checks for the sensor screens.
 */
public class TextUtil {

    /**
     * Null counts as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }
}
