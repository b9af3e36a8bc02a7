package com.draradex.sdrlocalmode.presenter.base;

import com.draradex.sdrlocalmode.model.command.reply.ReplyCommand;

/**
 * Hears one read: the parsed reply, or an error code of StatusConsts.
 */
public interface TaskCallback {

    void onSuccess(ReplyCommand replyCommand);

    /**
     * TCPTask reports NO_REPLY or BAD_REPLY here.
     */
    void onFail(int error);
}
