/*
 * Builds a frame that writes a block of bytes to consecutive Modbus registers. It reuses the read
 * frame's header handling but declares its own copies of the data-field fields. Because its
 * getters and setters override the parent's, createFrame fills these copies, and its own
 * createDataField and formModbus read them. The Modbus request grows with the content, so the
 * data-field length depends on it.
 */
package com.draradex.localmodelib.net.netty.codec.frame;

import com.draradex.localmodelib.util.EncodeUtil;

import java.nio.ByteOrder;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;

public class FrameModbusWriteMulti extends FrameModbusRead {
	private final int V5_DATA_FIELD_PREFIX_LENGTH =15;
	/**
	 * The fixed request part is port, function code, 2-byte start address, 2-byte register count
	 * and 1-byte byte count, 7 bytes in all.
	 */
	private final int MODBUS_FIX_LENGTH =7;
	private final int MODBUS_CRC_LENGTH =2;
	private byte frameDataType=0x02;
	private short solarmanDeviceType=0x0201;
	private int timeOutOfFactory=0;
	private int timeNowOnPower=0;
	private int timeOffset=0;
	private byte portNum;
	private byte funCode;
	private short startAddr;
	private short registerNum;
	private byte contentByteNum;
	private byte[] content;
	
	public short getRegisterNum() {
		return registerNum;
	}

	public void setRegisterNum(short registerNum) {
		this.registerNum = registerNum;
	}

	public byte getContentByteNum() {
		return contentByteNum;
	}

	public void setContentByteNum(byte contentByteNum) {
		this.contentByteNum = contentByteNum;
	}

	public byte getFrameDataType() {
		return frameDataType;
	}
	public void setFrameDataType(byte frameDataType) {
		this.frameDataType = frameDataType;
	}
	public short getSolarmanDeviceType() {
		return solarmanDeviceType;
	}
	public void setSolarmanDeviceType(short solarmanDeviceType) {
		this.solarmanDeviceType = solarmanDeviceType;
	}
	public int getTimeOutOfFactory() {
		return timeOutOfFactory;
	}
	public void setTimeOutOfFactory(int timeOutOfFactory) {
		this.timeOutOfFactory = timeOutOfFactory;
	}
	public int getTimeNowOnPower() {
		return timeNowOnPower;
	}
	public void setTimeNowOnPower(int timeNowOnPower) {
		this.timeNowOnPower = timeNowOnPower;
	}
	public int getTimeOffset() {
		return timeOffset;
	}
	public void setTimeOffset(int timeOffset) {
		this.timeOffset = timeOffset;
	}
	public byte getPortNum() {
		return portNum;
	}
	public void setPortNum(byte portNum) {
		this.portNum = portNum;
	}
	public byte getFunCode() {
		return funCode;
	}
	public void setFunCode(byte funCode) {
		this.funCode = funCode;
	}
	public short getStartAddr() {
		return startAddr;
	}
	public void setStartAddr(short startAddr) {
		this.startAddr = startAddr;
	}
	public byte[] getContent() {
		return content;
	}
	public void setContent(byte[] content) {
		this.content = content;
	}
	protected  byte[] createDataField(){
		int length=caculateDataFieldLength();
		ChannelBuffer buffer =ChannelBuffers.buffer(ByteOrder.LITTLE_ENDIAN,length);
		buffer.writeByte(frameDataType);
		buffer.writeShort(solarmanDeviceType);
		buffer.writeInt(timeOutOfFactory);
		buffer.writeInt(timeNowOnPower);
		buffer.writeInt(timeOffset);
		buffer.writeBytes(formModbus());
		return buffer.array();
	}
	public byte[]  formModbus(){
		// content must be set before encode, since its length sizes both the request and the data
		// field. A null content fails here with NullPointerException.
		int modbusFrameLength=this.MODBUS_FIX_LENGTH+content.length;
		ChannelBuffer buffer =ChannelBuffers.buffer(ByteOrder.BIG_ENDIAN,modbusFrameLength);
		buffer.writeByte(portNum);
		buffer.writeByte(funCode);
		buffer.writeShort(startAddr);
		buffer.writeShort(registerNum);
		// contentByteNum is written as given, not recomputed from content, so the two can disagree
		// when createFrame is called directly.
		buffer.writeByte(contentByteNum);
		buffer.writeBytes(content);
		ChannelBuffer bufferResult =ChannelBuffers.buffer(ByteOrder.LITTLE_ENDIAN,modbusFrameLength+this.MODBUS_CRC_LENGTH);
		bufferResult.writeBytes(buffer.array());
		// The CRC covers the big-endian request bytes and is appended low byte first.
		bufferResult.writeShort(EncodeUtil.crc(buffer.array()));
		return bufferResult.array();
	}
	public static  Frame create10Frame(int serialNumber
			 ,short  startAddr
			 ,byte[] content
			){
		 byte portNum=0x01;
		 byte funCode=0x10;
		 // Two bytes per register, rounded down: 4 bytes give 2 registers, and 5 bytes also give 2
		 // while the byte count says 5.
		 short registerNum=(short) (content.length/2);
		 // The cast keeps only the low 8 bits, so 300 bytes would be recorded as 44.
		 byte contentByteNum=(byte)content.length;
		 return FrameModbusWriteMulti.createFrame(serialNumber,portNum, funCode, 
				 startAddr, registerNum, contentByteNum,content);
	}
	public static   Frame createFrame(int serialNumber,
			 byte portNum
			 ,byte  funCode
			 ,short  startAddr
			 ,short  registerNum
			 ,byte contentByteNum
			 ,byte[] content){
		// Header and prefix values match FrameModbusRead.createFrame, giving control word 0x4510
		// and header serial number 0x0201.
		FrameModbusWriteMulti frameWrite=new FrameModbusWriteMulti();
		frameWrite.setSn(serialNumber);
		frameWrite.setVersion((byte)0x01);
		frameWrite.setReservedBit((byte)0x00);
		frameWrite.setEnCrypt((byte)0x00);
		frameWrite.setHasFrameLater(false);
		frameWrite.setNeedReply(true);
		frameWrite.setNeedCloseConnect(false);
		frameWrite.setSendOrReplyCommand((byte)0x00);
		short maxFrameSerial=0x0201;
		frameWrite.setSerialNumber(maxFrameSerial);
		frameWrite.setFrameType((byte)0x05);
		frameWrite.setSolarmanDeviceType((short)0x0201);
		frameWrite.setFrameDataType((byte)0x02);
		frameWrite.setTimeOutOfFactory(0x12345678);
		frameWrite.setTimeNowOnPower(0x12345678);
		frameWrite.setTimeOffset(0x12345678);
		frameWrite.setPortNum(portNum);
		frameWrite.setFunCode(funCode);
		frameWrite.setStartAddr(startAddr);
		frameWrite.setRegisterNum(registerNum);
		frameWrite.setContentByteNum(contentByteNum);
		frameWrite.setContent(content);
		return frameWrite;		
	}
	@Override
	protected  short caculateDataFieldLength(){
		return (short) (this.V5_DATA_FIELD_PREFIX_LENGTH+
				this.MODBUS_FIX_LENGTH+this.content.length+
				this.MODBUS_CRC_LENGTH);
	}
	/**
	 * Returns null; no text form is produced.
	 */
	public String getDataField(){
		return null;
	}
	
}
