/*
 * Checked exception that frame encoders throw when they cannot produce bytes; it carries only a
 * message.
 */
package com.draradex.component.bluetooth.solarmanprotocol.exception;

public class FrameEncodeException extends Exception {

    public FrameEncodeException(String s) {
        super(s);
    }

}
