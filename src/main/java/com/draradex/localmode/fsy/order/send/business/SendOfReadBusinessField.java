package com.draradex.localmode.fsy.order.send.business;

import com.draradex.localmode.fsy.order.base.BusinessField;
import com.draradex.localmodelibrary.util.NumericUtil;

/**
 * A Modbus read: slave 01, function code, start address and register count (end included), CRC
 * low byte first.
 */
public final class SendOfReadBusinessField extends BusinessField {

    private static final String SLAVE = "01";

    private final String startAddress;
    private final String addressSize;

    public SendOfReadBusinessField(String functionCode, int startAddress, int endAddress) {
        // Start address 100 becomes 0064, padded to 2 bytes.
        this.startAddress = NumericUtil.hexFill(NumericUtil.decToHex_Unsigned(startAddress), 2);
        // The count includes the end: start 100, end 109 gives 10, written 000A.
        this.addressSize = NumericUtil.hexFill(NumericUtil.decToHex_Unsigned(endAddress - startAddress + 1), 2);
        String content = SLAVE + functionCode + this.startAddress + addressSize;
        setField(content + crc(content));
    }

    /** The CRC of the content as 4 hex digits, low byte first. */
    static String crc(String content) {
        // The CRC is taken over the content's bytes, padded to 2 bytes and swapped, so 0x1234 goes
        // out as 3412.
        return NumericUtil.hexReverseOrder(NumericUtil.hexFill(NumericUtil.getCRC16(NumericUtil.hexToBytes(content)), 2));
    }

    /**
     * ReadPresenter reads these back to place the reply's values on their addresses.
     */
    public String getStartAddress() {
        return startAddress;
    }

    public String getAddressSize() {
        return addressSize;
    }
}
