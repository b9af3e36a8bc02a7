package com.draradex.localmode.dy.instruction.send;

import com.draradex.local.base.util.HexConversionUtils;
import com.draradex.localmode.dy.instruction.base.BusinessField;
import com.draradex.localmode.dy.instruction.base.Instruction;

/**
 * A request frame to the data logger for one Modbus request: control code 1045, serial 0000, the
 * logger's decimal serial number, and length and checksum worked out from the rest.
 */
public final class SendInstruction extends Instruction {

    public SendInstruction(String deviceSN, BusinessField businessField) {
        setStart("A5");
        setControlCode("1045");
        setSerial("0000");
        // deviceSN must be decimal text; Long.parseLong throws NumberFormatException otherwise.
        setDeviceSN(HexConversionUtils.reverseHex(HexConversionUtils.decToHex_U32(Long.parseLong(deviceSN))));
        SendDataField dataField = new SendDataField();
        dataField.setBusinessField(businessField);
        setDataField(dataField);
        // Length and checksum need the fields above.
        setDataLength(HexConversionUtils.reverseHex(HexConversionUtils.decToHex_U16(dataField.toString().length() / 2)));
        // Covers length through data field; start and end are left out.
        setChecksum(HexConversionUtils.getChecksum(getDataLength() + getControlCode() + getSerial() + getDeviceSN() + dataField));
        setEnd("15");
    }
}
