/*
 * Parses an upper-cased reply string into the frame header fields. TextUtil.split with size 2
 * breaks the reply into elements, and each field takes fixed element positions. Checksum and end
 * are taken from the last two elements, whatever the length.
 */
package com.draradex.localmode.csi.order.reply;

import com.draradex.localmode.csi.order.base.Order;
import com.draradex.localmodelibrary.util.TextUtil;

public class ReplyOrder extends Order {

    public ReplyOrder(String replyString) {
        replyString = replyString.toUpperCase();
        String[] array = TextUtil.split(replyString, 2);

        // On an empty split the constructor returns with no field set.
        if (TextUtil.isEmpty(array)) {
            return;
        }

        setStart(array[0]);
        setDataLength(TextUtil.getContent(array, 1, 2));
        setControlCode(TextUtil.getContent(array, 3, 4));
        setSerial(TextUtil.getContent(array, 5, 6));
        setDeviceSN(TextUtil.getContent(array, 7, 10));
        setChecksum(array[array.length - 2]);
        setEnd(array[array.length - 1]);
    }

}
