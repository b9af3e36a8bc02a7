/*
 * Splits a frame, given as an array of per-byte strings, into fixed header fields plus the last
 * two elements. Multi-byte fields are joined in array order: elements 7 to 10
 * ("12","34","56","78") give sn "12345678".
 */
package com.draradex.yst830c.model;

import com.draradex.yst830c.util.TextUtil;

/**
 * 指令的基础
 */
public class BaseOrder {
    private String start;       // 起始符
    private String dataLength;  // 长度
    private String controlCode; // 控制码
    private String serial;      // 序号
    private String sn;          // 监控器地址
    private String checksum;    // 校验和
    private String end;         // 结束

    /**
     * Package-private, so only code in this package builds one. The array needs at least 11
     * elements. When TextUtil.isEmpty reports it empty, every field stays null. Checksum and end
     * always come from the last two elements, whatever the length.
     */
    BaseOrder(String[] data) {
        if (TextUtil.isEmpty(data)) {
            return;
        }
        int length = data.length;
        start = data[0];
        dataLength = getByte(data, 1, 2);
        controlCode = getByte(data, 3, 4);
        serial = getByte(data, 5, 6);
        sn = getByte(data, 7, 10);
        checksum = data[length - 2];
        end = data[length - 1];
    }

    /**
     * Joins the elements from begin through end inclusive. When begin equals end it returns that
     * single element.
     */
    private final String getByte(String[] data, int begin, int end) {

        if (begin == end) {
            return data[begin];
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = begin; i < end + 1; i++) {
                builder.append(data[i]);
            }
            return builder.toString();
        }
    }

    protected final String getStart() {
        return start;
    }

    public final String getDataLength() {
        return dataLength;
    }

    public final String getControlCode() {
        return controlCode;
    }

    public final String getSerial() {
        return serial;
    }

    public final String getSn() {
        return sn;
    }

    public final String getChecksum() {
        return checksum;
    }

    public final String getEnd() {
        return end;
    }
}
