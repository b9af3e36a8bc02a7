/*
 * Builds the hex text of a read request frame, function code 03 by default. The frame is the fixed
 * header constants and the device sn, then a Modbus section (slave address, function code, start
 * address, register count), then CRC, checksum and the end marker. The constructor sets sn and
 * start address. setFunctionCode and setRegisterSize may replace their fields before toString.
 * toString derives crc, then data length, then checksum from the current fields and joins
 * everything in wire order, so calling it again after a setter reflects the change.
 */
package com.draradex.dylocalmode.model;

import com.draradex.dylocalmode.util.HexadecimalUtil;
import com.draradex.dylocalmode.util.ModbusUtil;

/**
 * Modbus Socket function code 03H message bean
 * <p>
 *
 */
public class SendOfRead {

    private static final String START = "a5";
    private static final String SLAVE_ADDRESS = "01";
    /**
     * 1045
     */
    private static final String CONTROL_CODE = "1045";
    /**
     * 0000
     */
    private static final String SERIAL_NUMBER = "0000";
    /**
     * 02
     */
    private static final String FRAME_TYPE = "02";
    /**
     * 0000(4)
     */
    private static final String SENSOR_TYPE = "0000";
    /**
     * 00000000
     */
    private static final String DELIVERY_TIME = "00000000";
    /**
     * 00000000
     */
    private static final String POWER_ON_TIME = "00000000";
    /**
     * 00000000
     */
    private static final String OFFSET_TIME = "00000000";
    private static final String END = "15";

    /**
     * hex
     */
    private String dataLength;

    /**
     * hex
     */
    private String functionCode = "03";

    /**
     * hex
     */
    private String sn;

    /**
     * hex text
     */
    private String startAddress;

    /**
     * hex text
     * <p><2 byte, one register address:size 1v</p>
     */
    private String registerSize = "0001";
    /**
     * hex
     * <p><From the first value, the value calculated by CRC16, the address format of the high 8 bits before the low 8 bits</p>
     */
    private String crc;
    /**
     * hex
     * <p><Add one by one, get the last byte</p>
     */
    private String checksum;

    /**
     * Converts both arguments to hex text at once; crc, dataLength and checksum stay null until
     * toString fills them.
     */
    public SendOfRead(String sn, int startAddress) {
        setSn(sn);
        setStartAddress(startAddress);
    }

    private void setSn(String sn) {
        // sn is a decimal string: parseLong throws NumberFormatException on non-digit text, and
        // the (int) cast keeps only the low 32 bits of a larger number. The result then goes
        // through polishing with 4 and sortFromLowToHigh, the same pair applied to crc and
        // dataLength.
        String hexadecimal = HexadecimalUtil.decimalismToHexadecimalUnsigned((int) Long.parseLong(sn));
        hexadecimal = ModbusUtil.polishing(hexadecimal, 4);
        hexadecimal = ModbusUtil.sortFromLowToHigh(hexadecimal);
        this.sn = hexadecimal;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    private void setStartAddress(int startAddress) {
        String hexadecimal = HexadecimalUtil.decimalismToHexadecimalUnsigned(startAddress);
        hexadecimal = ModbusUtil.polishing(hexadecimal, 2);
        this.startAddress = hexadecimal;
    }

    public void setRegisterSize(int registerSize) {
        String hexadecimal = HexadecimalUtil.decimalismToHexadecimalUnsigned(registerSize);
        hexadecimal = ModbusUtil.polishing(hexadecimal, 2);
        this.registerSize = hexadecimal;
    }

    /**
     * The CRC covers only the Modbus section, slave address through register count, decoded to raw
     * bytes. The header fields are not part of it; only the checksum covers them.
     */
    private void setCRC() {
        StringBuilder builder = new StringBuilder();
        builder.append(SLAVE_ADDRESS)
                .append(functionCode)
                .append(startAddress)
                .append(registerSize);
        byte[] content = HexadecimalUtil.hexadecimalToBytes(builder.toString());
        String crc = ModbusUtil.getCRC(content);
        String hexadecimal = ModbusUtil.polishing(crc, 2);
        hexadecimal = ModbusUtil.sortFromLowToHigh(hexadecimal);
        this.crc = hexadecimal;

    }

    private void setDataLength() {
        // Every field is hex text, two characters per byte, so the character total plus 32,
        // halved, gives a byte count. For example, if the four fields total 16 characters, (32 +
        // 16) / 2 = 24. This reads crc.length(), so setCRC must run first or it throws
        // NullPointerException.
        int decimal = (32 + functionCode.length() + startAddress.length() + registerSize.length() + crc.length()) / 2;
        String hexadecimal = HexadecimalUtil.decimalismToHexadecimalUnsigned(decimal);
        hexadecimal = ModbusUtil.polishing(hexadecimal, 2);
        hexadecimal = ModbusUtil.sortFromLowToHigh(hexadecimal);
        dataLength = hexadecimal;
    }

    /**
     * The checksum input is every field from dataLength through crc; START, END and the checksum
     * itself are left out. It therefore needs both dataLength and crc already set.
     */
    private void setChecksum() {
        StringBuilder builder = new StringBuilder();
        builder.append(dataLength)
                .append(CONTROL_CODE)
                .append(SERIAL_NUMBER)
                .append(sn)
                .append(FRAME_TYPE)
                .append(SENSOR_TYPE)
                .append(DELIVERY_TIME)
                .append(POWER_ON_TIME)
                .append(OFFSET_TIME)
                .append(SLAVE_ADDRESS)
                .append(functionCode)
                .append(startAddress)
                .append(registerSize)
                .append(crc);
        String addCheckMessage = builder.toString();
        String checksum = ModbusUtil.getChecksum(addCheckMessage);
        checksum = ModbusUtil.polishing(checksum, 1);
        this.checksum = checksum;
    }

    @Override
    public String toString() {
        // This order is required: setDataLength measures crc, and setChecksum includes both
        // dataLength and crc. Recomputing on every call keeps the frame consistent after
        // setFunctionCode or setRegisterSize.
        setCRC();
        setDataLength();
        setChecksum();
        StringBuilder builder = new StringBuilder();
        // Fields are appended in the same order as the checksum input, with START in front and the
        // checksum plus END behind.
        builder.append(START)
                .append(dataLength)
                .append(CONTROL_CODE)
                .append(SERIAL_NUMBER)
                .append(sn)
                .append(FRAME_TYPE)
                .append(SENSOR_TYPE)
                .append(DELIVERY_TIME)
                .append(POWER_ON_TIME)
                .append(OFFSET_TIME)
                .append(SLAVE_ADDRESS)
                .append(functionCode)
                .append(startAddress)
                .append(registerSize)
                .append(crc)
                .append(checksum)
                .append(END);
        return builder.toString();
    }

}
