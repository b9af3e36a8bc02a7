/*
 * Parses a reply frame string into the Order header fields: it uppercases and splits the text,
 * reads start code, data length, control code, serial and device SN from fixed leading elements,
 * and takes checksum and end code from the last two elements.
 */
package com.draradex.localmode.order.reply;

import com.draradex.localmode.order.base.Order;
import com.draradex.localmodelibrary.util.TextUtil;

public class ReplyOrder extends Order {

    public ReplyOrder(String content) {
        String[] splitContent = TextUtil.split(content.toUpperCase(), 2);
        // A frame under 13 elements returns before any setter runs, so no header field is filled.
        if (TextUtil.isEmpty(splitContent) || splitContent.length < 13)
            return;


        //start code
        setStart(splitContent[0]);

        //data length
        setDataLength(TextUtil.getContent(splitContent, 1, 2));

        //control code
        setControlCode(TextUtil.getContent(splitContent, 3, 4));

        //serial
        setSerial(TextUtil.getContent(splitContent, 5, 6));

        //device SN
        setDeviceSN(TextUtil.getContent(splitContent, 7, 10));

        //checksum
        setChecksum(splitContent[splitContent.length - 2]);

        //end code
        setEnd(splitContent[splitContent.length - 1]);
    }
}
