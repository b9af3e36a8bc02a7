/*
 * Models one framed message as separate hex-text fields: start, length, control code, serial,
 * device address, data field, checksum and end. toString joins them in that order and converts the
 * result to upper case; getBytes turns that text into the bytes of the frame.
 */
package com.draradex.localmode.order.base;

import com.draradex.localmodelibrary.util.NumericUtil;

public class Order {

    // 起始帧
    private String start;

    // 数据长度 数据场的数据长度
    private String dataLength;

    // 控制码 数据类型
    private String controlCode;

    // 帧序号
    private String serial;

    // 采集器地址
    private String deviceSN;

    // 数据场
    private DataField dataField;

    // 校验码
    private String checksum;

    // 结束帧
    private String end;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getDataLength() {
        return dataLength;
    }

    public void setDataLength(String dataLength) {
        this.dataLength = dataLength;
    }

    public String getControlCode() {
        return controlCode;
    }

    public void setControlCode(String controlCode) {
        this.controlCode = controlCode;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public DataField getDataField() {
        return dataField;
    }

    public void setDataField(DataField dataField) {
        this.dataField = dataField;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    @Override
    public String toString() {
        // Unset fields appear as the text "null", and the data field contributes whatever its own
        // toString returns, so every part must be set before the frame is used.
        return (start + dataLength + controlCode + serial + deviceSN + dataField + checksum + end).toUpperCase();
    }

    public final byte[] getBytes() {
        // Final, so every order turns into bytes from the same text that toString builds.
        return NumericUtil.hexToBytes(toString());
    }

}
