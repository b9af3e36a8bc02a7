/*
 * Turns an entered hex value into a multiple-register write for the first item awaiting update and
 * routes the device's answer to the dialog that item uses. getSendOrder builds the request;
 * WriteModel sends it and reports to modelCallback, which picks the dialog by interaction type 1,
 * 2 or 3.
 */
package com.draradex.localmode.fsy.presenter.write;

import android.content.Context;

import com.draradex.localmode.fsy.model.WriteModel;
import com.draradex.localmode.fsy.order.reply.ReplyOrder;
import com.draradex.localmode.fsy.order.send.SendOrder;
import com.draradex.localmode.fsy.order.send.business.SendOfWriteBusinessField;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.constant.StatusConsts;
import com.draradex.localmodelibrary.model.IBaseModel;
import com.draradex.localmodelibrary.presenter.write.BaseWritePresenter;
import com.draradex.localmodelibrary.presenter.write.IBaseWriteView;
import com.draradex.localmodelibrary.util.NumericUtil;

/**
 * Writes one parameter of the 0110 screens (function code 10 at the item's first register);
 * the dialog closes and the item is refreshed when the device confirms, or shows the error.
 */
public class WritePresenter extends BaseWritePresenter<SendOrder, ReplyOrder> {

    /**
     * Only used to turn error codes into messages.
     */
    private final Context context;
    private final String deviceSN;

    public WritePresenter(Context context, String deviceSN) {
        this.context = context;
        this.deviceSN = deviceSN;
        setModel(new WriteModel(), modelCallback);
    }

    @Override
    protected SendOrder getSendOrder(String hexValue) {
        Item item = getUpDateItems().get(0);
        // One register a item: the value fills it, 4 hex digits.
        String value = NumericUtil.hexFill(hexValue, 2 * item.getRegisters().size());
        // Only the first register's address is sent; the register count comes from the value's
        // length.
        return new SendOrder(deviceSN, new SendOfWriteBusinessField(item.getRegisters().get(0).getAddress(), value));
    }

    private final IBaseModel<ReplyOrder> modelCallback = new IBaseModel<ReplyOrder>() {
        @Override
        public void getReplyOrderSuccess(ReplyOrder replyOrder) {
            IBaseWriteView view = getViewCallback();
            // With no view attached the reply is dropped.
            if (view == null) {
                return;
            }
            Item item = getUpDateItems().get(0);
            switch (item.getValueInfo().getInteractionType()) {
                case 1:
                    view.inputDialogDismiss();
                    break;
                case 2:
                    view.unitermingDialogDismiss();
                    break;
                case 3:
                    view.multipleChoiceDialogDismiss();
                    break;
                default:
                    break;
            }
            // Runs for every interaction type, including ones without a dialog.
            view.onRefreshItem(item);
        }

        @Override
        public void getReplyOrderError(String errorCode) {
            IBaseWriteView view = getViewCallback();
            if (view == null) {
                return;
            }
            // The codes come from the model as String.valueOf of a StatusConsts number, so they
            // parse as ints.
            String message = StatusConsts.getMessage(context, Integer.parseInt(errorCode));
            // Other interaction types get no error message.
            switch (getUpDateItems().get(0).getValueInfo().getInteractionType()) {
                case 1:
                    view.onInputDialogError(message);
                    break;
                case 2:
                    view.onUnitermingDialogError(message);
                    break;
                case 3:
                    view.onMultipleChoiceDialogError(message);
                    break;
                default:
                    break;
            }
        }
    };
}
