/*
 * Takes each inbound buffer, hands a copy of its bytes as a Byte[] to a NettyResponseListener, and
 * routes pipeline exception events to the same listener instead of passing them upward. Every
 * decoded message counts as a success; judging the payload is left to the listener. When a
 * SocketTimeoutException arrives, which the idle handlers fire on read timeout, the handler named
 * udpIdleStateHandler is first removed from the pipeline if present.
 */
package com.draradex.dylocalmode.net.netty.handler;

import com.draradex.dylocalmode.net.netty.responselistener.NettyResponseListener;
import com.draradex.dylocalmode.util.ByteUtils;

import java.net.SocketTimeoutException;
import java.util.Arrays;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelEvent;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.DefaultExceptionEvent;
import org.jboss.netty.handler.codec.oneone.OneToOneDecoder;

/**
 * 用以接收远程返回的消息并且调用响应的回调
 */
public abstract class FinalDecoder extends OneToOneDecoder {
    
    /**
     * Receives both data and errors; set only in the constructor.
     */
    private NettyResponseListener nettyResponseListener;
    
    public FinalDecoder(NettyResponseListener nettyResponseListener) {
        super();
        this.nettyResponseListener = nettyResponseListener;
    }
    
    @Override
    protected Object decode(ChannelHandlerContext ctx, Channel channel, Object inMsg) throws Exception {
        // 不论收到什么消息都认为是成功的，由更上层的逻辑代码自行处理请求等事情
        ChannelBuffer msg = (ChannelBuffer)inMsg;
        try {
            byte[] receiverByte = msg.array();
            // 拷贝一份再交给回调
            byte[] dst = Arrays.copyOfRange(receiverByte, 0, receiverByte.length);
            nettyResponseListener.handleRecv(ByteUtils.bytes2Bytes(dst));
        } catch (Exception e) {
            // Also catches exceptions thrown by the listener's own handleRecv, so a failure while
            // handling data is reported through handleException instead of escaping the pipeline.
            nettyResponseListener.handleException(e);
        }
        // The original buffer is returned so that any handler after this one still receives the
        // message.
        return msg;
    }
    
    @Override
    public void handleUpstream(ChannelHandlerContext ctx, ChannelEvent e) throws Exception {
        if (e instanceof DefaultExceptionEvent) {// 异常事件
            DefaultExceptionEvent dee = (DefaultExceptionEvent)e;
            if (dee.getCause() instanceof SocketTimeoutException) {
                // Checked first because removing a handler name that is not in the pipeline would
                // throw.
                if (ctx.getChannel().getPipeline().get("udpIdleStateHandler") != null) {
                    ctx.getChannel().getPipeline().remove("udpIdleStateHandler");
                }
            }
            // Exception events stop here and are not sent on, so handlers after this one never see
            // them.
            nettyResponseListener.handleException(dee.getCause());
        } else {
            super.handleUpstream(ctx, e);
        }
    }
    
}
