/*
 * Turns one read request into a parsed reply or an error message for the model callback. The frame
 * text goes out through a SocketTask; on success the reply is checked for length, then cut into
 * frame fields, head and Modbus part, then checked against the request before reaching
 * getReplySuccess. Every failure path goes through error, which turns a status code into a
 * message.
 */
package com.draradex.localmode.dy.model;

import android.content.Context;

import com.draradex.local.base.model.task.SocketTask;
import com.draradex.localmode.dy.instruction.reply.ReplyDataField;
import com.draradex.localmode.dy.instruction.reply.ReplyInstruction;
import com.draradex.localmode.dy.instruction.reply.business.ReplyOfReadBusinessField;
import com.draradex.localmode.dy.instruction.send.SendInstruction;
import com.draradex.localmodelibrary.constant.StatusConsts;
import com.draradex.localmodelibrary2.model.BaseModel;
import com.draradex.localmodelibrary2.presenter.BaseContract;

/**
 * Sends a read instruction to the data logger and parses the reply. A reply shorter than 34
 * bytes, or whose slave and function code differ from the request's (a Modbus exception reply),
 * is reported as unreadable; no reply as such.
 */
public class ReadModel extends BaseModel<SendInstruction, ReplyInstruction> {

    /**
     * Counted in hex digits, two per byte, so 68 is the 34-byte floor.
     */
    private static final int MIN_LENGTH = 68;

    public ReadModel(Context context, BaseContract.IBaseModelCallback<ReplyInstruction> modelCallback) {
        super(context, modelCallback);
    }

    @Override
    public void request(final SendInstruction sendInstruction) {
        new SocketTask(new SocketTask.TaskCallback() {
            @Override
            public void success(String result) {
                // Checked first, so nothing is parsed from a short reply.
                if (result.length() < MIN_LENGTH) {
                    error(StatusConsts.BAD_REPLY);
                    return;
                }
                ReplyInstruction reply = new ReplyInstruction(result);
                ReplyDataField dataField = new ReplyDataField(result);
                ReplyOfReadBusinessField businessField = new ReplyOfReadBusinessField(result);
                dataField.setBusinessField(businessField);
                reply.setDataField(dataField);
                // The first four hex digits are slave and function code. A request starting 0103
                // is matched only by a reply whose Modbus part starts 0103, while an exception
                // reply carries the function code with its high bit set and fails. A null field
                // means the reply had fewer than 32 bytes.
                if (businessField.getField() == null
                        || !businessField.getField().startsWith(sendInstruction.getDataField().getBusinessField().getField().substring(0, 4))) {
                    error(StatusConsts.BAD_REPLY);
                    return;
                }
                getModelCallback().getReplySuccess(reply);
            }

            @Override
            public void failed() {
                // No reply at all is reported apart from a bad one.
                error(StatusConsts.NO_REPLY);
            }
        }, sendInstruction.toString()).execute();
    }

    private void error(int code) {
        getModelCallback().getReplyError(StatusConsts.getMessage(getContext(), code));
    }
}
