/*
 * Builds a hex-text frame that writes one value to one register. It uses the same header, length
 * and checksum layout as the read request, but with function code 10, a fixed register count and a
 * byte-count and value pair inside the CRC block. Unlike the read request, every derived field is
 * computed once in the constructor, and toString only concatenates them. No method changes the
 * frame after construction.
 */
package com.draradex.yst830c.model;

import com.draradex.yst830c.util.HexadecimalUtil;
import com.draradex.yst830c.util.ModbusUtil;
import com.draradex.yst830c.util.TextUtil;

public class SendOfWrite {
    /**
     * 固定起始符
     */
    private static final String START = "a5";
    /**
     * 数据个数
     */
    private String dataLength;
    /**
     * 固定计数时间
     */
    private static final String OFFSET_TIME = "00000000";
    /**
     * SN号
     */
    private String sn;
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
    private static final String FUNCTION_CODE = "10";
    /**
     * 寄存器地址
     */
    private String address;
    /**
     * 读取个数
     */
    private static final String REGISTER_SIZE = "0001";
    /**
     * 写入的值所占字节大小
     */
    private String valueByteSize;
    /**
     * 写入的值
     */
    private String value;
    private String crc;
    /**
     * 校验码
     */
    private String checksum;
    /**
     * 结束符
     */
    private static final String END = "15";

    /**
     * 固定控制码
     */
    private static final String CONTROL_CODE = "1045";
    /**
     * 序列号
     */
    private static final String SERIAL_NUMBER = "0000";

    /**
     * Returns early on an empty sn or address, leaving every derived field null. The call order is
     * required: the byte size needs the padded value; the CRC needs address, size and value; the
     * length needs the CRC's length; and the checksum needs all of these plus the encoded serial
     * number.
     */
    public SendOfWrite(String sn, String address, String value) {
        if (TextUtil.isEmpty(sn) || TextUtil.isEmpty(address)) {
            return;
        }
        setAddress(address);
        setValue(value);
        setValueByteSize();
        setCRC();
        setDataLength();
        setSN(sn);
        setChecksum();
    }

    /**
     * 设置地址
     *
     * @param address 寄存器地址
     */
    private void setAddress(String address) {
        this.address = address;
    }

    /**
     * 设置写入值
     *
     * @param value 写入值
     */
    private void setValue(String value) {
        // The padded value is what both the byte count and the CRC see, so changing this step
        // shifts every later field.
        this.value = ModbusUtil.polishing(value, 2);
    }

    /**
     * 设置值所占字节大小
     */
    private void setValueByteSize() {
        // The byte count is half the hex length, using integer division; a four-character value
        // gives 2.
        this.valueByteSize = ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(this.value.length() / 2), 1);
    }

    /**
     * 设置循环冗余关系
     */
    private void setCRC() {
        String str = ModbusUtil.getCRC(HexadecimalUtil.hexadecimalToBytes(SLAVE_ADDRESS + FUNCTION_CODE + this.address + REGISTER_SIZE + this.valueByteSize + this.value));
        str = ModbusUtil.polishing(str, 2);
        crc = ModbusUtil.sortFromLowToHigh(str);
    }

    /**
     * 设置数据个数
     */
    private void setDataLength() {
        // For example, a four-character address, value and CRC with a two-character byte count add
        // to 52 characters, encoded as 26; the serial number and control code are not counted.
        int dataSize = SLAVE_ADDRESS.length() + FUNCTION_CODE.length() + this.address.length()
                + REGISTER_SIZE.length() + this.valueByteSize.length() + this.value.length() + this.crc.length()
                + OFFSET_TIME.length() + FRAME_TYPE.length()
                + DELIVERY_TIME.length() + POWER_ON_TIME.length() + SENSOR_TYPE.length();
        String text = ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(dataSize / 2), 2);
        dataLength = ModbusUtil.sortFromLowToHigh(text);
    }

    /**
     * 设置SN
     *
     * @param sn SN号
     */
    private void setSN(String sn) {
        // Same encoding as in the read request: parseLong rejects non-decimal text, and the int
        // cast drops bits beyond the low 32.
        sn = ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned((int) Long.parseLong(sn)), 4);
        this.sn = ModbusUtil.sortFromLowToHigh(sn);
    }

    /**
     * 设置校验码
     */
    private void setChecksum() {
        String checksum = dataLength + CONTROL_CODE + SERIAL_NUMBER + sn + FRAME_TYPE + SENSOR_TYPE + DELIVERY_TIME
                + POWER_ON_TIME + OFFSET_TIME + SLAVE_ADDRESS + FUNCTION_CODE + address + REGISTER_SIZE + this.valueByteSize + value + crc;
        this.checksum = ModbusUtil.polishing(ModbusUtil.getChecksum(checksum), 1);
    }

    @Override
    public String toString() {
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
                + FUNCTION_CODE
                + address
                + REGISTER_SIZE
                + this.valueByteSize
                + value
                + crc
                + checksum
                + END;
    }

}
