package com.draradex.localmode.dy.model;

import android.content.Context;

import com.draradex.local.base.model.task.SocketTask;
import com.draradex.localmode.dy.instruction.reply.ReplyDataField;
import com.draradex.localmode.dy.instruction.reply.ReplyInstruction;
import com.draradex.localmode.dy.instruction.send.SendInstruction;
import com.draradex.localmodelibrary.constant.StatusConsts;
import com.draradex.localmodelibrary2.model.BaseModel;
import com.draradex.localmodelibrary2.presenter.BaseContract;

/**
 * Sends a write instruction to the data logger. The device confirms by echoing slave, function
 * code, address and count; a reply shorter than 35 bytes or with another function code (the
 * device refused the value) is reported as unreadable, no reply as such.
 */
public class WriteModel extends BaseModel<SendInstruction, ReplyInstruction> {

    /**
     * 70 hex characters, 35 bytes: 25 head bytes, the 8-byte echo (slave, function code, address,
     * count, CRC), checksum and end.
     */
    private static final int MIN_LENGTH = 70;

    public WriteModel(Context context, BaseContract.IBaseModelCallback<ReplyInstruction> modelCallback) {
        super(context, modelCallback);
    }

    @Override
    public void request(final SendInstruction sendInstruction) {
        new SocketTask(new SocketTask.TaskCallback() {
            @Override
            public void success(String result) {
                ReplyDataField dataField = new ReplyDataField(result);
                String sent = sendInstruction.getDataField().getBusinessField().getField();
                // The length is tested first; then only slave and function code are compared, not
                // the echoed address or count.
                if (result.length() < MIN_LENGTH || !dataField.getBusinessField().getField().startsWith(sent.substring(0, 4))) {
                    error(StatusConsts.BAD_REPLY);
                    return;
                }
                ReplyInstruction reply = new ReplyInstruction(result);
                reply.setDataField(dataField);
                getModelCallback().getReplySuccess(reply);
            }

            @Override
            public void failed() {
                error(StatusConsts.NO_REPLY);
            }
        }, sendInstruction.toString()).execute();
    }

    private void error(int code) {
        getModelCallback().getReplyError(StatusConsts.getMessage(getContext(), code));
    }
}
