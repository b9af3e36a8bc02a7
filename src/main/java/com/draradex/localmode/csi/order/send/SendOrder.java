/*
 * Builds an outgoing frame around a business field with fixed start, control code, serial and end
 * values. The device SN, data length and checksum setters ignore or convert their argument and
 * compute the stored value. So the data field must be set before the data length, and the checksum
 * must come last.
 */
package com.draradex.localmode.csi.order.send;

import com.draradex.localmode.csi.order.base.BusinessField;
import com.draradex.localmode.csi.order.base.Order;
import com.draradex.localmodelibrary.util.NumericUtil;

public final class SendOrder extends Order {

    /**
     * 构造函数
     *
     * @param deviceSN      采集器序列号
     * @param businessField 业务域数据对象
     */
    public SendOrder(String deviceSN, BusinessField businessField) {
        setStart("A5");
        setControlCode("1045");
        setSerial("0000");
        setDeviceSN(deviceSN);

        // 指令域
        SendDataField dataField = new SendDataField();
        dataField.setBusinessField(businessField);
        setDataField(dataField);

        // The null is ignored; the length is recomputed from the data field just set.
        setDataLength(null);
        // Must follow every other field, because the checksum covers data length, control code,
        // serial, device SN and data field.
        setChecksum(null);
        setEnd("15");
    }

    @Override
    public void setDeviceSN(String deviceSN) {
        // The decimal SN is parsed as a long and cast to int, then turned into hex, filled to four
        // bytes and byte-reversed.
        super.setDeviceSN(NumericUtil.hexReverseOrder(NumericUtil.hexFill(NumericUtil.decToHex_Unsigned((int) Long.parseLong(deviceSN)), 4)));
    }

    @Override
    public void setDataLength(String dataLength) {
        // A data field string of 20 hex characters gives 10, so hex 0A, filled to two bytes and
        // byte-reversed.
        super.setDataLength(NumericUtil.hexReverseOrder(NumericUtil.hexFill(NumericUtil.decToHex_Unsigned(getDataField().toString().length() / 2), 2)));
    }

    @Override
    public void setChecksum(String checksum) {
        super.setChecksum(NumericUtil.hexFill(NumericUtil.getChecksum(getDataLength() + getControlCode() + getSerial() + getDeviceSN() + getDataField()), 1));
    }

}
