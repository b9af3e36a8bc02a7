/*
 * Builds the business field of a read request. It takes a function code and an inclusive register
 * range. The constructor converts the start address and register count to two-byte hex. It then
 * computes a CRC16 over the controller address and those fields, and stores the content followed
 * by the CRC as the field.
 */
package com.draradex.localmode.csi.order.send.business;

import com.draradex.localmode.csi.order.base.BusinessField;
import com.draradex.localmodelibrary.util.NumericUtil;

public final class SendReadBusinessField extends BusinessField {

    /**
     * Always the first byte of the CRC content and of the field.
     */
    private static final String CONTROLLER_ADDRESS = "01";// 控制器地址

    private String functionCode;// (发送)功能码 1 byte
    private String startAddress;// (发送)起始寄存器地址 2 byte
    private String addressSize;// (发送)总地址数 2 byte
    private String crc16;// (发送)crc 2 byte

    /**
     * 构造函数
     *
     * @param functionCode 功能码
     * @param startAddress 起始寄存器地址
     * @param endAddress   结束寄存器地址
     */
    public SendReadBusinessField(String functionCode, int startAddress, int endAddress) {
        setFunctionCode(functionCode);
        setStartAddress(startAddress);
        // The CRC step reads functionCode, startAddress and addressSize, so these three setters
        // must run first.
        setAddressSize(startAddress, endAddress);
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

    public String getAddressSize() {
        return addressSize;
    }

    private void setAddressSize(int startAddress, int upAddress) {
        // The range is inclusive: start 100 and end 109 give 10 registers, hex A, filled to two
        // bytes.
        this.addressSize = NumericUtil.decToHex_Unsigned(upAddress - startAddress + 1);
        this.addressSize = NumericUtil.hexFill(this.addressSize, 2);
    }

    public String getCRC16() {
        return crc16;
    }

    private void setCRC16() {
        // The hex content is turned into bytes for the CRC, then filled to two bytes and
        // byte-reversed, so the CRC bytes are stored in reversed order.
        crc16 = NumericUtil.getCRC16(NumericUtil.hexToBytes(getCRCContent()));
        crc16 = NumericUtil.hexFill(crc16, 2);
        crc16 = NumericUtil.hexReverseOrder(crc16);
    }

    /**
     * Shared by the CRC step and the final field, so both cover exactly the same bytes.
     */
    private String getCRCContent() {
        return CONTROLLER_ADDRESS + functionCode + startAddress + addressSize;
    }

    public String getControllerAddress() {
        return CONTROLLER_ADDRESS;
    }

}
