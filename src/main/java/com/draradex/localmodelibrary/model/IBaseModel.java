package com.draradex.localmodelibrary.model;

/**
 * Hears a model's answer to one order: the parsed reply, or an error code (as text; null or "0"
 * when nothing came back, "-3" when the reply could not be used).
 *
 * @param <ReplyOrder> the parsed reply
 */
public interface IBaseModel<ReplyOrder> {

    void getReplyOrderSuccess(ReplyOrder replyOrder);

    /**
     * errorCode may be null as well as numeric text.
     */
    void getReplyOrderError(String errorCode);
}
