/*
 * Logs each downstream request (bind, connect, disconnect, close, unbind, interest change, write)
 * at debug level after passing it on unchanged. Every override calls the superclass first, which
 * sends the event on to the next downstream handler, so logging does not alter the event or the
 * order it travels in.
 */
package com.draradex.localmodelib.net.netty.handler;

import com.orhanobut.logger.Logger;

import org.jboss.netty.channel.ChannelEvent;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelDownstreamHandler;

public class DownHandler extends SimpleChannelDownstreamHandler{
	@Override
	public void bindRequested(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
		super.bindRequested(ctx, e);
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

	/**
	 * Delegates to the superclass, which picks the matching ...Requested method by event type;
	 * that is how the other overrides here get called.
	 */
	@Override
	public void handleDownstream(ChannelHandlerContext ctx, ChannelEvent e) throws Exception {
		super.handleDownstream(ctx, e);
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
		Logger.d(e);
	}
}
