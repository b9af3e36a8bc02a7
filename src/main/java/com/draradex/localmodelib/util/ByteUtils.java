package com.draradex.localmodelib.util;

/**
 * Conversions between byte arrays, boxed byte arrays, 16-bit register values and hex text, as the
 * Modbus parsers and the frame log use them. Register values are big-endian.
 */
public class ByteUtils {

    private static final char[] HEX_LOWER = "0123456789abcdef".toCharArray();

    /**
     * Unboxes the bytes; null gives null.
     */
    public static byte[] BytesTobytes(Byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        byte[] result = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Unboxing throws NullPointerException if any element is null.
            result[i] = bytes[i];
        }
        return result;
    }

    /**
     * Boxes the bytes; null gives null.
     */
    public static Byte[] bytes2Bytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        Byte[] result = new Byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = bytes[i];
        }
        return result;
    }

    /**
     * The big-endian signed 16-bit value at offset, e.g. FF F6 gives -10.
     */
    public static short bytes2SignedShort(byte[] bytes, int offset) {
        // Masking with 0xFF stops each byte from sign-extending, and the cast to short restores
        // the sign. Needs offset + 2 <= length.
        return (short) (((bytes[offset] & 0xFF) << 8) | (bytes[offset + 1] & 0xFF));
    }

    /**
     * The big-endian unsigned 16-bit value at offset, e.g. FF F6 gives 65526.
     */
    public static int bytes2UnsignedShort(byte[] bytes, int offset) {
        // Needs offset + 2 <= length, otherwise ArrayIndexOutOfBoundsException is thrown.
        return ((bytes[offset] & 0xFF) << 8) | (bytes[offset + 1] & 0xFF);
    }

    /**
     * Lower-case hex without separators, e.g. {0x00, 0xAA} gives "00aa".
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // b >> 4 sign-extends a negative byte, so the & 0x0F is needed. For example, 0xAA
            // gives index 10 for both digits.
            builder.append(HEX_LOWER[(b >> 4) & 0x0F]).append(HEX_LOWER[b & 0x0F]);
        }
        return builder.toString();
    }

    /**
     * Upper-case hex with a space between bytes, for logs and for showing frames, e.g. "A5 17 00".
     */
    public static String bytesToHexString2(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return builder.toString();
    }

    /**
     * The bytes without ASCII control codes (0x00-0x1F and 0x7F), e.g. the zero padding of a
     * serial number register block.
     */
    public static byte[] filterCTRLCode(byte[] bytes) {
        byte[] buffer = new byte[bytes.length];
        int length = 0;
        for (byte b : bytes) {
            // Masking keeps bytes 0x80 to 0xFF, which are negative as Java bytes, so multibyte
            // UTF-8 text survives.
            if ((b & 0xFF) >= 0x20 && b != 0x7F) {
                buffer[length++] = b;
            }
        }
        byte[] result = new byte[length];
        System.arraycopy(buffer, 0, result, 0, length);
        return result;
    }

    /**
     * The value as two big-endian bytes, e.g. -512 gives FE 00.
     */
    public static byte[] short2SignedBytes(short value) {
        // The cast keeps the low 8 bits. For example, -512 >> 8 is -2, which becomes FE.
        return new byte[]{(byte) (value >> 8), (byte) value};
    }
}
