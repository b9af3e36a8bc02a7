/*
 * Works like the TCP idle handler, turning a read timeout into a single SocketTimeoutException,
 * except that a message whose whole content equals one fixed string does not count as a reply.
 * Such a message passes on but leaves this handler in place, so the read timeout keeps running
 * until some other message arrives or the time runs out.
 */
package com.draradex.dylocalmode.net.netty.handler;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.buffer.BigEndianHeapChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.handler.timeout.IdleState;
import org.jboss.netty.handler.timeout.IdleStateHandler;
import org.jboss.netty.util.Timer;

public class UdpIdleStateHandler extends IdleStateHandler {
    
    public UdpIdleStateHandler(Timer timer, long readerIdleTimeout, long writerIdleTimeout,
        long allIdleTime, TimeUnit unit) {
        super(timer, readerIdleTimeout, writerIdleTimeout, allIdleTime, unit);
    }
    
    @Override
    public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
        // 接收到数据，这里要过滤掉一些消息
        ChannelBuffer msg = (BigEndianHeapChannelBuffer)e.getMessage();
        // The whole backing array is turned into text with the platform charset and compared
        // exactly; only a non-matching message ends the timing.
        if (!new String(msg.array()).equals("HF-A11ASSISTHREAD")) {
            ctx.getChannel().getPipeline().remove(this);
        }
        super.messageReceived(ctx, e);
    }
    
    
    @Override
    protected void channelIdle(ChannelHandlerContext ctx, IdleState state,
        long lastActivityTimeMillis) throws Exception {
        // 读空闲，抛出超时异常
        if (state == IdleState.READER_IDLE) {
            // Removal before firing keeps the timeout to one exception; other idle states do
            // nothing.
            ctx.getChannel().getPipeline().remove(this);
            Channels.fireExceptionCaught(ctx.getChannel(), new SocketTimeoutException());//抛出异常，由下一handler处理
        }
    }
}
