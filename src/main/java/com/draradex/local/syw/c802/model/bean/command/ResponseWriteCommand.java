/*
 * Parses a write reply the same way as a read reply: a data field starting with "0201" yields a
 * Modbus frame from hex character 28 onward, and otherwise the frame is null. The frame is
 * effective only for slave plus function "0110", which WriteModel checks to decide success. A
 * mismatch stores that pair as the error message and skips the remaining fields.
 */
package com.draradex.local.syw.c802.model.bean.command;

import android.text.TextUtils;

import com.draradex.local.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.base.util.HexConversionUtils;

public final class ResponseWriteCommand extends ResponseCommand {
    private ModbusFrame modbusFrame;

    public ResponseWriteCommand(String response) {
        super(response);
        String dataField = getDataField();
        if (!TextUtils.isEmpty(dataField)) {
            String version = dataField.substring(0, 4);
            if ("0201".equals(version)) {
                String modbus = dataField.substring(28);
                modbusFrame = new ModbusFrame(modbus);
            }
        }
    }

    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    public static class ModbusFrame extends BaseModbusFrame {
        private static final String SUCCESS = "0110";
        private String[] data;

        public ModbusFrame(String modbus) {
            data = HexConversionUtils.splitString(modbus);
            if (data == null) {
                return;
            }
            setSlave(data[0]);
            setFunction(data[1]);
            String function = getSlave() + getFunction();
            setEffective(SUCCESS.equals(function));
            if (!this.isEffective()) {
                setErrorMsg(function);
                return;
            }
            // Start address and register count are two entries each; for example,
            // [01,10,33,76,00,03,c1,c2] gives start 3376 and count 0003.
            setStartAddress(data[2] + data[3]);
            setAddressSize(data[4] + data[5]);
            setCRC(null);
        }

        @Override
        public void setValue(String value) {
            StringBuilder sb = new StringBuilder();
            for (int i = 3; i <= data.length - 3; i++) {
                sb.append(data[i]);
            }
            super.setValue(sb.toString());
        }

        @Override
        public void setCRC(String CRC) {
            // The CRC is the last two entries, joined in received order.
            int len = data.length;
            super.setCRC(data[len - 2] + data[len - 1]);
        }
    }
}
