/*
 * Parses a read reply: when the data field begins with "0201", everything from hex character 28
 * onward is parsed as a Modbus frame, and otherwise getModbusFrame returns null. The frame counts
 * as effective only when slave plus function equals "0103". Otherwise that pair becomes the error
 * message, and value and CRC stay unset.
 */
package com.draradex.local.syw.c802.model.bean.command;

import android.text.TextUtils;

import com.draradex.local.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.base.util.HexConversionUtils;

public final class ResponseReadCommand extends ResponseCommand {
    private ModbusFrame modbusFrame;

    public ResponseReadCommand(String response) {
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
        private static final String SUCCESS = "0103";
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
            setValueLen(data[2]);
            setValue(null);
            setCRC(null);
        }

        @Override
        public void setValue(String value) {
            // The value spans the entries after slave, function and byte count, up to the two CRC
            // entries; for example, [01,03,04,00,0A,00,0B,c1,c2] gives "000A000B".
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
