/*
 * Posts a system notification that dismisses itself and opens the given intent when tapped. A
 * static counter serves as both the notification id and the pending-intent request code, so
 * successive notifications stack instead of replacing each other.
 */
package com.draradex.solarmanpro.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.util.DateTimeUtil;

import java.util.Calendar;
import java.util.Date;

public class Notify {
    /**
     * Shared by all calls; it starts at 0 and grows by one for each notification posted.
     */
    private static int MessageID = 0;

    public static void notifcation(Context context, String msg, Intent intent, String caption, String datetime) {
        // A missing message or caption posts nothing and leaves the counter unchanged.
        if (msg == null || caption == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

        Calendar calNow = Calendar.getInstance();
        Date now = calNow.getTime();
        String msTime = now.toString();
        String tickertext = caption + " " + msg;
        // The request code is the notification id, so each notification gets its own pending intent
        // carrying this intent's extras.
        PendingIntent pi = PendingIntent.getActivity(context, MessageID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setAutoCancel(true)
                .setContentTitle(caption)
                .setContentIntent(pi)
                .setContentText(msg)
                .setTicker(tickertext);
        builder.setSmallIcon(R.drawable.ic_launcher);
        // datetime must be in yyyy-MM-dd HH:mm form to set the shown time; a null value skips
        // setting it.
        if (datetime != null) {
            builder.setWhen(DateTimeUtil.getMillisFromString(datetime, "yyyy-MM-dd HH:mm"));
        }
        Notification notification = builder.build();
        // Vibration and sound are added on top of whatever defaults the built notification already
        // carries.
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND;
        manager.notify(MessageID, notification);
        // The counter is incremented only after posting, so the id used above matches the request
        // code of its pending intent.
        ++MessageID;
    }
}
