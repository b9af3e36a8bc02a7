package com.draradex.yst830c.util;

/**
 * Conversions between bytes, numbers and hex text for the logger frames. Hex output is upper
 * case and unpadded (callers pad with ModbusUtil.polishing); hex input may be either case.
 */
public class HexadecimalUtil {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Two hex digits per byte, e.g. {0x01, (byte) 0xA5} gives "01A5".
     */
    public static String bytesToHexadecimal(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // The shift sign-extends a negative byte, so the mask keeps only the high nibble:
            // (byte) 0xA5 gives index 10, 'A'.
            builder.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
        }
        return builder.toString();
    }

    /**
     * e.g. 10 gives "A" and 4000 gives "FA0".
     */
    public static String decimalismToHexadecimalUnsigned(int value) {
        // A negative value gives eight digits of its two's complement, e.g. -1 gives "FFFFFFFF".
        return Integer.toHexString(value).toUpperCase();
    }

    /**
     * The 16-bit two's complement: -150 gives "FF6A", 2305 gives "901".
     */
    public static String decimalismToHexadecimalSigned(short value) {
        // The mask stops the widening to int from adding sign digits, so the result never exceeds
        // four digits.
        return Integer.toHexString(value & 0xFFFF).toUpperCase();
    }

    /**
     * "A5170010" gives {0xA5, 0x17, 0x00, 0x10}; null for empty text, an odd length or a non-hex
     * character.
     */
    public static byte[] hexadecimalToBytes(String hex) {
        if (TextUtil.isEmpty(hex) || hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            bytes[i] = (byte) (high << 4 | low);
        }
        return bytes;
    }

    /**
     * "00AA" gives 170 and "FFFF" gives 65535.
     */
    public static int hexadecimalToDecimalismUnsigned(String hex) {
        // Throws NumberFormatException on null, empty or non-hex text, where hexadecimalToBytes
        // returns null.
        return Integer.parseInt(hex, 16);
    }

    /**
     * The value as a signed 16-bit number: "FFFE" gives -2, "00AA" gives 170.
     */
    public static short hexadecimalToDecimalismSigned(String hex) {
        // The cast keeps only the low 16 bits, so longer text wraps, e.g. "10002" gives 2.
        return (short) Integer.parseInt(hex, 16);
    }
}
