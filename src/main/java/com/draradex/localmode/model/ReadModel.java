/*
 * Sends a read order over a socket and turns the hex reply text into a ReplyOrder. On a reply,
 * text shorter than 68 characters is reported as error "-3". Otherwise the same hex string is
 * given to the order, to its data field and to a read-specific business field, which are linked
 * and passed to successCallback. When the socket gets no reply, the error callback receives null.
 */
package com.draradex.localmode.model;

import android.util.Log;

import com.draradex.localmode.order.base.BusinessField;
import com.draradex.localmode.order.reply.ReplyDataField;
import com.draradex.localmode.order.reply.ReplyOrder;
import com.draradex.localmode.order.reply.ReplyReadBusinessField;
import com.draradex.localmode.order.send.SendOrder;
import com.draradex.localmode.task.SocketTask;
import com.draradex.localmode.task.TaskCallback;
import com.draradex.localmodelibrary.model.BaseModel;

public class ReadModel extends BaseModel<SendOrder, ReplyOrder> {

    @Override
    public void sendOrder(SendOrder sendOrder) {

        Log.i("----------", "----------");
        Log.i("发送", sendOrder.toString());
        new SocketTask(sendOrder.getBytes(), new TaskCallback() {
            @Override
            public void success(String hexString) {

                Log.i("应答", hexString);

                if (hexString.length() < 68) {
                    errorCallback(String.valueOf(-3));
                    return;
                }

                // Each of the three parts is built from the full reply string rather than from a
                // slice of it.
                ReplyOrder replyOrder = new ReplyOrder(hexString);

                ReplyDataField replyDataField = new ReplyDataField(hexString);
                BusinessField replyBusinessField = new ReplyReadBusinessField(hexString);

                replyDataField.setBusinessField(replyBusinessField);
                replyOrder.setDataField(replyDataField);

                successCallback(replyOrder);
            }

            @Override
            public void fail() {
                Log.i("应答", "无");
                errorCallback(null);
            }
        }).execute();
    }

}
