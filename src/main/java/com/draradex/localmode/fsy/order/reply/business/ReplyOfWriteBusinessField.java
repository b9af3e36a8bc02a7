package com.draradex.localmode.fsy.order.reply.business;

import com.draradex.localmode.fsy.order.base.BusinessField;
import com.draradex.localmodelibrary.util.TextUtil;

/**
 * The Modbus reply to a write, from the whole reply frame: slave, function code, start address,
 * register count, CRC.
 */
public final class ReplyOfWriteBusinessField extends BusinessField {

    public ReplyOfWriteBusinessField(String reply) {
        String[] bytes = TextUtil.split(reply.toUpperCase(), 2);
        // Under 35 bytes the field stays null and the reply is bad.
        if (TextUtil.isEmpty(bytes) || bytes.length < 35) {
            return;
        }
        // Bytes 25 to 30 are slave, function code, address (2) and count (2); checksum and end are
        // dropped.
        setField(TextUtil.getContent(bytes, 25, 30) + TextUtil.getContent(bytes, bytes.length - 4, bytes.length - 3));
    }
}
