/*
 * Assembles an outgoing request. The decimal device SN becomes a 32-bit hex value passed through
 * reverseHex, and the data field is a RequestDataField string followed by a Modbus frame built
 * from the Builder. Data length and checksum ignore the values passed to their setters and are
 * derived from the command itself. The constructor therefore sets the data field before the
 * length, and sets the checksum last.
 */
package com.draradex.local.syw.c802.model.bean.command;

import android.text.TextUtils;

import com.draradex.local.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.base.model.bean.command.igen.BaseCommand;
import com.draradex.local.base.model.bean.command.igen.RequestDataField;
import com.draradex.local.base.util.HexConversionUtils;

public class RequestCommand extends BaseCommand {
    private ModbusFrame modbusFrame;

    private RequestCommand(Builder builder) {
        setDeviceSN(builder.deviceSN);
        setModbusFrame(builder);
        setDataField(new RequestDataField().toString() + getModbusFrame().toString());
        setDataLen("0000");
        setChecksum("00");
    }

    @Override
    public void setDeviceSN(String deviceSN) throws NumberFormatException {
        super.setDeviceSN(HexConversionUtils.reverseHex(
                HexConversionUtils.decToHex_U32(Long.parseLong(deviceSN))));
    }

    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    private void setModbusFrame(Builder builder) {
        this.modbusFrame = new ModbusFrame(builder);
    }

    @Override
    protected void setDataLen(String dataLen) {
        // Counts bytes at two hex characters each; a 40-character data field gives 20.
        int dataLenInt = getDataField().length() / 2;
        super.setDataLen(HexConversionUtils.reverseHex(HexConversionUtils.decToHex_U16(dataLenInt)));
    }

    @Override
    protected void setChecksum(String checksum) {
        super.setChecksum(HexConversionUtils.getChecksum(getScopeOfChecksum()));
    }

    public final static class Builder {
        private String deviceSN;
        private String function;
        private String startAddress;
        private String endAddress;
        /**
         * Defaults to empty, so a builder without value() produces a frame with no payload and no
         * value length.
         */
        private String value = "";

        public Builder(String deviceSN, String function, String startAddress, String endAddress) {
            this.deviceSN = deviceSN;
            this.function = function;
            this.startAddress = startAddress;
            this.endAddress = endAddress;
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }

        public RequestCommand build() {
            return new RequestCommand(this);
        }
    }

    public static class ModbusFrame extends BaseModbusFrame {
        private Builder builder;

        public ModbusFrame(Builder builder) {
            this.builder = builder;
            // The slave address is always "01". Address size, value length and CRC are computed
            // from the builder, with the CRC last, after the other fields are set.
            setSlave("01");
            setFunction(builder.function);
            setStartAddress(builder.startAddress);
            setAddressSize(null);
            setValueLen(null);
            setValue(builder.value);
            setCRC(null);
        }

        @Override
        public void setAddressSize(String addressSize) {
            // The register count is inclusive: 331D to 3349 gives 0x3349 - 0x331D + 1 = 45.
            int start = HexConversionUtils.hexToDec_U16(builder.startAddress);
            int end = HexConversionUtils.hexToDec_U16(builder.endAddress);
            int addressSizeInt = end - start + 1;
            super.setAddressSize(HexConversionUtils.decToHex_U16(addressSizeInt));
        }

        @Override
        public void setValueLen(String valueLen) {
            // The byte count is half the hex length; for example, 45 registers of four characters
            // give 180 characters and 90 bytes. An empty value leaves it unset.
            if (!TextUtils.isEmpty(builder.value)) {
                super.setValueLen(HexConversionUtils.decToHex_U8(builder.value.length() / 2));
            }
        }

        @Override
        public void setCRC(String crc) {
            super.setCRC(HexConversionUtils.reverseHex(HexConversionUtils.getCRC16(getScopeOfCRC())));
        }
    }
}
