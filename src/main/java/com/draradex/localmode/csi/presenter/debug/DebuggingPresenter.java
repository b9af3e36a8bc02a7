/*
 * Sends raw hex typed for debugging inside a SendOrder for one device and reports the reply to a
 * view. send pads the text and wraps it in a plain BusinessField inside a SendOrder. It calls
 * prepare on the view before the order goes out. The model callback calls complete, then success
 * with the reply's business field text, or error.
 */
package com.draradex.localmode.csi.presenter.debug;

import com.draradex.localmode.csi.model.ReadModel;
import com.draradex.localmode.csi.order.base.BusinessField;
import com.draradex.localmode.csi.order.reply.ReplyOrder;
import com.draradex.localmode.csi.order.send.SendOrder;
import com.draradex.localmodelibrary.model.IBaseModel;
import com.draradex.localmodelibrary.presenter.base.BasePresenter;

public final class DebuggingPresenter extends BasePresenter<SendOrder, ReplyOrder, IDebuggingView> {

    private String deviceSN;// 采集器序列号
    /**
     * Each callback returns early when no view is attached, so a reply that arrives after the view
     * is gone is dropped.
     */
    private IBaseModel<ReplyOrder> modelCallback = new IBaseModel<ReplyOrder>() {
        @Override
        public void getReplyOrderSuccess(ReplyOrder replyOrder) {
            if (getViewCallback() == null) {
                return;
            }

            getViewCallback().complete();
            BusinessField businessField = replyOrder.getDataField().getBusinessField();
            getViewCallback().success(businessField.toString());
        }

        @Override
        public void getReplyOrderError(String errorString) {
            if (getViewCallback() == null) {
                return;
            }

            getViewCallback().complete();
            // The model's error text is not passed on; the view receives null.
            getViewCallback().error(null);
        }
    };

    /**
     * 构造函数
     *
     * @param deviceSN 采集器序列号
     */
    public DebuggingPresenter(String deviceSN) {
        super();
        this.deviceSN = deviceSN;

        ReadModel model = new ReadModel();
        // Turns validation off on the read model for these free-form frames.
        model.setNeedValidation(false);
        setModel(model, modelCallback);
    }

    /**
     * 发送调试指令
     */
    public void send(String content) {
        // With no view attached nothing is sent, so no prepare and no complete calls happen.
        if (getViewCallback() == null) {
            return;
        }

        // 补位
        if (content.length() % 2 > 0) {
            content += "0";
        }

        getViewCallback().prepare();

        // 业务域
        BusinessField businessField = new BusinessField();
        businessField.setField(content);

        // 指令域
        SendOrder sendOrder = new SendOrder(deviceSN, businessField);
        sendOrder(sendOrder);
    }

}
