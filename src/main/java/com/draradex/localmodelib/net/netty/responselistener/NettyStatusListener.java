/*
 * Single callback that receives a Netty channel event on each status change.
 */
package com.draradex.localmodelib.net.netty.responselistener;

import org.jboss.netty.channel.ChannelEvent;

public interface NettyStatusListener {
    void onStatusChanged(ChannelEvent statusEvent);
}
