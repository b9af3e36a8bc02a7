package com.draradex.localmode.dy.instruction.reply;

import com.draradex.localmode.dy.instruction.base.BusinessField;
import com.draradex.localmode.dy.instruction.base.DataField;

/**
 * The data field of a reply: frame type, status, three times, and the Modbus reply (from byte
 * 25 of the frame to before checksum and end), kept as the business field until the model sets a
 * parsed one.
 */
public class ReplyDataField extends DataField {

    private final String head;

    public ReplyDataField(String reply) {
        String upper = reply.toUpperCase();
        // Characters 22 to 50 are bytes 11 to 24: frame type, status and the three times; shorter
        // text gives an empty head.
        head = upper.length() >= 50 ? upper.substring(22, 50) : "";
        BusinessField modbus = new BusinessField();
        // The last 4 characters are checksum and end; with 54 characters or fewer the field is
        // empty.
        modbus.setField(upper.length() > 54 ? upper.substring(50, upper.length() - 4) : "");
        setBusinessField(modbus);
    }

    @Override
    public String toString() {
        return head + getBusinessField();
    }
}
