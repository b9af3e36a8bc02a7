package com.draradex.localmode.fsy.order.send;

import com.draradex.localmode.fsy.order.base.DataField;

/**
 * The data field of a request: frame type 02 (Modbus through the logger), sensor type 0000,
 * three zero 32-bit times, then the Modbus request.
 */
public final class SendDataField extends DataField {

    /**
     * 30 hex characters, 15 bytes: type 02, sensor 0000, three 4-byte zero times.
     */
    private static final String HEAD = "02" + "0000" + "000000000000000000000000";

    @Override
    public String toString() {
        // The business field must be set before this is called.
        return (HEAD + getBusinessField().getField()).toUpperCase();
    }
}
