/*
 * Holds the Modbus header fields that every Modbus request shares: slave address, function code
 * and starting register offset. The base encode writes them as a 4-byte big-endian header.
 * Subclasses call super.encode() for those bytes, then append their own fields into a buffer sized
 * by their framelength override.
 */
package com.draradex.component.bluetooth.solarmanprotocol.frame.modbus;

import com.draradex.component.bluetooth.solarmanprotocol.exception.FrameEncodeException;
import com.draradex.component.bluetooth.solarmanprotocol.frame.Frame;

import java.nio.ByteOrder;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;

public abstract class AbsModbusFrame implements Frame {
    protected byte modbusAddr;  // modbus地址
    protected byte funCode;     // 功能码
    protected short offsetAddr; // 寄存器地址
    protected String desc;      //描述

    public AbsModbusFrame(byte modbusAddr, byte funCode, short offsetAddr, String desc) {
        this.modbusAddr = modbusAddr;
        this.funCode = funCode;
        this.offsetAddr = offsetAddr;
        this.desc = desc;
    }

    /**
     * Leaves address, function code and offset at zero; SelfDefFrame uses this constructor because
     * its encode returns prebuilt bytes and never reads these fields.
     */
    public AbsModbusFrame(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public byte getModbusAddr() {
        return modbusAddr;
    }

    public void setModbusAddr(byte modbusAddr) {
        this.modbusAddr = modbusAddr;
    }

    public byte getFunCode() {
        return funCode;
    }

    public void setFunCode(byte funCode) {
        this.funCode = funCode;
    }

    public short getOffsetAddr() {
        return offsetAddr;
    }

    public void setOffsetAddr(short offsetAddr) {
        this.offsetAddr = offsetAddr;
    }

    @Override
    public byte[] encode() throws FrameEncodeException {
        // The header is always 4 bytes in this order, with the offset written high byte first; for
        // example address 1, function 0x03 and offset 0x0102 give 01 03 01 02.
        ChannelBuffer channelBuffer = ChannelBuffers.buffer(ByteOrder.BIG_ENDIAN, 4);
        channelBuffer.writeByte(modbusAddr);
        channelBuffer.writeByte(funCode);
        channelBuffer.writeShort(offsetAddr);
        return channelBuffer.array();
    }

    /**
     * Subclasses add their own field sizes to this 4-byte header size; the base encode above sizes
     * its buffer with a literal 4 rather than calling this.
     */
    protected int framelength() {
        return 4;
    }

    public abstract String toFullDesc();

}
