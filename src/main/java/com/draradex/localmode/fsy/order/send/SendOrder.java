/*
 * Builds the request frame sent to the device: start and end markers, function code 1045, serial
 * 0000, the device serial number and a data field that wraps a business field. Data length and
 * checksum are not passed in; the overrides compute them from fields already set. So the
 * constructor must set the data field before the length, and the length before the checksum.
 */
package com.draradex.localmode.fsy.order.send;

import com.draradex.localmode.fsy.order.base.BusinessField;
import com.draradex.localmode.fsy.order.base.Order;
import com.draradex.localmodelibrary.util.NumericUtil;

public final class SendOrder
        extends Order {
    public SendOrder(String deviceSN, BusinessField businessField) {
        // 起始符
        setStart("A5");

        // 功能码
        setControlCode("1045");

        // 流水号，目前固定为0000
        setSerial("0000");

        // 设备序列号，交易参数为十进制设备序列号
        setDeviceSN(deviceSN);

        // 数据域
        SendDataField sendDataField = new SendDataField();
        sendDataField.setBusinessField(businessField);
        setDataField(sendDataField);

        // 数据长度， 不需要set
        setDataLength(null);

        // 校验和，不需要set
        setChecksum(null);

        // 结束符
        setEnd("15");
    }

    /**
     * The decimal serial is parsed as a long and narrowed to int, which keeps its low 32 bits,
     * then written as unsigned hex, padded and byte-reversed. A non-numeric serial throws
     * NumberFormatException.
     */
    @Override
    public void setDeviceSN(String deviceSN) {
        // 十进制设备序列号转为十六进制，补位后倒序
        super.setDeviceSN(
                NumericUtil.hexReverseOrder(
                        NumericUtil.hexFill(
                                NumericUtil.decToHex_Unsigned((int) Long.parseLong(deviceSN)), 4)));
    }

    /**
     * The argument is ignored; the length is half the length of the data field's hex string, so 20
     * hex characters give 10.
     */
    @Override
    public void setDataLength(String dataLength) {
        //  数据长度，重写时不需要传参
        super.setDataLength(
                NumericUtil.hexReverseOrder(
                        NumericUtil.hexFill(
                                NumericUtil.decToHex_Unsigned(getDataField().toString().length() / 2), 2)));
    }

    /**
     * The argument is ignored; the checksum covers the data length, control code, serial, device
     * serial number and data field, but not the start or end markers.
     */
    @Override
    public void setChecksum(String checksum) {
        // 校验和，重写时不需要传参
        super.setChecksum(
                NumericUtil.hexFill(
                        NumericUtil.getChecksum(getDataLength() + getControlCode() + getSerial() + getDeviceSN() + getDataField()), 1));
    }
}
