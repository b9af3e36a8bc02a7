/*
 * Receives push-service broadcasts and acts only on those announcing a received notification. For
 * these, the JSON extra is parsed into a BaseMsgBean. A message with one of the accepted type
 * codes is saved through MsgDao, shown as a system notification that opens MainActivity, and
 * announced in the app with a local ACTION_INNER_MSG broadcast.
 */
package com.draradex.solarmanpro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.draradex.solarmanpro.db.MsgDao;
import com.draradex.solarmanpro.message.Notify;
import com.draradex.solarmanpro.message.msgbean.BaseMsgBean;
import com.draradex.solarmanpro.util.JsonUtil;
import com.orhanobut.logger.Logger;


public class JpushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        printBundle(bundle);
        // Actions are matched by string, and any action other than notification-received leads to
        // no further work here.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            // Only this branch checks the extras for null before reading them.
            if (bundle != null)
                parseExtra(bundle.getString("cn.jpush.android.EXTRA"), context);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            int notifyID = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
        }
    }


    private void parseExtra(String extra, Context context) {
        Logger.d(extra);
        BaseMsgBean msgBean = JsonUtil.parseObject(extra, BaseMsgBean.class, true, true);
        // A message that fails to parse, or carries a type outside these six codes, is dropped
        // without being stored or shown.
        if (msgBean != null && (msgBean.getType() == 8 || msgBean.getType() == 7
                || msgBean.getType() == 2 || msgBean.getType() == 10|| msgBean.getType() == 11|| msgBean.getType() == 12)) {
            MsgDao.getInStance().add(msgBean);
            Intent notifyIntent = new Intent();
            notifyIntent.setClassName(context, "com.draradex.solarmanpro.activity.MainActivity");
            // A receiver has no activity context, so the activity needs FLAG_ACTIVITY_NEW_TASK to
            // start.
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Notify.notifcation(context, msgBean.toNoticeContentString(), notifyIntent, msgBean.toNoticeTitleString(), msgBean.getCreateTimeCurrentTimezone());
            Intent innerIntent = new Intent();
            innerIntent.setAction(Actions.ACTION_INNER_MSG);
            // This goes out only after the message is saved, and is delivered only inside this
            // app's process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(innerIntent);
        }
    }

    private static void printBundle(Bundle bundle) {
    }


}
