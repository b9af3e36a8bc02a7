/*
 * Builds the hex text of a write request frame with function code 10. It uses the same fixed
 * header layout and sn encoding as the read frame, then slave address, function code, start
 * address, register count, a byte count and the value bytes, followed by CRC, checksum and the end
 * marker. The constructor sets sn, start address, value and its byte count; setRegisterSize is the
 * only public setter. toString derives crc, data length and checksum from the current fields in
 * that order and joins everything in wire order.
 */
package com.draradex.dylocalmode.model;

import com.draradex.dylocalmode.util.HexadecimalUtil;
import com.draradex.dylocalmode.util.ModbusUtil;

/**
 * Modbus Socket function code 10H message bean
 * <p>
 *
 */
public class SendOfWrite {

    private final static String START = "a5";
    /**
     * slave address fixed to 01
     */
    private final static String SLAVE_ADDRESS = "01";
    /**
     * 1045
     */
    private final static String CONTROL_CODE = "1045";
    private final static String SERIAL_NUMBER = "0000";
    private final static String FRAME_TYPE = "02";
    private final static String SENSOR_TYPE = "0000";
    private final static String DELIVERY_TIME = "00000000";
    private final static String POWER_ON_TIME = "00000000";
    private final static String OFFSET_TIME = "00000000";
    private final static String FUNCTION_CODE = "10";
    private final static String END = "15";

    /**
     * hex
     */
    private String dataLength;
    /**
     * hex text
     */
    private String startAddress;
    /**
     * hex text
     */
    private String registerSize = "0001";
    /**
     * hex text
     * <p>h/w/Byte</p>
     */
    private String value;
    /**
     * hex text
     * <p>v/r/Byte</p>
     */
    private String valueByteSize;
    /**
     * hex
     * <p>From the first value, the value calculated by CRC16, the address format of the high 8 bits before the low 8 bits</p>
     */
    private String crc;
    /**
     * hex
     * <p>Add one by one, get the last byte</p>
     */
    private String checksum;
    /**
     * hex
     */
    private String sn;

    /**
     * setValueByteSize must follow setValue because it measures the stored value; swapping them
     * throws NullPointerException.
     */
    public SendOfWrite(String sn, int startAddress, String value) {
        setSN(sn);
        setStartAddress(startAddress);
        setValue(value);
        setValueByteSize();
    }

    private void setStartAddress(int startAddress) {
        String hexadecimal = HexadecimalUtil.decimalismToHexadecimalUnsigned(startAddress);
        hexadecimal = ModbusUtil.polishing(hexadecimal, 2);
        this.startAddress = hexadecimal;
    }

    /**
     * Changes only the register count: value and valueByteSize are untouched, so keeping the count
     * in step with the value length is left to the caller.
     */
    public void setRegisterSize(int registerSize) {
        String hexadecimal = HexadecimalUtil.decimalismToHexadecimalUnsigned(registerSize);
        hexadecimal = ModbusUtil.polishing(hexadecimal, 2);
        this.registerSize = hexadecimal;
    }

    /**
     * value is expected as hex text. It passes through polishing with 2 before being stored, and
     * the byte count is measured after that step.
     */
    private void setValue(String value) {
        value = ModbusUtil.polishing(value, 2);
        this.value = value;
    }

    private void setValueByteSize() {
        // Two hex characters make one byte, so the byte count is length / 2; a stored value of
        // "00c8" gives 2, which is converted to hex and passed through polishing with 1. An odd
        // length loses its last character in the integer division.
        int size = value.length() / 2;
        String hexadecimal = HexadecimalUtil.decimalismToHexadecimalUnsigned(size);
        hexadecimal = ModbusUtil.polishing(hexadecimal, 1);
        valueByteSize = hexadecimal;
    }

    /**
     * Unlike the read frame, the CRC input also includes the byte count and the value bytes, so
     * any change to value changes crc.
     */
    private void setCRC() {
        StringBuilder builder = new StringBuilder();
        builder.append(SLAVE_ADDRESS)
                .append(FUNCTION_CODE)
                .append(startAddress)
                .append(registerSize)
                .append(valueByteSize)
                .append(value);
        byte[] content = HexadecimalUtil.hexadecimalToBytes(builder.toString());
        String crc = ModbusUtil.getCRC(content);
        String hexadecimal = ModbusUtil.polishing(crc, 2);
        hexadecimal = ModbusUtil.sortFromLowToHigh(hexadecimal);
        this.crc = hexadecimal;
    }

    private void setDataLength() {
        // Uses the same halving as the read frame, with base 34 and the value fields added. For
        // example, if the five measured fields total 24 characters, (34 + 24) / 2 = 29. crc must
        // already be set.
        int decimal = (34 + startAddress.length() + registerSize.length() + valueByteSize.length() + value.length() + crc.length()) / 2;
        String hexadecimal = HexadecimalUtil.decimalismToHexadecimalUnsigned(decimal);
        hexadecimal = ModbusUtil.polishing(hexadecimal, 2);
        hexadecimal = ModbusUtil.sortFromLowToHigh(hexadecimal);
        dataLength = hexadecimal;
    }

    /**
     * Handles sn as the read frame does: parseLong rejects non-digits with NumberFormatException,
     * the (int) cast keeps the low 32 bits, then polishing with 4 and sortFromLowToHigh are
     * applied.
     */
    private void setSN(String sn) {
        String hexadecimal = HexadecimalUtil.decimalismToHexadecimalUnsigned((int) Long.parseLong(sn));
        hexadecimal = ModbusUtil.polishing(hexadecimal, 4);
        hexadecimal = ModbusUtil.sortFromLowToHigh(hexadecimal);
        this.sn = hexadecimal;
    }

    /**
     * The checksum input runs from dataLength through crc, including valueByteSize and value;
     * START, the checksum and END are excluded.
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
                .append(FUNCTION_CODE)
                .append(startAddress)
                .append(registerSize)
                .append(valueByteSize)
                .append(value)
                .append(crc);
        String addCheckMessage = builder.toString();
        String checksum = ModbusUtil.getChecksum(addCheckMessage);
        checksum = ModbusUtil.polishing(checksum, 1);
        this.checksum = checksum;
    }

    @Override
    public String toString() {
        // setDataLength needs crc, and setChecksum needs both; recomputing on each call picks up a
        // later setRegisterSize.
        setCRC();
        setDataLength();
        setChecksum();
        StringBuilder builder = new StringBuilder();
        // Fields follow the checksum input order, with START in front and the checksum plus END
        // behind.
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
                .append(FUNCTION_CODE)
                .append(startAddress)
                .append(registerSize)
                .append(valueByteSize)
                .append(value)
                .append(crc)
                .append(checksum)
                .append(END);
        return builder.toString();
    }

}
