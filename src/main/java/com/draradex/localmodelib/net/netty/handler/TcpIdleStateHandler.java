/*
 * Idle-state handler used as a one-shot reply timer: it removes itself from the pipeline on the
 * first received message, and if no message arrives within the reader idle time it removes itself
 * and raises a SocketTimeoutException upstream, where FinalDecoder, if present, reports it.
 */
package com.draradex.localmodelib.net.netty.handler;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.handler.timeout.IdleState;
import org.jboss.netty.handler.timeout.IdleStateHandler;
import org.jboss.netty.util.Timer;

public class TcpIdleStateHandler extends IdleStateHandler {

	public TcpIdleStateHandler(Timer timer, long readerIdleTime, long writerIdleTime, long allIdleTime, TimeUnit unit) {
		super(timer, readerIdleTime, writerIdleTime, allIdleTime, unit);
	}


	@Override
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
		ctx.getChannel().getPipeline().remove(this);
		super.messageReceived(ctx, e);
	}

	@Override
	protected void channelIdle(ChannelHandlerContext ctx, IdleState state, long lastActivityTimeMillis) throws Exception {
		// Writer and all-idle states are ignored; removal comes first so the timeout fires once.
		if (state == IdleState.READER_IDLE){
			ctx.getChannel().getPipeline().remove(this);
			// 读超时以 SocketTimeoutException 上报
			Channels.fireExceptionCaught(ctx.getChannel(),new SocketTimeoutException());
		}
	}
}
