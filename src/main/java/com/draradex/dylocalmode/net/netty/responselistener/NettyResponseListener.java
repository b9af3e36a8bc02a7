/*
 * Receives reply bytes or a channel error from FinalDecoder.
 */
package com.draradex.dylocalmode.net.netty.responselistener;

public interface NettyResponseListener {
    
    public void handleRecv(Byte[] message);
    
    public void handleException(Throwable e);
}
