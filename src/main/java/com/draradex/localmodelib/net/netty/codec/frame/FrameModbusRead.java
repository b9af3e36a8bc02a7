/*
 * Builds a frame that asks a device to read a range of Modbus registers. The static factories fill
 * every header and control field with fixed values and store the caller's number as the sn. encode
 * then calls createDataField, which writes a 15-byte little-endian prefix followed by the Modbus
 * request from formModbus, with its CRC.
 */
package com.draradex.localmodelib.net.netty.codec.frame;

import com.draradex.localmodelib.util.EncodeUtil;

import java.nio.ByteOrder;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;

public class FrameModbusRead extends AbstractSolarManFrame {
	/**
	 * 1 data type + 2 device type + three 4-byte time fields = 15.
	 */
	private final int V5_DATA_FIELD_PREFIX_LENGTH =15;
	private final int MODBUS_LENGTH =6;
	private final int MODBUS_CRC_LENGTH =2;
	private byte frameDataType=0x02;
	private short solarmanDeviceType=0x0201;
	private int timeOutOfFactory=0;
	private int timeNowOnPower=0;
	private int timeOffset=0;
	private byte portNum;
	private byte funCode;
	private short startAddr;
	private short offset;
	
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
	public short getOffset() {
		return offset;
	}
	public void setOffset(short offset) {
		this.offset = offset;
	}
	/**
	 * Writes into a buffer of exactly caculateDataFieldLength bytes, so the prefix plus the
	 * formModbus output must total 23.
	 */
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
	/**
	 * The Modbus request is big-endian: port, function code, start address and register count, 6
	 * bytes in all. The CRC over those 6 bytes is then appended little-endian, low byte first.
	 */
	public byte[]  formModbus(){
		int modbusFrameLength=this.MODBUS_LENGTH;
		ChannelBuffer buffer =ChannelBuffers.buffer(ByteOrder.BIG_ENDIAN,modbusFrameLength);
		buffer.writeByte(portNum);
		buffer.writeByte(funCode);
		buffer.writeShort(startAddr);
		buffer.writeShort(offset);
		ChannelBuffer bufferResult =ChannelBuffers.buffer(ByteOrder.LITTLE_ENDIAN,buffer.capacity()+MODBUS_CRC_LENGTH);
		bufferResult.writeBytes(buffer.array());
		bufferResult.writeShort(EncodeUtil.crc(buffer.array()));
		return bufferResult.array();
	}
	/**
	 * Uses function code 3 on port 1; create04Frame differs only in using function code 4.
	 */
	public static  Frame create03Frame(int serialNumber ,
			 short  startAddr
			 ,short  offset
			){
		 byte portNum=1;
		 byte funCode=0x03;
		 return FrameModbusRead.createFrame(serialNumber,portNum, funCode, 
				 startAddr, offset);
	}
	public static  Frame create04Frame(int serialNumber
			 ,short  startAddr
			 ,short  offset
			){
		 byte portNum=0x01;
		 byte funCode=0x04;
		 return FrameModbusRead.createFrame(serialNumber,portNum, funCode, 
				 startAddr, offset);
	}
	public static   Frame createFrame(int serialNumber,
			 byte portNum
			 ,byte  funCode
			 ,short  startAddr
			 ,short  offset){
		// The control word comes out as 0x4510: the need-reply bit 0x4000, frame type 5 at 0x0500
		// and version 1 at 0x0010. All other flags are zero, and encode writes the word as bytes
		// 10 45.
		FrameModbusRead frameRead=new FrameModbusRead();
		frameRead.setSn(serialNumber);
		frameRead.setVersion((byte)0x01);
		frameRead.setReservedBit((byte)0x00);
		frameRead.setEnCrypt((byte)0x00);
		frameRead.setHasFrameLater(false);
		frameRead.setNeedReply(true);
		frameRead.setNeedCloseConnect(false);
		frameRead.setSendOrReplyCommand((byte)0x00);
		// The header serial number is always 0x0201 here; the serialNumber argument goes into sn
		// instead.
		short maxFrameSerial=0x0201;
		frameRead.setSerialNumber(maxFrameSerial);
		frameRead.setFrameType((byte)0x05);
		frameRead.setSolarmanDeviceType((short)0x0201);
		frameRead.setFrameDataType((byte)0x02);
		frameRead.setTimeOutOfFactory(0x12345678);
		frameRead.setTimeNowOnPower(0x12345678);
		frameRead.setTimeOffset(0x12345678);
		frameRead.setPortNum(portNum);
		frameRead.setFunCode(funCode);
		frameRead.setStartAddr(startAddr);
		frameRead.setOffset(offset);
		return frameRead;
	}
	@Override
	protected  short caculateDataFieldLength(){
		return (short) (this.V5_DATA_FIELD_PREFIX_LENGTH+this.MODBUS_LENGTH+this.MODBUS_CRC_LENGTH);
	}
	@Override
	public  String getDataField(){
		return null;
	}
	
}
