/*
 * Builds a Modbus read-holding-registers request (function 0x03) by appending a 2-byte register
 * count to the shared header, for 6 bytes in all. For example, address 1, offset 0x0010 and count
 * 2 encode as 01 03 00 10 00 02.
 */
package com.draradex.component.bluetooth.solarmanprotocol.frame.modbus;

import com.draradex.component.bluetooth.solarmanprotocol.exception.FrameEncodeException;

import java.nio.ByteOrder;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;

public class ReadHoldingRegisterFrame extends AbsModbusFrame {
    protected short numOfRegister;  // 寄存器数量

    public ReadHoldingRegisterFrame(byte modbusAddr, short offsetAddr, short numOfRegister, String desc) {
        super(modbusAddr, (byte) 0x03/*read holding register*/, offsetAddr, desc);
        this.numOfRegister = numOfRegister;
    }

    @Override
    public String toFullDesc() {
        return desc;
    }

    @Override
    public byte[] encode() throws FrameEncodeException {
        // Sized by framelength, which is 6; the count is written big-endian after the 4 header
        // bytes.
        ChannelBuffer channelBuffer = ChannelBuffers.buffer(ByteOrder.BIG_ENDIAN, framelength());
        channelBuffer.writeBytes(super.encode());
        channelBuffer.writeShort(numOfRegister);
        return channelBuffer.array();
    }

    @Override
    protected int framelength() {
        return super.framelength() + 2;
    }
}
