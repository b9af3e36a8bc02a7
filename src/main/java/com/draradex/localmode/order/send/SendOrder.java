/*
 * Assembles an outgoing frame around a business field: fixed start, control, serial and end codes,
 * a device SN converted from decimal text, and a data field that wraps the business field. Data
 * length and checksum come from fields already set, through overridden setters that ignore their
 * arguments. The constructor therefore sets the data field and header before calling them.
 */
package com.draradex.localmode.order.send;

import com.draradex.localmode.order.base.BusinessField;
import com.draradex.localmode.order.base.Order;
import com.draradex.localmodelibrary.util.NumericUtil;

public final class SendOrder extends Order {

    public SendOrder(String deviceSN, BusinessField businessField) {
        //start
        setStart("A5");

        //control code
        setControlCode("1045");

        //serial
        setSerial("0000");

        //device serial
        setDeviceSN(deviceSN);


        //data segment
        SendDataField dataSegment = new SendDataField();
        dataSegment.setBusinessField(businessField);
        setDataField(dataSegment);

        //data length
        setDataLength(null);

        //checksum
        setChecksum(null);

        //end
        setEnd("15");
    }

    @Override
    public void setDeviceSN(String deviceSN) {
        // The decimal string is parsed as a long and cast to int, then filled to four bytes and
        // passed through hexReverseOrder; non-numeric text throws NumberFormatException.
        deviceSN = NumericUtil.decToHex_Unsigned((int) Long.parseLong(deviceSN));
        deviceSN = NumericUtil.hexFill(deviceSN, 4);
        deviceSN = NumericUtil.hexReverseOrder(deviceSN);
        super.setDeviceSN(deviceSN);
    }

    @Override
    public void setDataLength(String dataLength) {
        // The data field's hex text length halved gives its byte count, filled to two bytes and
        // reversed; setDataField must already have run.
        dataLength = NumericUtil.decToHex_Unsigned(getDataField().toString().length() / 2);
        dataLength = NumericUtil.hexFill(dataLength, 2);
        dataLength = NumericUtil.hexReverseOrder(dataLength);
        super.setDataLength(dataLength);
    }

    @Override
    public void setChecksum(String checksum) {
        // Covers data length through data field but not the start and end codes, so every one of
        // those parts must be set first.
        checksum = NumericUtil.getChecksum(
                getDataLength()
                + getControlCode()
                + getSerial()
                + getDeviceSN()
                + getDataField());
        checksum = NumericUtil.hexFill(checksum, 1);
        super.setChecksum(checksum);
    }
}
