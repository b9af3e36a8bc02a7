package com.draradex.localmode.fsy.model;

import com.draradex.local.base.model.task.SocketTask;
import com.draradex.localmode.fsy.order.base.BusinessField;
import com.draradex.localmode.fsy.order.reply.ReplyDataField;
import com.draradex.localmode.fsy.order.reply.ReplyOrder;
import com.draradex.localmode.fsy.order.reply.business.ReplyOfReadBusinessField;
import com.draradex.localmode.fsy.order.send.SendOrder;
import com.draradex.localmodelibrary.constant.StatusConsts;
import com.draradex.localmodelibrary.model.BaseModel;

/**
 * Sends a read order to the data logger and parses the reply. The error code is "0" when nothing
 * came back and "-3" when the reply is shorter than a read's or its slave and function code differ
 * from the order's (a Modbus exception reply).
 */
public class ReadModel extends BaseModel<SendOrder, ReplyOrder> {

    @Override
    public void sendOrder(final SendOrder sendOrder) {
        new SocketTask(new SocketTask.TaskCallback() {
            @Override
            public void success(String result) {
                // The business field is parsed from the whole reply before any check, so it is
                // null-field when the reply is too short for its parser.
                reply(sendOrder, result, minLength(), businessField(result));
            }

            @Override
            public void failed() {
                // A failed exchange reports NO_REPLY, the "0" code, and no reply order.
                errorCallback(String.valueOf(StatusConsts.NO_REPLY));
            }
        }, sendOrder.toString()).execute();
    }

    /** The shortest reply (in hex characters) an order of this model can have. */
    protected int minLength() {
        // 68 hex characters are 34 bytes: 25 bytes before the slave, slave, function code, byte
        // count, one register (2 bytes), CRC (2), checksum and end.
        return 68;
    }

    protected BusinessField businessField(String reply) {
        return new ReplyOfReadBusinessField(reply);
    }

    private void reply(SendOrder sendOrder, String result, int minLength, BusinessField businessField) {
        // The first 4 hex digits of the request are its slave and function code.
        String sent = sendOrder.getDataField().getBusinessField().getField();
        // An exception reply changes the function code, so the prefix check fails and the reply
        // counts as bad.
        if (result.length() < minLength || businessField.getField() == null
                || !businessField.getField().startsWith(sent.substring(0, 4))) {
            errorCallback(String.valueOf(StatusConsts.BAD_REPLY));
            return;
        }
        // ReplyOrder only cuts the frame fields; the data field is set here.
        ReplyOrder replyOrder = new ReplyOrder(result);
        replyOrder.setDataField(new ReplyDataField(result, businessField));
        successCallback(replyOrder);
    }
}
