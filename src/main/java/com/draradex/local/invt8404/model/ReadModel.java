package com.draradex.local.invt8404.model;

import android.content.Context;

import com.draradex.local.base.model.task.SocketTask;
import com.draradex.local.syw.c802.model.bean.command.RequestCommand;
import com.draradex.local.syw.c802.model.bean.command.ResponseReadCommand;
import com.draradex.localmodelibrary.constant.StatusConsts;
import com.draradex.localmodelibrary2.model.BaseModel;
import com.draradex.localmodelibrary2.presenter.BaseContract;

/**
 * Sends one holding-register read (FC03) to the data logger, in the request and response frames
 * of local.base (built by local.syw.c802's RequestCommand and ResponseReadCommand). A reply whose
 * Modbus part is not an 01 03 answer is reported as unreadable, no reply as such.
 */
public class ReadModel extends BaseModel<RequestCommand, ResponseReadCommand> {

    public ReadModel(Context context, BaseContract.IBaseModelCallback<ResponseReadCommand> modelCallback) {
        super(context, modelCallback);
    }

    /**
     * Each call sends one request; the answer reaches the model callback either as the parsed
     * response or as a message.
     */
    @Override
    public void request(RequestCommand requestCommand) {
        new SocketTask(new SocketTask.TaskCallback() {
            @Override
            public void success(String result) {
                ResponseReadCommand response = new ResponseReadCommand(result);
                // A missing Modbus part and one that is not effective both end as BAD_REPLY, so
                // getReplySuccess only gets replies that carry values.
                if (response.getModbusFrame() == null || !response.getModbusFrame().isEffective()) {
                    error(StatusConsts.BAD_REPLY);
                    return;
                }
                getModelCallback().getReplySuccess(response);
            }

            @Override
            public void failed() {
                error(StatusConsts.NO_REPLY);
            }
        }, requestCommand.toString()).execute();
    }

    /**
     * The status code becomes a localized message; callers only see text.
     */
    private void error(int code) {
        getModelCallback().getReplyError(StatusConsts.getMessage(getContext(), code));
    }
}
