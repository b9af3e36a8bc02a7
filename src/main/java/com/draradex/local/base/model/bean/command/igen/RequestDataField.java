package com.draradex.local.base.model.bean.command.igen;

/**
 * The fixed head of a request's data field, written before the Modbus frame: frame type 02, sensor
 * type 0000 and three zero 32-bit times (total working, power-on and offset time).
 */
public class RequestDataField {

    private static final String FRAME_TYPE = "02";
    private static final String SENSOR_TYPE = "0000";
    private static final String TIME = "00000000";

    @Override
    public String toString() {
        // 2 + 4 + 3 × 8 = 30 hex digits, that is 15 bytes.
        return FRAME_TYPE + SENSOR_TYPE + TIME + TIME + TIME;
    }
}
