package com.draradex.commonutil.javautil;

/**
 * Check codes for the logger frames: the V5 one-byte checksum and the Modbus CRC16.
 */
public class EncodeUtils {

    private EncodeUtils() {
    }

    /** V5 checksum: the sum of all the bytes, kept to its low 8 bits. */
    public static byte getCheckDigit(byte[] bytes) {
        int sum = 0;
        for (byte b : bytes) {
            // The & 0xFF makes each byte count as 0 to 255; without it, bytes 0x80 to 0xFF would
            // be added as negative numbers.
            sum += b & 0xFF;
        }
        // Keeps only the low 8 bits, e.g. 0xFF + 0x02 = 0x101 gives 0x01.
        return (byte) sum;
    }

    /**
     * Modbus RTU CRC16 (reflected polynomial 0xA001, initial value 0xFFFF), 0 to 0xFFFF. The frame
     * carries it low byte first, e.g. 01 03 00 00 00 01 gives 0x0A84, sent as 84 0A.
     */
    public static int getCrc(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                if ((crc & 1) != 0) {
                    crc = (crc >>> 1) ^ 0xA001;
                } else {
                    crc >>>= 1;
                }
            }
        }
        return crc;
    }
}
