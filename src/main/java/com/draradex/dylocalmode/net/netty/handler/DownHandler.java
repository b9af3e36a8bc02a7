/*
 * Logs each outbound channel request (bind, connect, disconnect, interest change, unbind, close
 * and write) through Logger after passing it on with the default behaviour, so traffic toward the
 * remote side can be traced without being altered.
 */
package com.draradex.dylocalmode.net.netty.handler;

import com.orhanobut.logger.Logger;

import org.jboss.netty.channel.ChannelEvent;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelDownstreamHandler;

/**
 * 拦截向远程服务器发送数据，方便用以调试、查看数据数据来源
 */
public class DownHandler extends SimpleChannelDownstreamHandler {
    
    @Override
    public void handleDownstream(ChannelHandlerContext ctx, ChannelEvent e) throws Exception {
        // The default implementation dispatches the event to the typed methods below by its kind,
        // so every request still passes through one of them.
        super.handleDownstream(ctx, e);
    }
    
    @Override
    public void bindRequested(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        super.bindRequested(ctx, e);
        // Logging comes after super has forwarded the request, so if forwarding throws, the event
        // is not logged.
        Logger.d(e);
    }
    
    @Override
    public void closeRequested(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        super.closeRequested(ctx, e);
        Logger.d(e);
    }
    
    @Override
    public void connectRequested(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        super.connectRequested(ctx, e);
        Logger.d(e);
    }
    
    @Override
    public void disconnectRequested(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        super.disconnectRequested(ctx, e);
        Logger.d(e);
    }
    
    @Override
    public void setInterestOpsRequested(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        super.setInterestOpsRequested(ctx, e);
        Logger.d(e);
    }
    
    @Override
    public void unbindRequested(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        super.unbindRequested(ctx, e);
        Logger.d(e);
    }
    
    @Override
    public void writeRequested(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
        super.writeRequested(ctx, e);
        // The logged event carries the outgoing message object as well as the channel, which is
        // what makes written payloads visible in the log.
        Logger.d(e);
    }
    
}
