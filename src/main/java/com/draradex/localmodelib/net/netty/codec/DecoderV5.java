/*
 * Splits incoming bytes into frames whose length field is little-endian, by letting the standard
 * length-field frame decoder work on a little-endian copy of the buffer.
 */
package com.draradex.localmodelib.net.netty.codec;

import com.draradex.localmodelib.util.ByteUtils;

import java.nio.ByteOrder;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.frame.LengthFieldBasedFrameDecoder;

public class DecoderV5 extends LengthFieldBasedFrameDecoder {
	public DecoderV5(int maxFrameLength
			,int  lengthFieldOffset
			,int  lengthFieldLength
			,int  lengthAdjustment
			,int  initialBytesToStrip
		    ,boolean failFast
			) {
		 super(maxFrameLength,lengthFieldOffset,lengthFieldLength,lengthAdjustment,initialBytesToStrip,failFast);

	}
	@Override
	protected Object decode(ChannelHandlerContext ctx, Channel channel,ChannelBuffer buffer) throws Exception{
		// The parent decoder reads the length field in the byte order of the buffer it is given.
		// So the unread bytes are copied into a little-endian buffer that starts at index zero.
		ChannelBuffer assistBuffer =ChannelBuffers.buffer(ByteOrder.LITTLE_ENDIAN,buffer.capacity());
		assistBuffer.writeBytes(buffer, buffer.readerIndex(), buffer.readableBytes());
		ChannelBuffer msg = (ChannelBuffer) super.decode(ctx, channel, assistBuffer);
		// The copy's reader index now equals the bytes the parent consumed, which is zero when no
		// full frame has arrived. The original buffer advances by exactly that much.
		buffer.skipBytes(assistBuffer.readerIndex());
		return msg;
	}
	
	private void printForHexString(ChannelBuffer buffer){
		String hexString=  ByteUtils.bytesToHexString2(buffer.array());
	}
}
