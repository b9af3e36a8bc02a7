package com.draradex.solarmanpro.socket.api.netty.codec.base;

import com.draradex.solarmanpro.exception.OfflineReqErrorException;
import com.draradex.solarmanpro.socket.api.netty.responselistener.NettyResponseListener;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;

import java.nio.charset.StandardCharsets;

/**
 * The end of a UDP pipeline that reads a logger's text answer (trimmed) into a bean with
 * {@link #parseToJavaBean} and hands the bean, or the parse error, to the listener. The first
 * answer decides; later datagrams are ignored.
 */
public abstract class StringToJavaBeanDecoder<T> extends SimpleChannelUpstreamHandler {

    private final NettyResponseListener<T> listener;
    /**
     * Per-channel state: an instance must not be shared between channels.
     */
    private boolean answered;

    public StringToJavaBeanDecoder(NettyResponseListener<T> nettyResponseListener) {
        this.listener = nettyResponseListener;
    }

    protected abstract T parseToJavaBean(String s) throws OfflineReqErrorException;

    @Override
    public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
        if (answered) {
            return;
        }
        // The whole datagram is read as one answer, since this handler is alone in the pipeline.
        // Trimming removes surrounding whitespace and line ends.
        String text = ((ChannelBuffer) e.getMessage()).toString(StandardCharsets.UTF_8).trim();
        try {
            T bean = parseToJavaBean(text);
            // Set before the listener runs, so the listener receives exactly one outcome.
            answered = true;
            listener.onResponse(bean);
        } catch (OfflineReqErrorException ex) {
            // Subclasses decide whether a bad answer ends the request; here it does.
            onParseError(ex);
        }
    }

    /** An answer that is no good: reported as the outcome. */
    protected void onParseError(OfflineReqErrorException ex) {
        answered = true;
        listener.onError(ex);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
        // Errors after an outcome are dropped, so the listener never gets a second call.
        if (!answered) {
            answered = true;
            listener.onError(e.getCause());
        }
    }
}
