package com.draradex.commonutil.javautil;

/**
 * String helpers for display.
 */
public class StringUtils {

    private StringUtils() {
    }

    /** The string itself, or the placeholder "--" when it is null or empty. */
    public static String formatStr(String str) {
        // Text of only spaces is not empty, so it is returned unchanged.
        return str == null || str.isEmpty() ? "--" : str;
    }
}
