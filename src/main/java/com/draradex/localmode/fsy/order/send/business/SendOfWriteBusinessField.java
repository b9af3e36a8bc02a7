package com.draradex.localmode.fsy.order.send.business;

import com.draradex.localmode.fsy.order.base.BusinessField;
import com.draradex.localmodelibrary.util.NumericUtil;

/**
 * A Modbus write of several registers (function code 10): slave 01, start address, register
 * count, byte count, the value, CRC low byte first.
 */
public final class SendOfWriteBusinessField extends BusinessField {

    private static final String SLAVE = "01";
    private static final String FUNCTION_CODE = "10";

    /** The value is 4 hex digits a register. */
    public SendOfWriteBusinessField(int startAddress, String value) {
        // Value length / 4 is the register count and / 2 the byte count: "00010002" gives count
        // 0002, bytes 04. The byte count holds one byte, so at most 127 registers fit.
        String content = SLAVE + FUNCTION_CODE + NumericUtil.hexFill(NumericUtil.decToHex_Unsigned(startAddress), 2)
                + NumericUtil.hexFill(NumericUtil.decToHex_Unsigned(value.length() / 4), 2)
                + NumericUtil.hexFill(Integer.toHexString(value.length() / 2), 1) + value;
        // Same CRC as a read, low byte first.
        setField(content + SendOfReadBusinessField.crc(content));
    }
}
