package com.draradex.solarmanpro.bean;

import com.draradex.solarmanpro.util.NumStrParseUtil;

/**
 * An inverter's last real-time record, parsed from the "data" JSON string of the device list
 * responses. Values are numbers as strings; the power getters parse them (an absent or
 * non-numeric value gives an invalid FloatV).
 */
public class InverterEntity {

    /**
     * Whether an inverter is feeding the grid, as DeviceUtil derives it from a record.
     */
    public enum InverterStatues {
        ON_GRID,
        OFF_GRID,
        UNKNOWN
    }

    // total AC output power
    private String acOutTotalPower;
    // total DC input power
    private String dcInTotalPower;
    // the inverter's status code, a number as a string
    private String inverterStatus;

    /**
     * The string is parsed again on each call; absent or non-numeric text gives an invalid FloatV
     * rather than throwing.
     */
    public NumStrParseUtil.FloatV getAcOutTotalPower() {
        return NumStrParseUtil.parseFloat(acOutTotalPower);
    }

    public void setAcOutTotalPower(String acOutTotalPower) {
        this.acOutTotalPower = acOutTotalPower;
    }

    public NumStrParseUtil.FloatV getDcInTotalPower() {
        return NumStrParseUtil.parseFloat(dcInTotalPower);
    }

    public void setDcInTotalPower(String dcInTotalPower) {
        this.dcInTotalPower = dcInTotalPower;
    }

    /**
     * The status stays a string; nothing here parses or checks it.
     */
    public String getInverterStatus() {
        return inverterStatus;
    }

    public void setInverterStatus(String inverterStatus) {
        this.inverterStatus = inverterStatus;
    }
}
