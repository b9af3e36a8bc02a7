package com.draradex.sdrlocalmode.util;

/**
 * The B402 device stores values low part first: these put them back in reading order.
 */
public final class ModbusUtil {

    private ModbusUtil() {
    }

    /**
     * The hex cut into pieces of {@code unitChars} characters, in reverse order: ("4241", 2) gives
     * "4142" (the bytes of a register), ("5678 1234", 4) gives "12345678" (the words of a 32-bit
     * value). Null when the hex is empty or not whole pieces.
     */
    public static String sortFromLowToHigh(String hex, int unitChars) {
        String[] pieces = TextUtil.split(hex, unitChars);
        if (pieces == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // Pieces are reversed, not characters, so each byte keeps its two digits in order: "4241"
        // gives "4142", not "1424".
        for (int i = pieces.length - 1; i >= 0; i--) {
            builder.append(pieces[i]);
        }
        return builder.toString();
    }

    /** Zeros in front up to {@code chars} characters: ("101", 8) gives "00000101". */
    public static String polishing(String text, int chars) {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(text);
        // Text longer than chars is returned whole, never cut.
        while (builder.length() < chars) {
            builder.insert(0, '0');
        }
        return builder.toString();
    }
}
