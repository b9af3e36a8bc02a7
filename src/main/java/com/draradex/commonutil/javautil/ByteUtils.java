package com.draradex.commonutil.javautil;

/**
 * Byte array helpers.
 */
public class ByteUtils {

    private ByteUtils() {
    }

    /**
     * Formats each byte, as an unsigned value, with {@code format} and joins them with spaces;
     * "%#04x" gives e.g. "0x01 0x03 0xff".
     */
    public static String bytes2HexString(byte[] bytes, String format) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            // The mask makes the byte unsigned, so -1 formats as 0xff rather than a negative
            // value. An empty array gives "".
            sb.append(String.format(format, bytes[i] & 0xFF));
        }
        return sb.toString();
    }
}
