/*
 * Receives each upstream channel event, exceptions included, from UpHandler.
 */
package com.draradex.dylocalmode.net.netty.responselistener;

import org.jboss.netty.channel.ChannelEvent;

public interface NettyStatusListener {
    
    public void onStatusChanged(ChannelEvent e);
    
}
