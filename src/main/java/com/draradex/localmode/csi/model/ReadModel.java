/*
 * Sends a read order through a SocketTask and turns the text reply into a ReplyOrder for the
 * BaseModel callbacks. With validation on, the reply must be at least 68 characters long, is
 * parsed by ReplyOfReadBusinessField, and is accepted only when its business field starts with the
 * same four characters as the sent one. With validation off, a reply of at least 54 characters is
 * accepted with a generic business field. Short or mismatched replies report error code -3, and no
 * reply calls errorCallback with null.
 */
package com.draradex.localmode.csi.model;

import android.util.Log;

import com.draradex.localmode.csi.order.base.BusinessField;
import com.draradex.localmode.csi.order.reply.ReplyDataField;
import com.draradex.localmode.csi.order.reply.ReplyOrder;
import com.draradex.localmode.csi.order.reply.business.ReplyOfReadBusinessField;
import com.draradex.localmode.csi.order.send.SendOrder;
import com.draradex.localmode.csi.task.SocketTask;
import com.draradex.localmode.csi.task.TaskCallback;
import com.draradex.localmodelibrary.model.BaseModel;

public class ReadModel extends BaseModel<SendOrder, ReplyOrder>
{
    /**
     * Defaults to true. The callback reads this flag when the reply arrives, not when the order is
     * sent.
     */
    private boolean needValidation = true;

    @Override
    public void sendOrder(final SendOrder order)
    {
        Log.i("----------", "----------");
        Log.i("发送", order.toString());

        new SocketTask(order.getBytes(), new TaskCallback()
        {
            @Override
            public void success(String result)
            {
                Log.i("应答", result.toUpperCase());

                if (needValidation)
                {
                    // 小于68字符，解析出错
                    if (result.length() < 68)
                    {
                        getModelCallback().getReplyOrderError(String.valueOf(-3));
                        return;
                    }

                    ReplyOfReadBusinessField businessField = new ReplyOfReadBusinessField(result);
                    ReplyOrder replyOrder = getReplyOrder(result, businessField);
                    boolean validate = validation(order, replyOrder);
                    if (validate)
                    {
                        successCallback(replyOrder);
                    }
                    else
                    {
                        getModelCallback().getReplyOrderError(String.valueOf(-3));
                    }
                }
                else
                {
                    if (result.length() < 54)
                    {
                        getModelCallback().getReplyOrderError(String.valueOf(-3));
                        return;
                    }

                    BusinessField businessField = new BusinessField();
                    // Takes the characters from index 50 up to the last four. A 60-character reply
                    // yields indices 50 to 55, and the 54-character minimum keeps the end index
                    // from falling below the start.
                    businessField.setField(result.substring(50, result.length() - 4));

                    ReplyOrder replyOrder = getReplyOrder(result, businessField);
                    successCallback(replyOrder);
                }
            }

            @Override
            public void fail()
            {
                Log.i("应答", "无");
                // 无应答
                errorCallback(null);
            }
        }).execute();
    }

    private ReplyOrder getReplyOrder(String result, BusinessField businessField)
    {
        ReplyOrder replyOrder = new ReplyOrder(result);

        ReplyDataField field = new ReplyDataField(result);
        field.setBusinessField(businessField);
        replyOrder.setDataField(field);
        return replyOrder;
    }

    public void setNeedValidation(boolean needValidation)
    {
        this.needValidation = needValidation;
    }

    /**
     * Compares the first four characters of both business-field strings, so each must be at least
     * four characters long or substring throws.
     */
    private boolean validation(SendOrder sendOrder, ReplyOrder replyOrder)
    {
        boolean flag = false;
        String sendPartId = sendOrder.getDataField().getBusinessField().toString();
        String replyPartId = replyOrder.getDataField().getBusinessField().toString();
        if (sendPartId.substring(0, 4).equals(replyPartId.substring(0, 4))) flag = true;
        return flag;
    }
}
