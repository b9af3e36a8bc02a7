/*
 * Base for frames; encode returns null unless a subclass overrides it.
 */
package com.draradex.localmodelib.net.netty.codec.frame;

public abstract class AbstractFrame implements Frame {


	public   byte[] encode(){
		return null;
	}
	
	@Override
	public abstract String getDataField();
	 
}
