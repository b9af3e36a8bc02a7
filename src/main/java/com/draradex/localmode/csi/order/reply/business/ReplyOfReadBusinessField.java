/*
 * Reads the business part of a read reply out of the full reply string. Fixed positions from
 * element 25 give the slave address, function code and value length. The value and CRC bounds come
 * from the array length, and the four parts are joined into the business field.
 */
package com.draradex.localmode.csi.order.reply.business;

import com.draradex.localmode.csi.order.base.BusinessField;
import com.draradex.localmodelibrary.util.TextUtil;

public final class ReplyOfReadBusinessField extends BusinessField {

    private String slaveAddress;// (返回)从站地址 1 byte
    private String functionCode;// (返回)功能码 1 byte
    private String valueLength;// (返回)值长度 1 byte
    private String value;// (返回)数据
    private String crc;// (返回)crc 2 byte

    public ReplyOfReadBusinessField(String replyString) {
        replyString = replyString.toUpperCase();
        String[] array = TextUtil.split(replyString, 2);

        if (TextUtil.isEmpty(array)) {
            return;
        }

        // Elements 0 to 24 belong to the frame header and data field ahead of the business part.
        slaveAddress = array[25];
        functionCode = array[26];
        valueLength = array[27];

        // The value spans element 28 through length-5, sized by the array length, not by
        // valueLength; with 36 elements it is elements 28 to 31.
        setValue(array);
        setCRC(array);

        setField(slaveAddress + functionCode + valueLength + value + crc);
    }

    public String getSlaveAddress() {
        return slaveAddress;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public String getValueLength() {
        return valueLength;
    }

    public String getValue() {
        return value;
    }

    private void setValue(String[] array) {
        value = TextUtil.getContent(array,
                28,
                array.length - 5);
    }

    /**
     * With 36 elements the CRC is elements 32 and 33, leaving the last two for the frame checksum
     * and end.
     */
    private void setCRC(String[] array) {
        crc = TextUtil.getContent(array,
                array.length - 4,
                array.length - 3);
    }

}
