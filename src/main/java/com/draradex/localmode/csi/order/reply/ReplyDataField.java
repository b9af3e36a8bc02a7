package com.draradex.localmode.csi.order.reply;

import com.draradex.localmode.csi.order.base.DataField;

/**
 * The data field of a reply: its head (frame type, status, times) taken from the reply text, then
 * the business field the model parses and attaches.
 */
public final class ReplyDataField extends DataField {

    private final String head;

    public ReplyDataField(String content) {
        // Cut with the battery mode's parser, so both modes read the same head layout.
        head = com.draradex.localmode.order.reply.ReplyDataField.head(content);
    }

    public String getHead() {
        return head;
    }

    @Override
    public String toString() {
        // Head first, as on the wire.
        return head + super.toString();
    }
}
