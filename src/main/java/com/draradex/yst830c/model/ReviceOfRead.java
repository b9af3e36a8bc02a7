/*
 * Parses a read reply, given as an array of per-byte strings, into named fields at fixed
 * positions, with one variable-length value in the middle. Multi-byte fields are joined in array
 * order. The value's length comes from element 27. CRC, checksum and end are counted back from the
 * end of the array.
 */
package com.draradex.yst830c.model;

import com.draradex.yst830c.util.HexadecimalUtil;

/**
 * 读指令的应答
 */
public final class ReviceOfRead {
    private String start;               // 起始符
    private String dataLength;          // 数据长度
    private String controlCode;         // 控制码
    private String serial;              // 数据包序号
    private String sn;                  // 监控器地址
    private String informationFrameType; // 信息帧类型
    private String status;              // 状态标识
    private String deliveryTime;        // 投递时间
    private String powerOnTime;         // 上电时间
    private String offsetTime;          // 偏移时间
    private String slaveAddress;        // 从机地址
    private String functionCode;        // 功能代码
    private String valueLength;         // 值长度
    private String value; // 值
    private String crc;                 // CRC
    private String checksum;            // 校验和
    private String end;                 // 结束符

    @SuppressWarnings("WeakerAccess")
    public ReviceOfRead(String[] data) {
        int length = data.length;
        start = data[0];
        dataLength = getByte(data, 1, 2);
        controlCode = getByte(data, 3, 4);
        serial = getByte(data, 5, 6);
        sn = getByte(data, 7, 10);
        informationFrameType = data[11];
        status = data[12];
        deliveryTime = getByte(data, 13, 16);
        powerOnTime = getByte(data, 17, 20);
        offsetTime = getByte(data, 21, 24);
        slaveAddress = data[25];
        functionCode = data[26];
        valueLength = data[27];
        // If element 27 converts to 4, value joins elements 28 to 31. A length of 0 gives begin 28
        // and end 27, so the loop in getByte runs zero times and value is an empty string.
        value = getByte(data, 28, 28 + HexadecimalUtil.hexadecimalToDecimalismUnsigned(valueLength) - 1);
        // The CRC is the two elements just before the checksum, such as elements 34 and 35 of a
        // 38-element array.
        crc = getByte(data, length - 4, length - 3);
        checksum = data[length - 2];
        end = data[length - 1];
    }

    /**
     * Joins elements inclusively, like BaseOrder's getByte. When end is below begin it returns an
     * empty string.
     */
    private String getByte(String[] data, int begin, int end) {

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

    public String getStart() {
        return start;
    }

    public String getDataLength() {
        return dataLength;
    }

    public String getControlCode() {
        return controlCode;
    }

    public String getSerial() {
        return serial;
    }

    public String getSn() {
        return sn;
    }

    public String getInformationFrameType() {
        return informationFrameType;
    }

    public String getStatus() {
        return status;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getPowerOnTime() {
        return powerOnTime;
    }

    public String getOffsetTime() {
        return offsetTime;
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

    public String getCrc() {
        return crc;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getEnd() {
        return end;
    }
}
