/*
 * Builds a framed command: start marker, data length, control, serial, device serial number, data
 * field, checksum and end marker joined as hex text. The constructor fills zero or fixed defaults,
 * so only the data field has to be set. getScopeOfChecksum gives the part the checksum covers, and
 * toString joins the whole frame and uppercases it.
 */
package com.draradex.local.base.model.bean.command.igen;

public class BaseCommand {

    private String start = "A5";

    private String dataLen;

    private String control;

    private String serial;

    private String deviceSN;

    private String dataField;

    private String checksum;

    private String end = "15";

    /**
     * The defaults give fixed widths: 4 hex digits for length, control and serial, 6 for the
     * serial number and 2 for the checksum.
     */
    public BaseCommand() {
        dataLen = "0000";
        control = "1045";
        serial = "0000";
        deviceSN = "000000";
        checksum = "00";
    }

    protected String getStart() {
        return start;
    }

    protected void setStart(String start) {
        this.start = start;
    }

    protected String getDataLen() {
        return dataLen;
    }

    protected void setDataLen(String dataLen) {
        this.dataLen = dataLen;
    }

    protected String getControl() {
        return control;
    }

    protected void setControl(String control) {
        this.control = control;
    }

    protected String getSerial() {
        return serial;
    }

    protected void setSerial(String serial) {
        this.serial = serial;
    }

    protected String getDeviceSN() {
        return deviceSN;
    }

    protected void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    protected String getDataField() {
        return dataField;
    }

    protected void setDataField(String dataField) {
        this.dataField = dataField;
    }

    protected String getChecksum() {
        return checksum;
    }

    protected void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    protected String getEnd() {
        return end;
    }

    protected void setEnd(String end) {
        this.end = end;
    }

    /**
     * The checksum covers everything between the start marker and the checksum, excluding both
     * markers and the checksum itself.
     */
    protected String getScopeOfChecksum() {

        String scopeOfChecksum;

        scopeOfChecksum = dataLen + control + serial + deviceSN + dataField;

        return scopeOfChecksum;
    }

    @Override
    public String toString() {

        String data;
        String scopeOfChecksum = getScopeOfChecksum();

        // The order here is the wire order: start, the covered section, checksum, then end.
        data = start + scopeOfChecksum + checksum + end;
        data = data.toUpperCase();

        return data;
    }

}
