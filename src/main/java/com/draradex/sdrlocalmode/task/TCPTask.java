package com.draradex.sdrlocalmode.task;

import com.draradex.local.base.model.task.SocketTask;
import com.draradex.sdrlocalmode.constant.StatusConsts;
import com.draradex.sdrlocalmode.model.command.reply.ReplyCommand;
import com.draradex.sdrlocalmode.model.command.send.SendCommand;

/**
 * Sends one read to the data logger (through local.base's SocketTask, which connects to the
 * logger address setting) and reports the parsed reply; no reply, or a reply that is not an
 * answer with the request's function code, is reported as an error code.
 */
public class TCPTask extends SocketTask {

    // The callback type is named in full: SocketTask's own TaskCallback would hide an import.
    public TCPTask(final SendCommand sendCommand, final com.draradex.sdrlocalmode.presenter.base.TaskCallback callback) {
        super(new SocketTask.TaskCallback() {
            @Override
            public void success(String result) {
                ReplyCommand reply = new ReplyCommand(result);
                // An exception reply, or a reply to another function code, is BAD_REPLY. onSuccess
                // therefore only gets register data answering the read that was sent.
                if (!reply.getDataFrame().getModbusFrame().isEffective()
                        || !sendCommand.getFunctionCode().equals(reply.getDataFrame().getModbusFrame().getFunction())) {
                    callback.onFail(StatusConsts.BAD_REPLY);
                } else {
                    callback.onSuccess(reply);
                }
            }

            @Override
            public void failed() {
                // No reply at all is NO_REPLY. A reply that arrived but cannot be used is
                // BAD_REPLY.
                callback.onFail(StatusConsts.NO_REPLY);
            }
        }, sendCommand.toString());
    }
}
