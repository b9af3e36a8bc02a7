/*
 * Final inbound decoder that hands each received buffer's bytes to a NettyResponseListener and
 * reports channel exceptions to the same listener. decode copies the buffer's backing array,
 * converts it with ByteUtils and calls handleRecv, and failures there go to handleException.
 * Exception events are consumed here rather than passed up, and a SocketTimeoutException also
 * removes the pipeline's udpIdleStateHandler.
 */
package com.draradex.localmodelib.net.netty.handler;

import com.draradex.localmodelib.net.netty.responselistener.NettyResponseListener;
import com.draradex.localmodelib.util.ByteUtils;

import java.net.SocketTimeoutException;
import java.util.Arrays;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelEvent;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.DefaultExceptionEvent;
import org.jboss.netty.handler.codec.oneone.OneToOneDecoder;

public abstract  class FinalDecoder extends OneToOneDecoder {
	private NettyResponseListener mListener;

	public FinalDecoder(NettyResponseListener listener){
		mListener = listener;
	}

	@Override
	protected Object decode(ChannelHandlerContext ctx, Channel channel, Object msg) throws Exception {
		ChannelBuffer buf = (ChannelBuffer) msg;
		try {
			try {
				byte[] bytes = buf.array();
				byte[] bytesNew = Arrays.copyOfRange(bytes,0,bytes.length);

				mListener.handleRecv(ByteUtils.bytes2Bytes(bytesNew));

			}catch (Exception e){
				mListener.handleException(e);
			}
		} catch (Exception e) {
			throw e;
		}

		// Returning the buffer unchanged lets OneToOneDecoder pass it on to later upstream
		// handlers.
		return buf;
	}

	@Override
	public void handleUpstream(ChannelHandlerContext ctx, ChannelEvent e) throws Exception {
		if (e instanceof DefaultExceptionEvent) {
			DefaultExceptionEvent event = (DefaultExceptionEvent) e;
			// 消除闲置状态
			if (event.getCause() instanceof SocketTimeoutException && ctx.getChannel().getPipeline().get("udpIdleStateHandler")!=null){
				ctx.getChannel().getPipeline().remove("udpIdleStateHandler");
			}
			// Exception events stop here; only other events reach super.handleUpstream.
			mListener.handleException(((DefaultExceptionEvent) e).getCause());
		}else{
			super.handleUpstream(ctx, e);
		}
	}

}
