package com.draradex.localmodelibrary.presenter.base;

import com.draradex.localmodelibrary.model.BaseModel;
import com.draradex.localmodelibrary.model.IBaseModel;

/**
 * Base of the presenters: holds the view callback (null once detached), the model and the last
 * order sent, whose reply the model callback is handling.
 *
 * @param <SendOrder>  the order sent
 * @param <ReplyOrder> the parsed reply
 * @param <View>       the view callback
 */
public abstract class BasePresenter<SendOrder, ReplyOrder, View> {

    private View viewCallback;
    private BaseModel<SendOrder, ReplyOrder> model;
    private SendOrder sendOrder;

    public void attachView(View viewCallback) {
        this.viewCallback = viewCallback;
    }

    public void detachView() {
        // After detaching, every callback must check getViewCallback for null.
        viewCallback = null;
    }

    protected final View getViewCallback() {
        return viewCallback;
    }

    protected final void setModel(BaseModel<SendOrder, ReplyOrder> model, IBaseModel<ReplyOrder> modelCallback) {
        this.model = model;
        // The model must not be null, because its callback is wired here.
        model.setModelCallback(modelCallback);
    }

    protected final void sendOrder(SendOrder sendOrder) {
        // The order is stored before it is sent, so a reply that comes back during model.sendOrder
        // can already read it.
        this.sendOrder = sendOrder;
        // Without a model, the order is recorded but never sent.
        if (model != null) {
            model.sendOrder(sendOrder);
        }
    }

    protected final SendOrder getSendOrder() {
        return sendOrder;
    }
}
