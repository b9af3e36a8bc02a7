/*
 * Builds a Modbus write-multiple-registers request (function 0x10): the header, then the register
 * count, then the byte count, then each value as a big-endian short. setValue must be called
 * before encode, because both encode and framelength read the value array. For example, address 1,
 * offset 0x0100 and values {0x0001, 0x00FF} encode as 01 10 01 00 00 02 04 00 01 00 FF, which is
 * 4+2+1+4 = 11 bytes.
 */
package com.draradex.component.bluetooth.solarmanprotocol.frame.modbus;

import com.draradex.component.bluetooth.solarmanprotocol.exception.FrameEncodeException;

import java.nio.ByteOrder;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;

public class WriteMultiRegisterFrame extends AbsWriteRegisterFrame {
    private short[] value;

    public WriteMultiRegisterFrame(byte modbusAddr, short offsetAddr, int scale, String desc) {
        super(modbusAddr, (byte) 0x10, offsetAddr, scale, desc);
    }

    public WriteMultiRegisterFrame(byte modbusAddr, short offsetAddr, String desc) {
        super(modbusAddr, (byte) 0x10, offsetAddr, desc);
    }

    public short[] getValue() {
        return value;
    }

    public void setValue(short[] value) {
        this.value = value;
    }

    @Override
    public byte[] encode() throws FrameEncodeException {
        // Checked first because framelength reads value.length when the buffer is sized on the
        // next line.
        if (value == null) {
            throw new FrameEncodeException("frame encode error value is null");
        }
        ChannelBuffer channelBuffer = ChannelBuffers.buffer(ByteOrder.BIG_ENDIAN, framelength());
        channelBuffer.writeBytes(super.encode());
        channelBuffer.writeShort((short) value.length);      // 寄存器数量，一个short代表一个寄存器
        // The byte count is the register count times two, narrowed to a single byte.
        channelBuffer.writeByte((byte) (value.length * 2));  // value字段字节数
        for (short val : value) {
            channelBuffer.writeShort(val);
        }
        return channelBuffer.array();
    }

    @Override
    public String toFullDesc() {
        return desc;
    }

    @Override
    protected int framelength() {
        // Matches the bytes that encode writes; it relies on value being non-null.
        return super.framelength() + 2 /*numOfRegister short*/ + 1 /*numOfValue byte*/ + value.length * 2 /*value字段*/;
    }
}
