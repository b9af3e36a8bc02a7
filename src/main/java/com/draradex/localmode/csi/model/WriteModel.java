/*
 * Sends a write order through a SocketTask and reports the parsed reply through the BaseModel
 * callbacks. A reply of at least 70 characters is wrapped in a ReplyOrder with a
 * ReplyOfWriteBusinessField. It is accepted only if its business field begins with the same four
 * characters as the sent order's. Shorter or mismatched replies report -3, and a missing reply
 * passes "0" to errorCallback, unlike the read model's null.
 */
package com.draradex.localmode.csi.model;

import android.util.Log;

import com.draradex.localmode.csi.order.reply.ReplyDataField;
import com.draradex.localmode.csi.order.reply.ReplyOrder;
import com.draradex.localmode.csi.order.reply.business.ReplyOfWriteBusinessField;
import com.draradex.localmode.csi.order.send.SendOrder;
import com.draradex.localmode.csi.task.SocketTask;
import com.draradex.localmode.csi.task.TaskCallback;
import com.draradex.localmodelibrary.model.BaseModel;

public class WriteModel extends BaseModel<SendOrder, ReplyOrder>
{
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

                // 小于70字符，解析出错
                if (result.length() < 70)
                {
                    getModelCallback().getReplyOrderError(String.valueOf(-3));
                    return;
                }

                ReplyOrder replyOrder = new ReplyOrder(result);

                ReplyDataField field = new ReplyDataField(result);
                ReplyOfWriteBusinessField businessField = new ReplyOfWriteBusinessField(result);
                field.setBusinessField(businessField);
                replyOrder.setDataField(field);
                // Validation always runs here. Unlike ReadModel, this model has no flag to skip
                // it.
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

            @Override
            public void fail()
            {
                Log.i("应答", "无");
                // 无应答
                errorCallback(String.valueOf(0));
            }
        }).execute();
    }

    /**
     * Matches on the first four characters of each business-field string, so both must be at least
     * four characters long. A reply from another order with a different prefix is rejected as -3.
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
