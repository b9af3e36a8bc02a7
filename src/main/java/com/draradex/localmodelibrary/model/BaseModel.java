package com.draradex.localmodelibrary.model;

/**
 * Base of the models that send one order to the device and report its reply to the presenter's
 * callback.
 *
 * @param <SendOrder>  the order sent
 * @param <ReplyOrder> the parsed reply
 */
public abstract class BaseModel<SendOrder, ReplyOrder> {

    private IBaseModel<ReplyOrder> modelCallback;

    /**
     * The implementation reports through successCallback or errorCallback.
     */
    public abstract void sendOrder(SendOrder sendOrder);

    public final void setModelCallback(IBaseModel<ReplyOrder> modelCallback) {
        this.modelCallback = modelCallback;
    }

    protected final IBaseModel<ReplyOrder> getModelCallback() {
        return modelCallback;
    }

    /**
     * With no callback set, the reply is dropped without notice.
     */
    protected final void successCallback(ReplyOrder replyOrder) {
        if (modelCallback != null) {
            modelCallback.getReplyOrderSuccess(replyOrder);
        }
    }

    /**
     * The same applies here: with no callback, the error is dropped.
     */
    protected final void errorCallback(String errorCode) {
        if (modelCallback != null) {
            modelCallback.getReplyOrderError(errorCode);
        }
    }
}
