/*
 * Passes through a request that is already encoded; the header fields are never set or written.
 */
package com.draradex.component.bluetooth.solarmanprotocol.frame.modbus;

import com.draradex.component.bluetooth.solarmanprotocol.exception.FrameEncodeException;

public class SelfDefFrame extends AbsModbusFrame {
    protected byte[] encodedframe = null;
    public SelfDefFrame( String desc,byte[] encodedframe) {
        super(desc);
        this.encodedframe = encodedframe;
    }

    @Override
    public String toFullDesc() {
        return desc;
    }

    @Override
    public byte[] encode() throws FrameEncodeException {

        // Returns the array given to the constructor as it is, so a null passed in comes back as
        // null.
        return encodedframe;
    }
}
