package com.draradex.dylocalmode.model;

import com.draradex.dylocalmode.util.TextUtil;

/**
 * Modbus Socket function code 10H response message bean
 * <p>
 *
 */
public final class ReviceOfWrite {
    /**
     * Same text as StatusCodeConsts.SUCCESS, so getStatusMsg accepts it directly.
     */
    public final static String SUCCESS = "01";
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
     * Starting register address
     */
    private String startAddress;
    /**
     * Number of registers/outputs written
     */
    private String registerSize;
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
     * The layout is a fixed 32 elements, each holding one byte as hex text. Any elements past
     * index 31 are ignored. Fewer than 32 elements throws ArrayIndexOutOfBoundsException.
     */
    public ReviceOfWrite(String[] hexadecimalContents) {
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
        // Start address, register size and CRC are each one element here. The read response
        // instead takes a two-byte CRC from the end.
        startAddress = hexadecimalContents[27];
        registerSize = hexadecimalContents[28];
        crc = hexadecimalContents[29];
        checksum = hexadecimalContents[30];
        end = hexadecimalContents[31];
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

    public String getStartAddress() {
        return startAddress;
    }

    public String getRegisterSize() {
        return registerSize;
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
