package com.draradex.sdrlocalmode.util;

import com.draradex.localmodelibrary.util.NumericUtil;

/**
 * Hex conversions of the B402 screens, done by localmodelibrary's NumericUtil.
 */
public final class HexadecimalUtil {

    private HexadecimalUtil() {
    }

    public static byte[] hexadecimalToBytes(String hex) {
        return NumericUtil.hexToBytes(hex);
    }

    /** One register (or byte) as an unsigned number; empty text reads 0. */
    public static int hexadecimalToDecimalismUnsigned(String hex) {
        return NumericUtil.hexToDec_Unsigned(hex);
    }

    /** One register as a signed 16-bit number; empty text reads 0. */
    public static short hexadecimalToDecimalismSigned(String hex) {
        // The short result makes "FFFF" read -1. The unsigned reading of the same text gives
        // 65535.
        return NumericUtil.hexToDec_Signed(hex);
    }
}
