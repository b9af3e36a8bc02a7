/*
 * Callbacks for received payload bytes and for channel or decoding failures.
 */
package com.draradex.localmodelib.net.netty.responselistener;

public interface NettyResponseListener {
	void handleRecv(Byte[] receiveBytes);

	void handleException(Throwable cause);
}
