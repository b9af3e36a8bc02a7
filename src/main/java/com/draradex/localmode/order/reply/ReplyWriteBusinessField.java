/*
 * Extracts the write reply's business payload from a full frame: slave address and function code
 * at elements 25 and 26, start address at 27 to 28, address size at 29 to 30, and a CRC just
 * before the trailing checksum and end code. The pieces are joined into the field text; frames
 * under 35 elements leave it unset.
 */
package com.draradex.localmode.order.reply;

import com.draradex.localmode.order.base.BusinessField;
import com.draradex.localmodelibrary.util.TextUtil;

public final class ReplyWriteBusinessField extends BusinessField {

    private String slaveAddress;
    private String functionCode;
    private String startAddress;
    private String addressSize;
    private String crc;

    public ReplyWriteBusinessField(String content) {
        String[] splitContent = TextUtil.split(content.toUpperCase(), 2);
        // With exactly 35 elements the CRC falls at 31 to 32, directly after the address size.
        if (TextUtil.isEmpty(splitContent) || splitContent.length < 35)
            return;

        //slave address
        slaveAddress = splitContent[25];

        //function code
        functionCode = splitContent[26];

        //start address
        startAddress = TextUtil.getContent(splitContent, 27, 28);

        //address size
        addressSize = TextUtil.getContent(splitContent, 29, 30);

        //CRC
        setCRC(splitContent);

        setField(slaveAddress + functionCode + startAddress + addressSize + crc);
    }


    public String getFunctionCode() {
        return functionCode;
    }


    private void setCRC(String[] splitContent) {
        crc = TextUtil.getContent(splitContent, splitContent.length - 4, splitContent.length - 3);
    }
}
