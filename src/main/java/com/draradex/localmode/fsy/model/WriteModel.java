package com.draradex.localmode.fsy.model;

import com.draradex.localmode.fsy.order.base.BusinessField;
import com.draradex.localmode.fsy.order.reply.business.ReplyOfWriteBusinessField;

/**
 * Sends a write order: the same exchange as a read, answered by the device's echo of slave,
 * function code, address and count (a reply of at least 35 bytes).
 */
public class WriteModel extends ReadModel {

    @Override
    protected int minLength() {
        // 70 hex characters are 35 bytes, the least ReplyOfWriteBusinessField parses: echo at
        // bytes 25 to 30, CRC at 31 and 32, checksum, end.
        return 70;
    }

    @Override
    protected BusinessField businessField(String reply) {
        return new ReplyOfWriteBusinessField(reply);
    }
}
