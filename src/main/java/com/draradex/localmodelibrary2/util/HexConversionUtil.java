package com.draradex.localmodelibrary2.util;

import com.draradex.local.base.util.HexConversionUtils;

import java.math.BigInteger;
import java.util.List;

/**
 * Hex-string conversions of localmodelibrary2: register values to numbers (U unsigned, I signed)
 * and back, and binary strings whose bit 0 is the rightmost character. The number conversions are
 * local.base's {@link HexConversionUtils}; this class differs in reading bits as 0/1 and in
 * sizing binary strings by the hex given.
 */
public final class HexConversionUtil {

    private HexConversionUtil() {
    }

    public static int hexToDec_U16(String hex) {
        return HexConversionUtils.hexToDec_U16(hex);
    }

    /**
     * Same conversion as local.base's S16; this class names the signed types I.
     */
    public static int hexToDec_I16(String hex) {
        return HexConversionUtils.hexToDec_S16(hex);
    }

    public static long hexToDec_U32(String hex) {
        return HexConversionUtils.hexToDec_U32(hex);
    }

    public static int hexToDec_I32(String hex) {
        return HexConversionUtils.hexToDec_S32(hex);
    }

    public static String hexToText(String hex) {
        return HexConversionUtils.hexToText(hex);
    }

    public static String decToHex_U8(int value) {
        return HexConversionUtils.decToHex_U8(value);
    }

    public static String decToHex_U16(int value) {
        return HexConversionUtils.decToHex_U16(value);
    }

    public static String decToHex_I16(int value) {
        return HexConversionUtils.decToHex_S16(value);
    }

    public static String decToHex_U32(long value) {
        return HexConversionUtils.decToHex_U32(value);
    }

    public static String decToHex_I32(int value) {
        return HexConversionUtils.decToHex_S32(value);
    }

    /** Four bits per hex digit, most significant first: "00A5" gives "0000000010100101". */
    public static String hexToBinary(String hex) {
        // Null or empty input gives "". Any other text that is not hex throws
        // NumberFormatException from BigInteger.
        if (hex == null || hex.isEmpty()) {
            return "";
        }
        // BigInteger drops leading zeros, so the result is padded back to four bits per digit:
        // "00A5" is 165, which gives "10100101", padded to 16 characters.
        return highFillZero(new BigInteger(hex, 16).toString(2), hex.length() * 4);
    }

    /** The binary string as hex, one digit per four bits (rounded up): "0101" gives "5". */
    public static String binaryToHex(String binary) {
        if (binary == null || binary.isEmpty()) {
            return "";
        }
        // (length + 3) / 4 rounds up: "10101" has 5 bits, so it needs 2 digits; it is 21, which
        // gives "15". The output is upper case.
        return highFillZero(new BigInteger(binary, 2).toString(16).toUpperCase(), (binary.length() + 3) / 4);
    }

    /** Bit {@code index}, counted from the right, as 0 or 1. */
    public static int getBitValue(String binary, int index) {
        // Gives 1 or 0 in place of local.base's boolean.
        return HexConversionUtils.getBitValue(binary, index) ? 1 : 0;
    }

    /** The binary string with bit {@code index} (counted from the right) set or cleared. */
    public static String setBitValue(String binary, int index, boolean value) {
        return HexConversionUtils.setBitValue(binary, index, value);
    }

    /** The binary string with each listed bit set to the value at the same position. */
    public static String setBitValue(String binary, List<Integer> indexes, List<Boolean> values) {
        String result = binary;
        // Bits are set one at a time in list order, so a repeated index keeps its last value.
        // values must be at least as long as indexes.
        for (int i = 0; i < indexes.size(); i++) {
            result = setBitValue(result, indexes.get(i), values.get(i));
        }
        return result;
    }

    /** Zeros in front up to this length: ("745", 4) gives "0745". */
    public static String highFillZero(String text, int length) {
        StringBuilder builder = new StringBuilder(text);
        // Text already at or past the length comes back unchanged, never cut.
        while (builder.length() < length) {
            builder.insert(0, '0');
        }
        return builder.toString();
    }
}
