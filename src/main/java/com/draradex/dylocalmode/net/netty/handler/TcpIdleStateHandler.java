/*
 * Turns a read-idle period into a one-shot SocketTimeoutException. The handler removes itself from
 * the pipeline on the first received message, ending the timing; if the reader timeout expires
 * first, it removes itself and fires the exception upstream for a later handler to report.
 */
package com.draradex.dylocalmode.net.netty.handler;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.handler.timeout.IdleState;
import org.jboss.netty.handler.timeout.IdleStateHandler;
import org.jboss.netty.util.Timer;

public class TcpIdleStateHandler extends IdleStateHandler {
    
    public TcpIdleStateHandler(Timer timer, long readerIdleTimeout, long writerIdleTimeout,
        long allIdleTime, TimeUnit unit) {
        super(timer, readerIdleTimeout, writerIdleTimeout, allIdleTime, unit);
    }
    
    @Override
    public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
        // 接收到数据，关闭这个handler
        ctx.getChannel().getPipeline().remove(this);
        // The message is still passed on after removal, so the handler only stops timing and never
        // swallows data.
        super.messageReceived(ctx, e);
    }
    
    @Override
    protected void channelIdle(ChannelHandlerContext ctx, IdleState state, long lastActivityTimeMillis) throws Exception {
        // 读空闲，抛出超时异常
        if (state == IdleState.READER_IDLE) {
            // Removing itself before firing means at most one timeout exception per channel;
            // writer and all-idle states are ignored.
            ctx.getChannel().getPipeline().remove(this);
            Channels.fireExceptionCaught(ctx.getChannel(), new SocketTimeoutException());// 抛出异常，由下一handler处理
        }
    }
    
}
