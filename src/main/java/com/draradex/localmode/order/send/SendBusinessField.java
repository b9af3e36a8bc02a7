/*
 * Builds the business field of an outgoing request. The Builder collects function code, start and
 * end addresses and an optional value, and the constructor turns them into fixed-width hex pieces.
 * These are concatenated behind a constant slave address, a CRC16 over that text is appended, and
 * the result is stored through setField. Getters expose each piece after construction.
 */
package com.draradex.localmode.order.send;

import com.draradex.localmode.order.base.BusinessField;
import com.draradex.localmodelibrary.util.NumericUtil;
import com.draradex.localmodelibrary.util.TextUtil;

public final class SendBusinessField extends BusinessField {

    private static final String SLAVE_ADDRESS = "01";

    private String functionCode;
    private String startAddress;
    private String addressSize;
    private String valueLength;
    private String value;
    private String crc;


    private SendBusinessField(Builder builder) {
        // Both start empty so a request without a value adds nothing for them to the content or
        // the CRC.
        valueLength = "";
        value = "";

        //function Code
        setFunctionCode(builder.functionCode);

        //start address
        setStartAddress(builder.startAddress);

        //address size
        setAddressSize(builder.startAddress, builder.endAddress);

        //value
        setValue(builder.value);

        //value length
        setValueLength();

        //CRC
        setCRC();

        // The order above matters: value length is derived from value, and the CRC reads every
        // piece through getContent, so it must be computed last.
        setField(getContent() + crc);
    }


    public String getFunctionCode() {
        return functionCode;
    }

    private void setFunctionCode(String functionCode) {
        // Filled to one byte of hex.
        this.functionCode = NumericUtil.hexFill(functionCode, 1);
    }


    public String getStartAddress() {
        return startAddress;
    }

    private void setStartAddress(int startAddress) {
        this.startAddress = NumericUtil.decToHex_Unsigned(startAddress);
        this.startAddress = NumericUtil.hexFill(this.startAddress, 2);
    }


    public String getAddressSize() {
        return addressSize;
    }

    private void setAddressSize(int startAddress, int endAddress) {
        // The count is inclusive: start 0 and end 9 give 10 addresses, converted to hex and filled
        // to two bytes.
        this.addressSize = NumericUtil.decToHex_Unsigned(endAddress - startAddress + 1);
        this.addressSize = NumericUtil.hexFill(this.addressSize, 2);
    }


    public String getValue() {
        return value;
    }

    private void setValue(String value) {
        // Null or empty input keeps the initial empty string.
        if (TextUtil.isEmpty(value))
            return;
        this.value = value;
    }


    public String getValueLength() {
        return valueLength;
    }

    private void setValueLength() {
        if (TextUtil.isEmpty(value))
            return;
        // The length counts bytes of two hex characters each: value "00010002" has 8 characters,
        // so the length is 4, filled to one byte.
        valueLength = NumericUtil.decToHex_Unsigned(value.length() / 2);
        valueLength = NumericUtil.hexFill(valueLength, 1);
    }


    private String getContent() {
        return SLAVE_ADDRESS + functionCode + startAddress + addressSize + valueLength + value;
    }

    private void setCRC() {
        // The CRC16 covers the bytes of the whole content including the slave address; it is
        // filled to two bytes and passed through hexReverseOrder before being appended.
        crc = getContent();
        crc = NumericUtil.getCRC16(NumericUtil.hexToBytes(crc));
        crc = NumericUtil.hexFill(crc, 2);
        crc = NumericUtil.hexReverseOrder(crc);
    }


    public static class Builder {

        //mandatory
        private String functionCode;
        private int startAddress;
        private int endAddress;

        //optional
        private String value;

        /**
         * The address count is later computed as endAddress - startAddress + 1; value is optional
         * and stays null unless value() is called.
         */
        public Builder(String functionCode, int startAddress, int endAddress) {
            this.functionCode = functionCode;
            this.startAddress = startAddress;
            this.endAddress = endAddress;
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }

        public SendBusinessField build() {
            return new SendBusinessField(this);
        }
    }
}
