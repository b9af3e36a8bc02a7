/*
 * Reads the business part of a write reply out of the full reply string. Slave address, function
 * code, start address and address count sit at fixed positions from element 25. The CRC is found
 * from the end of the array, and all five parts are joined into the business field.
 */
package com.draradex.localmode.csi.order.reply.business;

import com.draradex.localmode.csi.order.base.BusinessField;
import com.draradex.localmodelibrary.util.TextUtil;

public final class ReplyOfWriteBusinessField extends BusinessField {

    private String slaveAddress;// (返回)从站地址 1 byte
    private String functionCode;// (返回)功能码 1 byte
    private String address;// (返回)起始地址 2 byte
    private String addressSize;// (返回)总地址数 2 byte
    private String crc;// (返回)crc 2 byte

    public ReplyOfWriteBusinessField(String replyString) {
        replyString = replyString.toUpperCase();
        String[] array = TextUtil.split(replyString, 2);

        if (TextUtil.isEmpty(array)) {
            return;
        }

        slaveAddress = array[25];
        functionCode = array[26];

        // Elements 27 through 28 hold the two-byte start address, and 29 through 30 the two-byte
        // address count.
        address = TextUtil.getContent(array,
                27,
                28);

        addressSize = TextUtil.getContent(array,
                29,
                30);

        setCRC(array);

        setField(slaveAddress + functionCode + address + addressSize + crc);
    }

    public String getSlaveAddress() {
        return slaveAddress;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    /**
     * The CRC sits just before the last two elements, which ReplyOrder reads as checksum and end.
     */
    private void setCRC(String[] array) {
        crc = TextUtil.getContent(array,
                array.length - 4,
                array.length - 3);
    }

}
