/*
 * Upstream handler that logs every channel lifecycle, message, write-completion and exception
 * event at debug level and forwards each upstream event to an optional NettyStatusListener.
 * handleUpstream first lets the superclass dispatch the event to the typed overrides below, which
 * log it and send it on, and only then notifies the listener, so the listener sees an event after
 * it has been sent to later handlers. A null listener just disables notification.
 */
package com.draradex.localmodelib.net.netty.handler;

import com.draradex.localmodelib.net.netty.responselistener.NettyStatusListener;
import com.orhanobut.logger.Logger;

import org.jboss.netty.channel.ChannelEvent;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ChildChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.channel.WriteCompletionEvent;

public class UpHandler extends SimpleChannelUpstreamHandler {
	/**
	 * May be null; each use checks it.
	 */
	private NettyStatusListener mListener;

	public UpHandler(NettyStatusListener listener){
		mListener = listener;
	}

	@Override
	public void handleUpstream(ChannelHandlerContext ctx, ChannelEvent e) throws Exception {
		// Running this first means dispatch, logging and forwarding all happen before the listener
		// call.
		super.handleUpstream(ctx, e);
		if (mListener != null) {
			mListener.onStatusChanged(e);
		}
	}

	@Override
	public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
		super.channelConnected(ctx, e);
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
	public void channelInterestChanged(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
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
	public void childChannelClosed(ChannelHandlerContext ctx, ChildChannelStateEvent e) throws Exception {
		super.childChannelClosed(ctx, e);
		Logger.d(e);
	}

	@Override
	public void childChannelOpen(ChannelHandlerContext ctx, ChildChannelStateEvent e) throws Exception {
		super.childChannelOpen(ctx, e);
		Logger.d(e);
	}

	@Override
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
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
		// The superclass forwards the exception event before it is logged.
		super.exceptionCaught(ctx, e);
		Logger.d(e);

		if (mListener != null) {
			mListener.onStatusChanged(e);
		}
	}

	private void handleDisconnectByRemote(ChannelHandlerContext ctx, ExceptionEvent e) {
	}
}
