/*
 * Parses a response hex string by fixed positions after HexConversionUtils.splitString. Entry 0 is
 * the start mark, 1-2 the length, 3-4 control, 5-6 serial and 7-10 the device SN. Entries from 11
 * through the third-from-last form the data field, followed by the checksum and the end mark.
 * Every setter ignores its argument and reads data instead.
 */
package com.draradex.local.syw.c802.model.bean.command;

import com.draradex.local.base.model.bean.command.igen.BaseCommand;
import com.draradex.local.base.util.HexConversionUtils;

public class ResponseCommand extends BaseCommand {
    String[] data;

    public ResponseCommand(String response) {
        data = HexConversionUtils.splitString(response);
        // A null split leaves every field unset.
        if (data == null) {
            return;
        }
        setStart(null);
        setDataLen(null);
        setControl(null);
        setSerial(null);
        setDeviceSN(null);
        setDataField(null);
        setChecksum(null);
        setEnd(null);
    }

    @Override
    protected void setStart(String start) {
        super.setStart(data[0]);
    }

    @Override
    protected void setDataLen(String dataLen) {
        super.setDataLen(data[1] + data[2]);
    }

    @Override
    protected void setControl(String control) {
        super.setControl(data[3] + data[4]);
    }

    @Override
    protected void setSerial(String serial) {
        super.setSerial(data[5] + data[6]);
    }

    @Override
    protected void setDeviceSN(String deviceSN) {
        StringBuilder sb = new StringBuilder();
        for (int i = 7; i <= 10; i++) {
            sb.append(data[i]);
        }
        super.setDeviceSN(sb.toString());
    }

    @Override
    protected void setDataField(String dataField) {
        StringBuilder sb = new StringBuilder();
        // All positions need at least 13 entries; with exactly 13, the data field is empty.
        for (int i = 11; i <= data.length - 3; i++) {
            sb.append(data[i]);
        }
        super.setDataField(sb.toString());
    }

    @Override
    protected void setChecksum(String checksum) {
        super.setChecksum(data[data.length - 2]);
    }

    @Override
    protected void setEnd(String end) {
        super.setEnd(data[data.length - 1]);
    }
}
