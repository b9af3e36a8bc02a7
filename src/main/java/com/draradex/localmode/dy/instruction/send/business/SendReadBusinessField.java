/*
 * Builds the Modbus read request as hex text, and keeps the start address and register count as
 * hex for its getters.
 */
package com.draradex.localmode.dy.instruction.send.business;

import com.draradex.local.base.util.HexConversionUtils;
import com.draradex.localmode.dy.instruction.base.BusinessField;

/**
 * A Modbus read: slave 01, function code, start address and register count (end included), CRC
 * low byte first.
 */
public final class SendReadBusinessField extends BusinessField {

    private static final String SLAVE = "01";

    private final String startAddress;
    private final String addressSize;

    /**
     * endAddress is inclusive, so start 100 and end 109 ask for 10 registers; an end below the
     * start gives a count of zero or less.
     */
    public SendReadBusinessField(String functionCode, int startAddress, int endAddress) {
        this.startAddress = HexConversionUtils.decToHex_U16(startAddress);
        this.addressSize = HexConversionUtils.decToHex_U16(endAddress - startAddress + 1);
        String content = SLAVE + functionCode + this.startAddress + addressSize;
        // The CRC covers slave through count only, and is reversed so its low byte goes first.
        setField(content + HexConversionUtils.reverseHex(HexConversionUtils.getCRC16(content)));
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getAddressSize() {
        return addressSize;
    }
}
