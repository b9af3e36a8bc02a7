/*
 * Builds the little-endian outer envelope of an outgoing frame: a start byte, the data-field
 * length, a 16-bit control word, a serial number and a 32-bit sn, then the subclass's data field,
 * a checksum and an end byte. Subclasses supply the data field and its length. The bit setters
 * assemble the control word before encode is called.
 */
package com.draradex.localmodelib.net.netty.codec.frame;

import com.draradex.localmodelib.util.EncodeUtil;

import java.nio.ByteOrder;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;

public abstract class AbstractSolarManFrame extends AbstractFrame{
	/**
	 * Header size is 1 start byte + 2 length + 2 control + 2 serial + 4 sn = 11.
	 */
	private final int V5_PREFIX_LENGTH =11;
	private final int V5_SUM_CHECK_LENGTH=1;
	private final int V5_ENDING_LENGTH=1;
	private byte headCode=(byte) 0xA5;
	private short dataFieldLength;
	private short contrlCode;
	private short serialNumber;
	private int sn;
	protected byte[] dataFields =null;
	private byte checkSum;
	private byte endCode = (byte) 0x15;
	
	protected abstract   short caculateDataFieldLength();
	protected abstract   byte[] createDataField();
	
	public AbstractSolarManFrame(){}
	public byte getHeadCode() {
		return headCode;
	}
	public void setHeadCode(byte headCode) {
		this.headCode = headCode;
	}
	public short getDataFieldLength() {
		return dataFieldLength;
	}
	public void setDataFieldLength(short dataFieldLength) {
		this.dataFieldLength = dataFieldLength;
	}
	public short getContrlCode() {
		return contrlCode;
	}
	
	public void setContrlCode(short contrlCode) {
		this.contrlCode = contrlCode;
	}
	public byte[] getDataFields() {
		return dataFields;
	}
	public void setDataFields(byte[] dataFields) {
		this.dataFields = dataFields;
	}
	
	public byte getCheckSum() {
		return checkSum;
	}
	
	public void setCheckSum(byte checkSum) {
		this.checkSum = checkSum;
	}
	
	public byte getEndCode() {
		return endCode;
	}
	
	public void setEndCode(byte endCode) {
		this.endCode = endCode;
	}
	
	public short getSerialNumber() {
		return serialNumber;
	}
	
	public void setSerialNumber(short serialNumber) {
		this.serialNumber = serialNumber;
	}
	public int getSn() {
		return sn;
	}
	public void setSn(int sn) {
		this.sn = sn;
	}
	
    /**
     * Each control setter ORs bits into the word and never clears them, so call each one once on a
     * fresh frame. For example, version 1 sets 0x0010.
     */
    public void setVersion(byte b) { 
    	this.contrlCode = (short) (this.contrlCode|(b << 4)); 
    	} 
    public void setReservedBit(byte b) { 
    	this.contrlCode = (short) (this.contrlCode|(b << 3));
    	} 
    public void setEnCrypt(byte b) { 
    	this.contrlCode = (short) (this.contrlCode|b);
    	} 
    public void setHasFrameLater(boolean b) { 
    	this.contrlCode =(short) (this.contrlCode|((b == true ? 1 : 0) << 15)); 
    	} 
    public void setNeedReply(boolean b) { 
    	this.contrlCode =(short) (this.contrlCode|((b == true ? 1 : 0) << 14));
    } 
    public void setNeedCloseConnect(boolean b) {
    	this.contrlCode =(short) (this.contrlCode|((b == true ? 1 : 0) << 13));
    } 
    public void setSendOrReplyCommand(byte b) {
    	this.contrlCode =(short) (this.contrlCode|(b << 12));
    } 
    public void setFrameType(byte b) {
    	this.contrlCode =(short) (this.contrlCode|(b << 8));
    } 
	public  byte[] encode() {
		// The buffer is sized exactly, so createDataField must return caculateDataFieldLength
		// bytes. A longer array overflows the fixed buffer, and a shorter one leaves trailing zero
		// bytes in the returned array.
		int length=this.V5_PREFIX_LENGTH+caculateDataFieldLength()+this.V5_SUM_CHECK_LENGTH+this.V5_ENDING_LENGTH;
		ChannelBuffer buffer =ChannelBuffers.buffer(ByteOrder.LITTLE_ENDIAN,length);
		buffer.writeByte(headCode);
		this.dataFieldLength =caculateDataFieldLength();
		buffer.writeShort(dataFieldLength);
		buffer.writeShort(this.contrlCode);
		buffer.writeShort(this.serialNumber);
		buffer.writeInt(this.sn);
		
		this.dataFields=createDataField();
		buffer.writeBytes(dataFields);
		
		// The checksum is given start index 1, which skips the start byte. The end byte is not yet
		// in the buffer at this point.
		byte checkSum =(byte) EncodeUtil.checkSum(buffer,1,buffer.readableBytes());
		buffer.writeByte(checkSum);
		buffer.writeByte(this.endCode);
	    // array() returns the whole backing array, which equals the frame because the buffer was
	    // sized exactly; for example, a read frame is 11 + 23 + 1 + 1 = 36 bytes.
	    return buffer.array();
	}
	
}
