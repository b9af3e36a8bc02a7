/*
 * Sends a write order over a socket and turns the hex reply text into a ReplyOrder whose business
 * field is the write variant. Replies shorter than 70 characters are reported as error "-3". Valid
 * replies are split across the order, the data field and the business field from the same string
 * and passed to successCallback. With no reply the error code is "0", not null as in the read
 * path, so error handlers can tell the two failure cases apart.
 */
package com.draradex.localmode.model;

import android.util.Log;

import com.draradex.localmode.order.base.BusinessField;
import com.draradex.localmode.order.reply.ReplyDataField;
import com.draradex.localmode.order.reply.ReplyOrder;
import com.draradex.localmode.order.reply.ReplyWriteBusinessField;
import com.draradex.localmode.order.send.SendOrder;
import com.draradex.localmode.task.SocketTask;
import com.draradex.localmode.task.TaskCallback;
import com.draradex.localmodelibrary.model.BaseModel;

public class WriteModel extends BaseModel<SendOrder, ReplyOrder> {

    @Override
    public void sendOrder(SendOrder sendOrder) {

        Log.i("----------", "----------");
        Log.i("发送", sendOrder.toString());
        new SocketTask(sendOrder.getBytes(), new TaskCallback() {
            @Override
            public void success(String hexString) {

                Log.i("应答", hexString);

                if (hexString.length() < 70) {
                    errorCallback(String.valueOf(-3));
                    return;
                }

                ReplyOrder replyOrder = new ReplyOrder(hexString);

                ReplyDataField replyDataField = new ReplyDataField(hexString);
                BusinessField replyBusinessField = new ReplyWriteBusinessField(hexString);

                replyDataField.setBusinessField(replyBusinessField);
                replyOrder.setDataField(replyDataField);

                successCallback(replyOrder);
            }

            @Override
            public void fail() {
                Log.i("应答", "无");
                errorCallback(String.valueOf(0));
            }
        }).execute();
    }

}
