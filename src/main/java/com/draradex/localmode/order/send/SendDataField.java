package com.draradex.localmode.order.send;

import com.draradex.localmode.order.base.DataField;

/**
 * The data field of a request: frame type 02 (Modbus relayed to the device), sensor type 0000
 * and three zero 32-bit times (total working, power-on and offset time), then the business field.
 */
public final class SendDataField extends DataField {

    /** Everything a request's data field carries before its business field, as hex. */
    public static final String HEAD = "02" + "0000" + "00000000" + "00000000" + "00000000";

    @Override
    public String toString() {
        // The head is 30 hex characters, 15 bytes (1 + 2 + 4 + 4 + 4), so the business field
        // starts at byte 15 of the data field.
        return HEAD + getBusinessField();
    }
}
