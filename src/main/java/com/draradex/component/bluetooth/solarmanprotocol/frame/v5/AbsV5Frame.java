/*
 * Wraps a data field supplied by a subclass in the v5 envelope: start flag 0xA5, little-endian
 * data length, control code, serial number, 4-byte logic SN, the data field, a check digit and end
 * flag 0x15. The control code is built only by OR-ing bits in through the setters. Those bits are
 * never cleared, so passing false or zero after a bit has been set leaves it set, and the order of
 * the calls does not matter. The two factories fill in the same fixed header values and differ
 * only in their data field. encode calls onCreateDataField once per call and sizes the buffer from
 * its result.
 */
package com.draradex.component.bluetooth.solarmanprotocol.frame.v5;

import com.draradex.commonutil.javautil.EncodeUtils;
import com.draradex.component.bluetooth.solarmanprotocol.exception.FrameEncodeException;
import com.draradex.component.bluetooth.solarmanprotocol.frame.Frame;
import com.draradex.component.bluetooth.solarmanprotocol.frame.modbus.AbsModbusFrame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;

/**
 * <b>功能描述：</b> v5/v4协议数据帧 <br>
 */
public abstract class AbsV5Frame implements Frame {
    /**
     * 1+2+2+2+4+1+1 = 13 bytes of envelope around the data field.
     */
    private static final int V5_LENGTH_WITHOUT_DATAFIELD = /*start flag*/1 + /*dataLength*/2 + /*controlCode*/2 + /*serialNumber*/2 + /*logic SN*/4 + /*checksum*/1 + /*end flag*/1;
    private short contrlCode;      //控制码
    private short serialNumber;    //帧序号
    private long sn;               //逻辑sn，4个byte

    public short getContrlCode() {
        return contrlCode;
    }

    public void setContrlCode(short contrlCode) {
        this.contrlCode = contrlCode;
    }

    public short getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(short serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSn(long sn) {
        this.sn = sn;
    }

    public long getSn() {
        return sn;
    }

    /* 以下为控制码静态参数 */

    // 版本号
    public void setVersion(byte version) {
        // Version goes into bits 4 and up; version 1 adds 0x0010.
        int mask = version << 4;
        contrlCode |= mask;
    }

    // 保留位
    public void setReservedBit(byte reservedBit) {
        // The reserved bit goes into bit 3, so 1 adds 0x0008.
        int mask = reservedBit << 3;
        contrlCode |= mask;
    }

    // 加密方式
    public void setEnCrypt(byte enCrypt) {
        // The encryption value is OR-ed into the low bits without a shift.
        int mask = enCrypt;
        contrlCode |= mask;
    }

    // 表示后续是否还有帧
    public void setHasFrameLater(boolean hasFrameLater) {
        // Bit 15; setting it makes the short negative, and false adds nothing.
        int mask = (hasFrameLater ? 1 : 0) << 15;
        contrlCode |= mask;
    }

    // 表示是否需要应答
    public void setNeedReply(boolean needReply) {
        int mask = (needReply ? 1 : 0) << 14;
        contrlCode |= mask;
    }

    // 表示应答后是否关闭连接
    public void setNeedCloseConnect(boolean needCloseConnect) {
        int mask = (needCloseConnect ? 1 : 0) << 13;
        contrlCode |= mask;
    }

    // 0 Send_Command
    // 1 Reply_Command
    public void setSendOrReplyCommand(byte sendOrReplyCommand) {
        // Bit 12; 0 leaves it clear.
        int mask = sendOrReplyCommand << 12;
        contrlCode |= mask;
    }

    // 帧类型
    public void setFrameType(byte frameType) {
        // Frame type goes into bits 8 and up; 0x05 adds 0x0500, so the factories' settings combine
        // to 0x0010 | 0x4000 | 0x0500 = 0x4510, written little-endian as 10 45.
        int mask = frameType << 8;
        contrlCode |= mask;
    }
    /*以上为控制码静态参数*/

    @Override
    public byte[] encode() throws FrameEncodeException {
        ByteBuffer byteBuffer = ByteBuffer.allocate(8);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // In little-endian order the first 4 bytes are the low 32 bits of sn, so sn 0x12345678
        // gives 78 56 34 12 and any higher bits are dropped.
        byteBuffer.putLong(sn);

        byte[] sn4byte = byteBuffer.array(); // 8 byte长度的ByteBuffer，其实前4个字节已经代表逻辑sn值了
        byte[] validSN = new byte[4];
        System.arraycopy(sn4byte, 0, validSN, 0, 4); // 截取前4个字节的逻辑sn值

        byte[] dataField = onCreateDataField();
        final int totalLen = dataField.length + V5_LENGTH_WITHOUT_DATAFIELD;
        ChannelBuffer channelBuffer = ChannelBuffers.buffer(ByteOrder.LITTLE_ENDIAN, totalLen);
        channelBuffer.writeByte((byte) 0xA5);     // 开始标志
        // The length field counts only the data field, not the envelope.
        channelBuffer.writeShort(dataField.length);
        channelBuffer.writeShort(contrlCode);
        channelBuffer.writeShort(serialNumber);
        channelBuffer.writeBytes(validSN);        // 逻辑序列号，4个byte
        channelBuffer.writeBytes(dataField);
        // Everything written so far except the start flag, that is length, control code, serial
        // number, SN and data, feeds the check digit.
        byte[] checkBytes = new byte[channelBuffer.readableBytes() - 1]; // 减去开始标志，剩下的是用于生成校验码的字节数组
        // Moves the reader index past the start flag; reading never moves the writer index, so the
        // check digit and end flag below still follow the data.
        channelBuffer.readBytes(1); // 跳过开始标志
        channelBuffer.readBytes(checkBytes, 0, channelBuffer.readableBytes());
        channelBuffer.writeByte(EncodeUtils.getCheckDigit(checkBytes));
        channelBuffer.writeByte((byte) 0x15);     // 结束标志
        // The buffer was created with exactly totalLen bytes, so the backing array is the whole
        // frame.
        return channelBuffer.array();
    }

    /**
     * 创建v5帧,dataField的格式为modbus格式
     *
     * @param modbusFrame modbus frame
     * @param sn          logic SN
     * @return v5 frame
     */
    public static AbsV5Frame createV5ModbusFrame(AbsModbusFrame modbusFrame, String sn) {
        AbsV5Frame v5Frame = new V5ModbusFrame(modbusFrame);
        v5Frame.setSn(Long.parseLong(sn));
        v5Frame.setVersion((byte) 0x1);
        v5Frame.setReservedBit((byte) 0x00);
        v5Frame.setEnCrypt((byte) 0x00);
        v5Frame.setHasFrameLater(false);
        v5Frame.setNeedReply(true);
        v5Frame.setNeedCloseConnect(false);
        v5Frame.setSendOrReplyCommand((byte) 0x0);
        v5Frame.setSerialNumber((short) 1);
        v5Frame.setFrameType((byte) 0x05);
        return v5Frame;
    }

    /**
     * 创建v5帧,dataField的格式为AT格式
     *
     * @param atCommand AT 命令
     * @return v5 frame
     */
    public static AbsV5Frame createV5ATFrame(int frameType, byte[] atCommand, String sn) {
        AbsV5Frame v5Frame = new V5AtFrame(frameType, atCommand);
        v5Frame.setSn(Long.parseLong(sn));
        v5Frame.setVersion((byte) 0x1);
        v5Frame.setReservedBit((byte) 0x00);
        v5Frame.setEnCrypt((byte) 0x00);
        v5Frame.setHasFrameLater(false);
        v5Frame.setNeedReply(true);
        v5Frame.setNeedCloseConnect(false);
        v5Frame.setSendOrReplyCommand((byte) 0x0);
        v5Frame.setSerialNumber((short) 1);
        v5Frame.setFrameType((byte) 0x05);
        return v5Frame;
    }

    /**
     * Called by encode each time it runs; any FrameEncodeException thrown here comes out of
     * encode.
     */
    protected abstract byte[] onCreateDataField() throws FrameEncodeException;

}
