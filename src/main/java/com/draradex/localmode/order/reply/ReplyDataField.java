package com.draradex.localmode.order.reply;

import com.draradex.localmode.order.base.DataField;
import com.draradex.localmodelibrary.util.TextUtil;

/**
 * The data field of a reply: its head (frame type, status and the three times, bytes 11 to 24 of
 * the frame) taken from the reply text, then the business field the model parses and attaches.
 */
public final class ReplyDataField extends DataField {

    /** Bytes 11 to 24 of a reply frame. */
    private static final int HEAD_FROM = 11;
    private static final int HEAD_TO = 24;

    private final String head;

    public ReplyDataField(String content) {
        head = head(content);
    }

    /**
     * The head of a reply's data field, upper case: "02" "01" and 12 time bytes for a logger that
     * relayed the request; "" when the reply is shorter than the head.
     */
    public static String head(String content) {
        // Upper-cased before splitting into two-character bytes, so "0a" and "0A" give the same
        // head.
        String[] bytes = TextUtil.split(content.toUpperCase(), 2);
        // Bytes 11 to 24 need at least 25 bytes, so a reply of 24 bytes or fewer, or an empty one,
        // gives the empty head.
        if (TextUtil.isEmpty(bytes) || bytes.length <= HEAD_TO) {
            return "";
        }
        return TextUtil.getContent(bytes, HEAD_FROM, HEAD_TO);
    }

    /** Frame type and status, e.g. "0201" when the logger exchanged the Modbus frame. */
    public String getHead() {
        return head;
    }

    @Override
    public String toString() {
        return head + getBusinessField();
    }
}
