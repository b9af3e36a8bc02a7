package com.draradex.localmode.fsy.order.reply;

import com.draradex.localmode.fsy.order.base.Order;
import com.draradex.localmodelibrary.util.TextUtil;

/**
 * The data logger's reply frame cut into its V5 fields; the model sets its data field.
 */
public class ReplyOrder extends Order {

    public ReplyOrder(String reply) {
        // Each 2-character piece is one byte of the frame.
        String[] bytes = TextUtil.split(reply.toUpperCase(), 2);
        // 13 bytes are the 11 head bytes plus checksum and end; a shorter reply leaves every field
        // null.
        if (TextUtil.isEmpty(bytes) || bytes.length < 13) {
            return;
        }
        setStart(bytes[0]);
        setDataLength(TextUtil.getContent(bytes, 1, 2));
        setControlCode(TextUtil.getContent(bytes, 3, 4));
        setSerial(TextUtil.getContent(bytes, 5, 6));
        setDeviceSN(TextUtil.getContent(bytes, 7, 10));
        // Checksum and end are always the last two bytes, whatever the length.
        setChecksum(bytes[bytes.length - 2]);
        setEnd(bytes[bytes.length - 1]);
    }
}
