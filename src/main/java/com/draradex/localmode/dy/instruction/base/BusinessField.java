package com.draradex.localmode.dy.instruction.base;

/**
 * The Modbus part of an instruction as hex text: slave, function code, data and CRC.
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
        // Null until setField is called.
        return field;
    }
}
