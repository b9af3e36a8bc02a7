/*
 * UDP variant of the one-shot reply timer: a reader idle timeout removes the handler and raises
 * SocketTimeoutException, and a received datagram removes it unless its payload is exactly the
 * string checked below, in which case the timer stays armed for a further reply.
 */
package com.draradex.localmodelib.net.netty.handler;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.buffer.BigEndianHeapChannelBuffer;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.handler.timeout.IdleState;
import org.jboss.netty.handler.timeout.IdleStateHandler;
import org.jboss.netty.util.Timer;

public class UdpIdleStateHandler extends IdleStateHandler{

    public UdpIdleStateHandler(Timer timer, long readerIdleTime, long writerIdleTime, long allIdleTime, TimeUnit unit) {
        super(timer, readerIdleTime, writerIdleTime, allIdleTime, unit);
    }

    @Override
    public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
        // The cast assumes heap buffers; another buffer type throws ClassCastException. The whole
        // backing array is decoded with the platform default charset.
        BigEndianHeapChannelBuffer bufMessage = (BigEndianHeapChannelBuffer) e.getMessage();
        String msgContent = new String(bufMessage.array());
        if (!msgContent.equals("HF-A11ASSISTHREAD")) {
            ctx.getChannel().getPipeline().remove(this);
        }

        super.messageReceived(ctx, e);
    }

    @Override
    protected void channelIdle(ChannelHandlerContext ctx, IdleState state, long lastActivityTimeMillis) throws Exception {
        if (state == IdleState.READER_IDLE){
            ctx.getChannel().getPipeline().remove(this);
            // 读超时以 SocketTimeoutException 上报
            Channels.fireExceptionCaught(ctx.getChannel(),new SocketTimeoutException());
        }
    }
}
