package com.draradex.dylocalmode.util;

/**
 * Padding, byte order, CRC-16 and checksum of the hex frames; the dy family uses the 830C set as
 * it is.
 */
public class ModbusUtil extends com.draradex.yst830c.util.ModbusUtil {
}
