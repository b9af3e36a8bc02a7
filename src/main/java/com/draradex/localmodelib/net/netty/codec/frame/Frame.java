/*
 * Contract for outgoing frames: a text data field and encoded bytes.
 */
package com.draradex.localmodelib.net.netty.codec.frame;

public interface Frame {
    public   String getDataField();
	public byte[] encode();
}
