package com.draradex.configlib.utils;

/**
 * Text to number conversions.
 */
public class StringUtil {

    /** The text as a long, or 0 when it is empty or not a whole number. */
    public static long getLongValue(String text) {
        try {
            // Trims first, so " 12 " gives 12; null, "1.5" and out-of-range numbers give 0.
            return Long.parseLong(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
