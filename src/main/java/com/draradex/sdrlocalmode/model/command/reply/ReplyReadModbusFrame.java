package com.draradex.sdrlocalmode.model.command.reply;

import com.draradex.local.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.base.util.HexConversionUtils;

/**
 * The Modbus reply to a read: slave, function code, byte count, the register values and the CRC.
 * It is effective when the function code is a read's (03 or 04), not an exception's.
 */
public class ReplyReadModbusFrame extends BaseModbusFrame {

    public ReplyReadModbusFrame(String modbus) {
        String[] bytes = HexConversionUtils.splitString(modbus);
        // Five bytes is the shortest exception reply: slave, function, code and two CRC bytes.
        if (bytes == null || bytes.length < 5) {
            setErrorMsg(modbus);
            return;
        }
        setSlave(bytes[0]);
        setFunction(bytes[1]);
        setEffective("03".equals(bytes[1]) || "04".equals(bytes[1]));
        if (!isEffective()) {
            // For an exception reply the error text is the function byte and the code joined: 84
            // and 02 give "8402".
            setErrorMsg(bytes[1] + bytes[2]);
            return;
        }
        setValueLen(bytes[2]);
        StringBuilder value = new StringBuilder();
        // The value is everything between the byte count and the CRC, taken from the frame length,
        // not from the count.
        for (int i = 3; i <= bytes.length - 3; i++) {
            value.append(bytes[i]);
        }
        setValue(value.toString());
        setCRC(bytes[bytes.length - 2] + bytes[bytes.length - 1]);
    }
}
