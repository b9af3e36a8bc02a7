package com.draradex.sdrlocalmode.model.command.reply;

import com.draradex.local.syw.c802.model.bean.command.ResponseCommand;

/**
 * The data logger's reply frame (cut into its V5 fields by local.syw.c802's ResponseCommand)
 * with the Modbus reply its data field carries after frame type, status and the three times.
 */
public class ReplyCommand extends ResponseCommand {

    private final DataFrame dataFrame;

    public ReplyCommand(String reply) {
        // Upper-cased before parsing, so hex compares such as "03" match whatever case the reply
        // uses.
        super(reply.toUpperCase());
        String dataField = getDataField();
        // A reply without a data field gives an empty Modbus frame, which is not effective.
        dataFrame = new DataFrame(dataField == null ? "" : dataField);
    }

    public DataFrame getDataFrame() {
        return dataFrame;
    }

    /** The data field of a reply. */
    public static class DataFrame {

        private final ReplyReadModbusFrame modbusFrame;

        DataFrame(String dataField) {
            // 28 hex characters (14 bytes) come before the Modbus reply. A shorter field gives an
            // empty frame.
            modbusFrame = new ReplyReadModbusFrame(dataField.length() > 28 ? dataField.substring(28) : "");
        }

        public ReplyReadModbusFrame getModbusFrame() {
            return modbusFrame;
        }
    }
}
