/*
 * Common contract for every frame: encode returns the bytes to send, or throws
 * FrameEncodeException when it cannot build them.
 */
package com.draradex.component.bluetooth.solarmanprotocol.frame;

import com.draradex.component.bluetooth.solarmanprotocol.exception.FrameEncodeException;

/**
 * <b>功能描述：</b>data frame <br>
 */
public interface Frame {

    byte[] encode() throws FrameEncodeException;

}
