package com.draradex.solarmanpro.widget.commandboard;

/**
 * Which command a CommandBean is; the reply of each is shown its own way.
 */
public enum Command {
    /** Modbus bytes typed by the user; the reply is shown as hex. */
    SELF,
    /** The device family code (holding register 0). */
    DEVICE_TYPE,
    /** The inverter serial number, ASCII (input registers 60-75). */
    INVERTER_SN,
    /** The firmware version, ASCII (input registers 44-59). */
    FIRMWARE_VERSION,
    /** The Italy self-test state and limits (input registers 4000-4032). */
    SELF_TEST_STATE,
    /** The Italy self-test trip values and results (input registers 4100-4126). */
    SELF_TEST_REPORT
}
