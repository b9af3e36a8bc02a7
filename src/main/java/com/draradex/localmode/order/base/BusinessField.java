package com.draradex.localmode.order.base;

/**
 * The business part of a frame's data field as hex text: the Modbus RTU frame (slave, function
 * code, ..., CRC) or, for a raw debugging command, the text typed. Subclasses build or parse it;
 * toString gives it as it goes on the wire.
 */
public class BusinessField {

    private String field;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    @Override
    public String toString() {
        // Gives null until setField is called; concatenating it into a data field then writes the
        // text "null".
        return field;
    }
}
