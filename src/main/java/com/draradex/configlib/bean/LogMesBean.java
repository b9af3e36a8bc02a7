package com.draradex.configlib.bean;

/**
 * What a configuration run learnt, reported with its result: the command flow (the debug log of
 * the commands sent and the answers), the logger's Wi-Fi chip and its firmware version.
 */
public class LogMesBean {

    /** The chip did not answer the version query. */
    public static final int CHIP_UNKNOWN = 0;
    /** An HF LPB module: its version answer names "HF". */
    public static final int CHIP_LPB = 1;
    /** An HF A11 module: it answers the version query without "HF". */
    public static final int CHIP_A11 = 2;

    /**
     * Starts empty, not null, so a run that never sets the flow or the version still reports text.
     */
    private String commondFlow = "";
    /**
     * One of the CHIP_ constants; the setter takes any int without checking it.
     */
    private int chipType = CHIP_UNKNOWN;
    private String firmwareVersion = "";

    public String getCommondFlow() {
        return commondFlow;
    }

    public void setCommondFlow(String commondFlow) {
        this.commondFlow = commondFlow;
    }

    public int getChipType() {
        return chipType;
    }

    public void setChipType(int chipType) {
        this.chipType = chipType;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }
}
