package com.draradex.solarmanpro.socket.api.netty.codec.base;

import com.draradex.solarmanpro.exception.OfflineReqErrorException;
import com.draradex.solarmanpro.socket.api.netty.responselistener.NettyResponseListener;

/**
 * A decoder that listens on for the answer it wants: for broadcasts, which the phone hears back
 * itself and to which other devices answer too, a datagram that does not parse is skipped rather
 * than reported, until one parses or the request times out.
 */
public abstract class StringToJavaBeanDecoderLong<T> extends StringToJavaBeanDecoder<T> {

    public StringToJavaBeanDecoderLong(NettyResponseListener<T> nettyResponseListener) {
        super(nettyResponseListener);
    }

    /**
     * answered stays unset, so the next datagram is parsed too. If none parses, the request's
     * timeout ends it.
     */
    @Override
    protected void onParseError(OfflineReqErrorException ex) {
    }
}
