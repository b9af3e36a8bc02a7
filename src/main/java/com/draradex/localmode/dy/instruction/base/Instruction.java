/*
 * Holds one data-logger frame as separate hex-text fields and joins them into the wire string.
 * SendInstruction fills every field itself, while ReplyInstruction fills all but the data field,
 * which the models set afterwards. toString reads all eight fields at once, so a field left unset
 * shows up as the text NULL.
 */
package com.draradex.localmode.dy.instruction.base;

/**
 * One V5 frame held as hex text fields; toString joins them in wire order: start A5, data length
 * (2 bytes, low first), control code, serial, logger serial number (4 bytes, low first), data
 * field, checksum, end 15.
 */
public class Instruction {

    private String start;
    /**
     * Four hex digits, low byte first; SendInstruction works it out from the data field's length
     * after that field is set.
     */
    private String dataLength;
    private String controlCode;
    private String serial;
    private String deviceSN;
    /**
     * Kept as an object so the subclass's own toString (head plus business field) is joined in
     * when the frame is built.
     */
    private DataField dataField;
    private String checksum;
    private String end;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getDataLength() {
        return dataLength;
    }

    public void setDataLength(String dataLength) {
        this.dataLength = dataLength;
    }

    public String getControlCode() {
        return controlCode;
    }

    public void setControlCode(String controlCode) {
        this.controlCode = controlCode;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public DataField getDataField() {
        return dataField;
    }

    public void setDataField(DataField dataField) {
        this.dataField = dataField;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    @Override
    public String toString() {
        // Upper-casing the whole string covers any field set in lower case.
        return (start + dataLength + controlCode + serial + deviceSN + dataField + checksum + end).toUpperCase();
    }
}
