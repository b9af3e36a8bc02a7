package com.draradex.localmode.dy.instruction.send.business;

import com.draradex.local.base.util.HexConversionUtils;
import com.draradex.localmode.dy.instruction.base.BusinessField;

/**
 * A Modbus write of several registers: slave 01, function code (10), start address, register
 * count (end included), byte count, the value, CRC low byte first.
 */
public final class SendWriteBusinessField extends BusinessField {

    private static final String SLAVE = "01";

    public SendWriteBusinessField(String functionCode, int startAddress, int endAddress, String value) {
        String content = SLAVE + functionCode + HexConversionUtils.decToHex_U16(startAddress)
                + HexConversionUtils.decToHex_U16(endAddress - startAddress + 1)
                + HexConversionUtils.decToHex_U8(value.length() / 2) + value;
        setField(content + HexConversionUtils.reverseHex(HexConversionUtils.getCRC16(content)));
    }
}
