/*
 * Lets a debugging view send raw business-field text to one device and shows the parsed reply.
 * send wraps the text in a plain BusinessField inside a SendOrder for the stored device SN and
 * hands it to the base presenter. The ReadModel registered in the constructor answers through
 * modelCallback, which calls complete and then success or error on the view.
 */
package com.draradex.localmode.presenter.debug;

import com.draradex.localmode.model.ReadModel;
import com.draradex.localmode.order.base.BusinessField;
import com.draradex.localmode.order.reply.ReplyOrder;
import com.draradex.localmode.order.reply.ReplyReadBusinessField;
import com.draradex.localmode.order.send.SendOrder;
import com.draradex.localmodelibrary.model.IBaseModel;
import com.draradex.localmodelibrary.presenter.base.BasePresenter;

public final class DebuggingPresenter extends BasePresenter<SendOrder, ReplyOrder, IDebuggingView> {

    private String deviceSN;
    private IBaseModel<ReplyOrder> modelCallback = new IBaseModel<ReplyOrder>() {
        @Override
        public void getReplyOrderSuccess(ReplyOrder obj) {
            // Replies that arrive after the view is detached are dropped.
            if (getViewCallback() == null)
                return;
            getViewCallback().complete();

            // The reply's business field is cast to ReplyReadBusinessField and its text goes to
            // the view.
            ReplyReadBusinessField replyReadBusinessField =
                    (ReplyReadBusinessField) obj.getDataField().getBusinessField();
            getViewCallback().success(replyReadBusinessField.toString());
        }

        @Override
        public void getReplyOrderError(String message) {
            if (getViewCallback() == null)
                return;
            getViewCallback().complete();
            // The model's message is not forwarded; the view receives null.
            getViewCallback().error(null);
        }
    };

    public DebuggingPresenter(String deviceSN) {
        this.deviceSN = deviceSN;
        setModel(new ReadModel(), modelCallback);
    }


    public void send(String content) {
        // Without a view nothing is sent, so prepare and the later complete always come in pairs.
        if (getViewCallback() == null)
            return;

        getViewCallback().prepare();

        BusinessField businessField = new BusinessField();
        businessField.setField(content);
        sendOrder(new SendOrder(deviceSN, businessField));
    }

}
