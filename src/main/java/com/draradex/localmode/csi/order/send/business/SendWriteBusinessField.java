/*
 * Builds the business field of a write request. It takes a function code, a start register and a
 * value that is already hex. The start address is converted to two-byte hex. A CRC16 is computed
 * over the controller address, function code, start address and value, and the field is that
 * content followed by the CRC.
 */
package com.draradex.localmode.csi.order.send.business;

import com.draradex.localmode.csi.order.base.BusinessField;
import com.draradex.localmodelibrary.util.NumericUtil;

public final class SendWriteBusinessField extends BusinessField {

    private static final String CONTROLLER_ADDRESS = "01";// 控制器地址

    private String functionCode;// (发送)功能码 1 byte
    private String startAddress;// (发送)起始寄存器地址 2 byte
    private String value;// (发送)值
    private String crc16;// (发送)crc 2 byte

    /**
     * 构造函数
     *
     * @param functionCode 功能码
     * @param startAddress 起始寄存器地址
     * @param value        写入的值
     */
    public SendWriteBusinessField(String functionCode, int startAddress, String value) {
        setFunctionCode(functionCode);
        setStartAddress(startAddress);
        // The value goes into the CRC and field exactly as given, with no conversion or padding.
        setValue(value);
        // Must come after the three setters above, since the CRC content reads all of them.
        setCRC16();
        setField(getCRCContent() + crc16);
    }

    public String getFunctionCode() {
        return functionCode;
    }

    private void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public String getStartAddress() {
        return startAddress;
    }

    private void setStartAddress(int startAddress) {
        this.startAddress = NumericUtil.decToHex_Unsigned(startAddress);
        this.startAddress = NumericUtil.hexFill(this.startAddress, 2);
    }

    public String getValue() {
        return value;
    }

    /**
     * Calling this after construction changes value only; crc16 and the stored field keep the old
     * content.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String getCRC16() {
        return crc16;
    }

    private void setCRC16() {
        // The CRC bytes are filled to two bytes and reversed, the same as for read requests.
        crc16 = NumericUtil.getCRC16(NumericUtil.hexToBytes(getCRCContent()));
        crc16 = NumericUtil.hexFill(crc16, 2);
        crc16 = NumericUtil.hexReverseOrder(crc16);
    }

    private String getCRCContent() {
        return CONTROLLER_ADDRESS + functionCode + startAddress + value;
    }

    public String getControllerAddress() {
        return CONTROLLER_ADDRESS;
    }

}
