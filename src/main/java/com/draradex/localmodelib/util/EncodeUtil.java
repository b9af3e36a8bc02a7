package com.draradex.localmodelib.util;

import org.jboss.netty.buffer.ChannelBuffer;

/**
 * Check values of the logger frames: the V5 byte-sum checksum and the Modbus CRC-16.
 */
public class EncodeUtil {

    /**
     * Sum of the buffer's bytes at indexes from (inclusive) to to (exclusive), modulo 256.
     */
    public static int checkSum(ChannelBuffer buffer, int from, int to) {
        int sum = 0;
        for (int i = from; i < to; i++) {
            // Each byte is read as 0 to 255. For example, A5 + 17 = 0xBC.
            sum += buffer.getByte(i) & 0xFF;
        }
        // Only the low byte is kept. For example, a sum of 0x1BC gives 0xBC.
        return sum & 0xFF;
    }

    /**
     * Modbus CRC-16 (initial value 0xFFFF, reflected polynomial 0xA001) of the bytes. The frame
     * sends it low byte first, e.g. 01 03 21 02 00 02 gives 0xF76F, sent as 6F F7.
     */
    public static int crc(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                if ((crc & 1) != 0) {
                    crc = (crc >> 1) ^ 0xA001;
                } else {
                    crc >>= 1;
                }
            }
        }
        // A 16-bit value; callers must send the low byte first.
        return crc;
    }
}
