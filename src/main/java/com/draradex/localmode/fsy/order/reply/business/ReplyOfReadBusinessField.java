package com.draradex.localmode.fsy.order.reply.business;

import com.draradex.localmode.fsy.order.base.BusinessField;
import com.draradex.localmodelibrary.util.TextUtil;

/**
 * The Modbus reply to a read, from the whole reply frame: slave (byte 25), function code, byte
 * count, the register values (byte 28 to before the CRC), CRC.
 */
public final class ReplyOfReadBusinessField extends BusinessField {

    private String value;

    public ReplyOfReadBusinessField(String reply) {
        String[] bytes = TextUtil.split(reply.toUpperCase(), 2);
        // Under 32 bytes both the field and the value stay null, which ReadModel reports as a bad
        // reply.
        if (TextUtil.isEmpty(bytes) || bytes.length < 32) {
            return;
        }
        // Bytes 28 to length-5: after the byte count, before the CRC. In a 34-byte reply that is
        // bytes 28 and 29, one register. The byte count is not checked against this length.
        value = TextUtil.getContent(bytes, 28, bytes.length - 5);
        // Slave, function code and byte count (25 to 27), values, then the CRC at length-4 and
        // length-3.
        setField(TextUtil.getContent(bytes, 25, 27) + value + TextUtil.getContent(bytes, bytes.length - 4, bytes.length - 3));
    }

    /** The register values, 4 hex digits each. */
    public String getValue() {
        return value;
    }
}
