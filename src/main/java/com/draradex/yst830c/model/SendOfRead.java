/*
 * Builds the hex-text request frame for a register read. The frame holds fixed header fields, the
 * encoded serial number, a block of slave address, function code, register address and count with
 * its CRC, then a length field and a trailing checksum. The constructor stores only the serial
 * number and the address. setFunctionCode and setRegisterSize can still change the request,
 * because toString recomputes the CRC, length and checksum from the current fields on every call
 * before concatenating the frame.
 */
package com.draradex.yst830c.model;

import com.draradex.yst830c.util.HexadecimalUtil;
import com.draradex.yst830c.util.ModbusUtil;
import com.draradex.yst830c.util.TextUtil;

public class SendOfRead {

    /**
     * 固定起始符
     */
    private static final String START = "a5";
    /**
     * 固定计数时间
     */
    private static final String OFFSET_TIME = "00000000";
    /**
     * SN号
     */
    private static final String SERIAL_NUMBER = "0000";
    /**
     * 发送类型
     */
    private static final String FRAME_TYPE = "02";
    /**
     * 发货时间
     */
    private static final String DELIVERY_TIME = "00000000";
    /**
     * 上电时间
     */
    private static final String POWER_ON_TIME = "00000000";
    /**
     * 传感器类型
     */
    private static final String SENSOR_TYPE = "0000";
    /**
     * 固定地址码
     */
    private static final String SLAVE_ADDRESS = "01";
    /**
     * 功能码
     */
    private String functionCode = "03";

    /**
     * 寄存器地址
     */
    private String address;
    /**
     * 读取个数
     */
    private String registerSize = "0001";

    /**
     * 数据个数
     */
    private String dataLength;
    /**
     * 校验码
     */
    private String checksum;
    /**
     * Serial number after decimal-to-hex conversion, padding and ModbusUtil.sortFromLowToHigh;
     * like address, it stays null when the constructor gets an empty sn or address.
     */
    private String sn;
    /**
     * Computed by setCRC only over the slave address, function code, address and register count,
     * not over the header fields.
     */
    private String crc;

    /**
     * 固定控制码
     */
    private static final String CONTROL_CODE = "1045";
    /**
     * 结束符
     */
    private static final String END = "15";

    /**
     * 寄存器个数为1的读取构造器
     *
     * @param sn      SN号
     * @param address 寄存器地址
     */
    public SendOfRead(String sn, String address) {
        if (!TextUtil.isEmpty(sn) && !TextUtil.isEmpty(address)) {
            // Long.parseLong throws NumberFormatException for non-decimal text, and the cast to
            // int keeps only the low 32 bits of larger numbers.
            this.sn = ModbusUtil.sortFromLowToHigh(ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned((int) Long.parseLong(sn)), 4));
            this.address = address;
        }
    }

    /**
     * 设置功能码
     *
     * @param functionCode 功能码
     */
    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    /**
     * 设置读取个数
     *
     * @param registerSize 读取个数
     */
    public void setRegisterSize(int registerSize) {
        this.registerSize = ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(registerSize), 2);
    }

    /**
     * 设置循环冗余关系
     */
    private void setCRC() {
        String text = ModbusUtil.polishing(ModbusUtil.getCRC(HexadecimalUtil.hexadecimalToBytes(SLAVE_ADDRESS + functionCode + address + registerSize)), 2);
        crc = ModbusUtil.sortFromLowToHigh(text);
    }

    /**
     * 设置数据个数
     */
    private void setDataLength() {
        // Sums the hex-character lengths of the counted fields and halves the sum into a byte
        // count; e.g. a four-character address, the default registerSize and a four-character CRC
        // add up to 46 characters, giving 23.
        int dataSize = SLAVE_ADDRESS.length() + functionCode.length() + address.length()
                + registerSize.length() + OFFSET_TIME.length()
                + FRAME_TYPE.length() + DELIVERY_TIME.length() + POWER_ON_TIME.length() + SENSOR_TYPE.length()
                + crc.length();
        String text = ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(dataSize / 2), 2);
        dataLength = ModbusUtil.sortFromLowToHigh(text);
    }

    /**
     * 设置校验码
     */
    private void setChecksum() {
        // The checksum covers every field between START and itself, so it needs dataLength and crc
        // to be set first.
        String checksum = dataLength + CONTROL_CODE + SERIAL_NUMBER + sn + FRAME_TYPE + SENSOR_TYPE + DELIVERY_TIME
                + POWER_ON_TIME + OFFSET_TIME + SLAVE_ADDRESS + functionCode + address + registerSize + crc;
        this.checksum = ModbusUtil.polishing(ModbusUtil.getChecksum(checksum), 1);
    }

    @Override
    public String toString() {
        // Order matters: setDataLength reads the length of crc, and setChecksum reads both earlier
        // results.
        setCRC();
        setDataLength();
        setChecksum();
        return START
                + dataLength
                + CONTROL_CODE
                + SERIAL_NUMBER
                + sn
                + FRAME_TYPE
                + SENSOR_TYPE
                + DELIVERY_TIME
                + POWER_ON_TIME
                + OFFSET_TIME
                + SLAVE_ADDRESS
                + functionCode
                + address
                + registerSize
                + crc
                + checksum
                + END;
    }

}
