/*
 * Builds the v5 data field for a Modbus request: a fixed 15-byte prefix, the encoded Modbus frame
 * and a 2-byte CRC over the Modbus bytes. For example, a 6-byte read request yields a 23-byte data
 * field, and so a 36-byte v5 frame.
 */
package com.draradex.component.bluetooth.solarmanprotocol.frame.v5;

import com.draradex.commonutil.javautil.ByteUtils;
import com.draradex.commonutil.javautil.EncodeUtils;
import com.draradex.commonutil.log.Logger;
import com.draradex.component.bluetooth.solarmanprotocol.exception.FrameEncodeException;
import com.draradex.component.bluetooth.solarmanprotocol.frame.modbus.AbsModbusFrame;

import java.nio.ByteOrder;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;

public class V5ModbusFrame extends AbsV5Frame {
    private final int CRC_LENGTH = /*crc*/2;
    /**
     * 15 bytes: 0x02 followed by fourteen 0x00.
     */
    private final byte[] dataFieldPrefix = new byte[]{
            /*固定前缀 0x02, 14位0x00*/
            0x02, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00
    };
    private AbsModbusFrame modbusFrame;

    public V5ModbusFrame(AbsModbusFrame modbusFrame) {
        this.modbusFrame = modbusFrame;
    }

    @Override
    protected byte[] onCreateDataField() throws FrameEncodeException {
        byte[] modbusA5 = modbusFrame.encode();
        // Logs the Modbus bytes in hex on every encode.
        Logger.d(ByteUtils.bytes2HexString(modbusA5, "%#04x"));

        // Sized exactly for the prefix, the Modbus bytes and the CRC, so the array returned below
        // has no spare bytes.
        ChannelBuffer channelBuffer = ChannelBuffers.buffer(ByteOrder.LITTLE_ENDIAN, modbusA5.length + CRC_LENGTH + dataFieldPrefix.length);
        channelBuffer.writeBytes(dataFieldPrefix);
        channelBuffer.writeBytes(modbusA5);
        // The CRC covers only the Modbus bytes, not the prefix, and the little-endian buffer
        // writes it low byte first.
        channelBuffer.writeShort(EncodeUtils.getCrc(modbusA5));

        return channelBuffer.array();
    }
}
