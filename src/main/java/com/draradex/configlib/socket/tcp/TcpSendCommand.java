/*
 * Builds one outgoing command frame as hex text: start byte A5, the data length, control code,
 * serial number, device serial number, a data field, a checksum and the end byte 15. The data
 * field is the fixed frame type, the sensor type and three time fields, followed by the hex form
 * of the command text. The constructor fills the derived fields, and toString joins everything in
 * frame order and upper-cases it.
 */
package com.draradex.configlib.socket.tcp;

import android.text.TextUtils;

import com.draradex.configlib.utils.HexConversionUtil;
import com.draradex.configlib.utils.StringUtil;

/**
 * TCP连接
 * 通讯指令帧
 */
public class TcpSendCommand {

    private String start = "A5";
    private String dataLength = "";
    private String controlCode = "1045";
    private String serialNo = "0000";
    private String deviceSN = "";
    private String frameType = "01";
    private String sensorType = "0000";
    private String delieryTime = "00000000";
    private String powerOnTime = "00000000";
    private String offsetTime = "00000000";
    private String checksum = "";
    private String end = "15";

    private String sn = "";
    private String command = "";

    /**
     * Order matters: dataLength and deviceSN must be set before setChecksum, because the checksum
     * covers both. "\r\n" pairs are stripped from a non-empty command before the length is
     * measured.
     */
    public TcpSendCommand(String sn, String command) {
        this.sn = sn;
        this.command = command;
        if (!TextUtils.isEmpty(command)) {
            this.command = command.replaceAll("\r\n", "");
        }
        setDataLength();
        setDeviceSN();
        setChecksum();
    }

    private void setDataLength() {
        // Counts the bytes of the data field. The fixed fields are 30 hex characters, or 15 bytes,
        // so a command whose hex text adds 4 characters gives 17.
        int srcDataLength = dataField().length() / 2;
        String decToU16 = HexConversionUtil.decToHex_U16(srcDataLength);
        String[] splitString = HexConversionUtil.splitString(decToU16);
        String[] reverseStringArray = HexConversionUtil.reverseStringArray(splitString);
        // If the helpers yield nothing, dataLength stays "" and neither the frame nor the checksum
        // range carries length bytes.
        if (reverseStringArray == null || reverseStringArray.length <= 0) {
            return;
        }
        StringBuilder dataStringBuilder = new StringBuilder();
        for (String dataEach : reverseStringArray) {
            dataStringBuilder.append(dataEach);
        }
        dataLength = dataStringBuilder.toString();
    }

    private void setDeviceSN() {
        // The sn text is read as a long and laid out with the same split-and-reverse steps as the
        // length; if those steps yield nothing, deviceSN stays "".
        String decToU32 = HexConversionUtil.decToHex_U32(StringUtil.getLongValue(sn));
        String[] splitString = HexConversionUtil.splitString(decToU32);
        String[] reverseStringArray = HexConversionUtil.reverseStringArray(splitString);
        if (reverseStringArray == null || reverseStringArray.length <= 0) {
            return;
        }
        StringBuilder dataStringBuilder = new StringBuilder();
        for (String dataEach : reverseStringArray) {
            dataStringBuilder.append(dataEach);
        }
        deviceSN = dataStringBuilder.toString();
    }

    private void setChecksum() {
        checksum = HexConversionUtil.calculationCheckSum(scopeOfChecksum());
    }

    /**
     * 校验和的范围
     */
    private String scopeOfChecksum() {
        // The checksum range leaves out the start and end bytes.
        return dataLength + controlCode + serialNo + deviceSN + dataField();
    }

    /**
     * 数据域段
     */
    private String dataField() {
        return frameType + sensorType + delieryTime + powerOnTime + offsetTime + HexConversionUtil.textToHex(command);
    }

    @Override
    public String toString() {
        return (start + scopeOfChecksum() + checksum + end).toUpperCase();
    }

    private byte[] toByteArray() {
        return HexConversionUtil.hexToBytes(this.toString());
    }
}
