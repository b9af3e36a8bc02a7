package com.draradex.localmode.fsy.order.reply;

import com.draradex.localmode.fsy.order.base.BusinessField;
import com.draradex.localmode.fsy.order.base.DataField;

/**
 * The data field of a reply: its V5 head (bytes 11 to 24 of the frame) and the business field.
 */
public class ReplyDataField extends DataField {

    private final String head;

    public ReplyDataField(String reply, BusinessField businessField) {
        // Hex characters 22 to 50 are bytes 11 to 24 (14 bytes); a shorter reply keeps an empty
        // head.
        head = reply.length() >= 50 ? reply.substring(22, 50).toUpperCase() : "";
        setBusinessField(businessField);
    }

    @Override
    public String toString() {
        // Shows "null" after the head when the business field was not parsed.
        return head + getBusinessField();
    }
}
