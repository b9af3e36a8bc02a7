/*
 * Holds one Modbus frame as hex-string fields. toString builds the frame text by joining slave,
 * function, start address, address size, value length and value, appending the CRC and uppercasing
 * the result. Every part defaults to an empty string, so unset parts drop out. The effective flag
 * and error message describe the frame but are not part of the output.
 */
package com.draradex.local.base.model.bean.command;

public class BaseModbusFrame {

    private String slave = "";

    private String function = "";

    private String startAddress = "";

    private String addressSize = "";

    private String valueLen = "";

    private String value = "";

    private String crc = "";

    /**
     * Defaults to false until a caller marks the frame valid.
     */
    private boolean effective;

    private String errorMsg;

    public String getSlave() {
        return slave;
    }

    public void setSlave(String slave) {
        this.slave = slave;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String value) {
        startAddress = value;
    }

    public String getAddressSize() {
        return addressSize;
    }

    public void setAddressSize(String addressSize) {
        this.addressSize = addressSize;
    }

    public String getValueLen() {
        return valueLen;
    }

    public void setValueLen(String valueLen) {
        this.valueLen = valueLen;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCRC() {
        return crc;
    }

    public void setCRC(String crc) {
        this.crc = crc;
    }

    public boolean isEffective() {
        return effective;
    }

    public void setEffective(boolean effective) {
        this.effective = effective;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Protected, so only subclasses and this package can record an error.
     */
    protected void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Every field the CRC covers, in frame order and without the CRC itself, as input for CRC
     * computation.
     */
    protected String getScopeOfCRC() {

        String scopeOfCRC;

        scopeOfCRC = slave + function + startAddress + addressSize + valueLen + value;

        return scopeOfCRC;
    }

    @Override
    public String toString() {

        String data;
        String scopeOfCRC = getScopeOfCRC();

        data = scopeOfCRC + crc;
        data = data.toUpperCase();

        return data;
    }

}
