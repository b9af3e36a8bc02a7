package com.draradex.dylocalmode.util;

/**
 * Conversions between bytes, numbers and hex text for the logger frames; the dy family uses the
 * 830C set as it is.
 */
public class HexadecimalUtil extends com.draradex.yst830c.util.HexadecimalUtil {
}
