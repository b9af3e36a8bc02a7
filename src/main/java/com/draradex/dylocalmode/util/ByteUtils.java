package com.draradex.dylocalmode.util;

/**
 * Byte conversions for the Modbus replies the real-time tabs decode: the local-mode (8306) set,
 * plus the two 32-bit big-endian readings the dy registers need.
 */
public class ByteUtils extends com.draradex.localmodelib.util.ByteUtils {

    /**
     * Four bytes from offset as an unsigned big-endian 32-bit number: 00 02 00 10 gives 131088.
     */
    public static long bytes2Long(byte[] bytes, int offset) {
        // The mask widens the signed result without sign extension: FF FF FF FE gives 4294967294,
        // not -2.
        return bytes2signedInt(bytes, offset) & 0xFFFFFFFFL;
    }

    /**
     * Four bytes from offset as a signed big-endian 32-bit number: FF FF FF FE gives -2.
     */
    public static int bytes2signedInt(byte[] bytes, int offset) {
        // Each & 0xFF stops a negative byte from filling the upper bits. Needs offset + 3 <
        // bytes.length.
        return (bytes[offset] & 0xFF) << 24
                | (bytes[offset + 1] & 0xFF) << 16
                | (bytes[offset + 2] & 0xFF) << 8
                | (bytes[offset + 3] & 0xFF);
    }
}
