package com.draradex.localmode.csi.order.send;

import com.draradex.localmode.csi.order.base.DataField;

/**
 * The data field of a request: the fixed head (frame type 02, sensor type, three zero times; see
 * the battery local mode's SendDataField) and the business field in upper case.
 */
public final class SendDataField extends DataField {

    @Override
    public String toString() {
        // The battery mode's head constant, so both modes send the same head.
        return com.draradex.localmode.order.send.SendDataField.HEAD + super.toString();
    }
}
