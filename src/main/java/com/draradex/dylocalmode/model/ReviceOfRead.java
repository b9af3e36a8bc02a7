package com.draradex.dylocalmode.model;

import com.draradex.dylocalmode.util.HexadecimalUtil;
import com.draradex.dylocalmode.util.TextUtil;

/**
 * Modbus Socket function code 03H response message bean
 * <p>
 *
 */
public final class ReviceOfRead {
    /**
     * Start
     */
    private String start;
    /**
     * Data length is greater than or equal to 35 bytes
     */
    private String dataLength;
    /**
     * 10 45 , which means the current message is binary data
     */
    private String controlCode;
    /**
     * Message serial number
     */
    private String serial;
    /**
     * Device serial number
     */
    private String sn;
    /**
     * Information frame type, data acquisition frame is fixed value 02
     */
    private String informationFrameType;
    /**
     * Single byte preset
     * <p>first sensor status : bits0-3; second sensor status : bits 4-7;
     * <p>third sensor status: bits 8-11; fourth sensor status: bits 11-15
     * <p>0 :preheated data acquisition;
     * <p>1 :data acquisition was successful
     * <p>2 :turn off data acquisition
     * <p>3 :reserve
     */
    private String status;
    /**
     * Delivery time
     */
    private String deliveryTime;
    /**
     * device power on time
     */
    private String powerOnTime;
    /**
     * Offset time
     */
    private String offsetTime;
    /**
     * Slave address: Modbus communication is half-duplex mode The address range is hexadecimal format 0x01-0xFD.
     * <p>Each slave has a unique address
     */
    private String slaveAddress;
    /**
     * function code
     */
    private String functionCode;
    /**
     * Number of valid bytes of data
     */
    private String valueLength;
    /**
     * The length of this field depends on the content of the query(is valueLength)
     */
    private String value;
    /**
     * Send the CRC value from the first data to the end of the data
     */
    private String crc;
    /**
     * Add one by one to get the last byte
     */
    private String checksum;
    /**
     * End
     */

    private String end;

    /**
     * Each element holds one byte as hex text. The header is read at fixed indices 0 to 27, with
     * each index pair giving the first and last element of a field. An array shorter than 28
     * elements throws ArrayIndexOutOfBoundsException.
     */
    public ReviceOfRead(String[] hexadecimalContents) {
        start = hexadecimalContents[0];
        dataLength = TextUtil.getContentFromBytes(hexadecimalContents, 1, 2);
        controlCode = TextUtil.getContentFromBytes(hexadecimalContents, 3, 4);
        serial = TextUtil.getContentFromBytes(hexadecimalContents, 5, 6);
        sn = TextUtil.getContentFromBytes(hexadecimalContents, 7, 10);
        informationFrameType = hexadecimalContents[11];
        status = hexadecimalContents[12];
        deliveryTime = TextUtil.getContentFromBytes(hexadecimalContents, 13, 16);
        powerOnTime = TextUtil.getContentFromBytes(hexadecimalContents, 17, 20);
        offsetTime = TextUtil.getContentFromBytes(hexadecimalContents, 21, 24);
        slaveAddress = hexadecimalContents[25];
        functionCode = hexadecimalContents[26];
        valueLength = hexadecimalContents[27];
        // The length byte is read unsigned, so it counts 0 to 255 value bytes.
        int valueBytesCount = HexadecimalUtil.hexadecimalToDecimalismUnsigned(valueLength);
        // For example, a length byte of "04" gives 4 bytes at indices 28 to 31.
        int valueBytesLastIndex = 28 + valueBytesCount - 1;
        value = TextUtil.getContentFromBytes(hexadecimalContents, 28, valueBytesLastIndex);
        // The trailer is located from the array end, and the value is located by the length byte.
        // The two positions are read independently of each other.
        int length = hexadecimalContents.length;
        // CRC is two bytes, followed by a one-byte checksum and the end byte.
        crc = TextUtil.getContentFromBytes(hexadecimalContents, length - 4, length - 3);
        checksum = hexadecimalContents[length - 2];
        end = hexadecimalContents[length - 1];
    }

    public String getStart() {
        return start;
    }

    public String getDataLength() {
        return dataLength;
    }

    public String getControlCode() {
        return controlCode;
    }

    public String getSerial() {
        return serial;
    }

    public String getSn() {
        return sn;
    }

    public String getInformationFrameType() {
        return informationFrameType;
    }

    public String getStatus() {
        return status;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getPowerOnTime() {
        return powerOnTime;
    }

    public String getOffsetTime() {
        return offsetTime;
    }

    public String getSlaveAddress() {
        return slaveAddress;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public String getValueLength() {
        return valueLength;
    }

    public String getValue() {
        return value;
    }

    public String getCrc() {
        return crc;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getEnd() {
        return end;
    }
}
