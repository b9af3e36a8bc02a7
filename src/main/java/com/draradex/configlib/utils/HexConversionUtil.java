package com.draradex.configlib.utils;

import java.nio.charset.StandardCharsets;

/**
 * Conversions between bytes, numbers, text and hex strings for building and reading logger
 * frames. Hex output is upper-case with no separators.
 */
public class HexConversionUtil {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking after the shift undoes sign extension: (byte) 0xA5 >> 4 is -6, and masked it
            // is 0xA.
            sb.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
        }
        return sb.toString();
    }

    /** "A50F" gives {0xA5, 0x0F}; spaces are ignored. */
    public static byte[] hexToBytes(String hex) {
        String clean = hex.replace(" ", "");
        // An odd digit count drops the last digit; a pair that is not hex throws
        // NumberFormatException.
        byte[] bytes = new byte[clean.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(clean.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** The low byte of the sum of the bytes in hex, as two hex digits: "0F00" gives "0F". */
    public static String calculationCheckSum(String hex) {
        int sum = 0;
        for (byte b : hexToBytes(hex)) {
            // & 0xFF keeps bytes above 0x7F positive; "FF01" sums to 256 and gives "00".
            sum += b & 0xFF;
        }
        return String.format("%02X", sum & 0xFF);
    }

    /** A number as 4 hex digits, most significant first: 15 gives "000F". */
    public static String decToHex_U16(int value) {
        // Out-of-range values wrap: -1 gives "FFFF", 65536 gives "0000".
        return String.format("%04X", value & 0xFFFF);
    }

    /** A number as 8 hex digits, most significant first. */
    public static String decToHex_U32(long value) {
        // -1 gives "FFFFFFFF".
        return String.format("%08X", value & 0xFFFFFFFFL);
    }

    /** Cuts hex text into two-digit bytes: "000F" gives {"00", "0F"}. */
    public static String[] splitString(String hex) {
        // An odd length drops the last digit.
        String[] parts = new String[hex.length() / 2];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = hex.substring(2 * i, 2 * i + 2);
        }
        return parts;
    }

    /** The array in reverse order, e.g. to turn big-endian bytes into little-endian ones. */
    public static String[] reverseStringArray(String[] array) {
        // With splitString, "000F" becomes {"0F", "00"}.
        String[] reversed = new String[array.length];
        for (int i = 0; i < array.length; i++) {
            reversed[i] = array[array.length - 1 - i];
        }
        return reversed;
    }

    /** The UTF-8 bytes of the text in hex: "AT" gives "4154". */
    public static String textToHex(String text) {
        return bytesToHex(text.getBytes(StandardCharsets.UTF_8));
    }
}
