/*
 * Logs each inbound channel event through Logger after the default handling and reports events to
 * an optional NettyStatusListener. handleUpstream notifies the listener for every event after the
 * superclass has dispatched it to the typed methods below, which each forward the event first and
 * then log it. exceptionCaught notifies the listener as well, so an exception event reaches the
 * listener twice: once from exceptionCaught during dispatch and again in handleUpstream.
 */
package com.draradex.dylocalmode.net.netty.handler;

import com.draradex.dylocalmode.net.netty.responselistener.NettyStatusListener;
import com.orhanobut.logger.Logger;

import org.jboss.netty.channel.ChannelEvent;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ChildChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.channel.WriteCompletionEvent;

/**
 * 拦截远程服务器返回的数据，方便用以调试、查看数据数据来源
 */
public class UpHandler extends SimpleChannelUpstreamHandler {
    
    /**
     * May be null; every use checks it, so the handler then only logs.
     */
    private NettyStatusListener mListener;
    
    public UpHandler(NettyStatusListener listener) {
        mListener = listener;
    }
    
    @Override
    public void handleUpstream(ChannelHandlerContext ctx, ChannelEvent e) throws Exception {
        // The listener is told only after dispatch and any forwarding have returned, so it sees
        // the event after later handlers have handled it.
        super.handleUpstream(ctx, e);
        if (mListener != null) {
            mListener.onStatusChanged(e);
        }
    }
    
    @Override
    public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        super.channelConnected(ctx, e);
        // Each typed method below forwards first and logs afterward, so a throw while forwarding
        // skips the log line.
        Logger.d(e);
    }
    
    @Override
    public void channelDisconnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        super.channelDisconnected(ctx, e);
        Logger.d(e);
    }
    
    @Override
    public void channelBound(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        super.channelBound(ctx, e);
        Logger.d(e);
    }
    
    @Override
    public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        super.channelClosed(ctx, e);
        Logger.d(e);
    }
    
    @Override
    public void channelInterestChanged(ChannelHandlerContext ctx, ChannelStateEvent e)
        throws Exception {
        super.channelInterestChanged(ctx, e);
        Logger.d(e);
    }
    
    @Override
    public void channelOpen(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        super.channelOpen(ctx, e);
        Logger.d(e);
    }
    
    @Override
    public void channelUnbound(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        super.channelUnbound(ctx, e);
        Logger.d(e);
    }
    
    @Override
    public void childChannelClosed(ChannelHandlerContext ctx, ChildChannelStateEvent e)
        throws Exception {
        super.childChannelClosed(ctx, e);
        Logger.d(e);
    }
    
    @Override
    public void childChannelOpen(ChannelHandlerContext ctx, ChildChannelStateEvent e)
        throws Exception {
        super.childChannelOpen(ctx, e);
        Logger.d(e);
    }
    
    @Override
    public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
        // Received data is passed on unchanged; the log entry includes the message.
        super.messageReceived(ctx, e);
        Logger.d(e);
        
    }
    
    @Override
    public void writeComplete(ChannelHandlerContext ctx, WriteCompletionEvent e) throws Exception {
        super.writeComplete(ctx, e);
        Logger.d(e);
    }
    
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) throws Exception {
        // The default handling forwards the exception to the next handler, or logs a warning when
        // this handler is last.
        super.exceptionCaught(ctx, e);
        Logger.d(e);
        // Together with the call in handleUpstream, this makes a second notification for the same
        // exception event.
        if (mListener != null) {
            mListener.onStatusChanged(e);
        }
    }
    
    private void handleDisconnectByRemote(ChannelHandlerContext ctx, ExceptionEvent ce) {
    }
    
}
