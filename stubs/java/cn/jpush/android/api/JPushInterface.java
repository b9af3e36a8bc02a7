/*
 * Stand-in for the JPush SDK: the push service cannot be reached, so the alias and tags are kept
 * in memory and every request is reported to its callback as stored; a pushed notification is
 * handed in through deliverNotification, which broadcasts it to the app as the SDK does.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The JPush entry points the app calls: debug switch, init, and setting the alias and tags.
 */
public class JPushInterface {

    /** The broadcast the SDK sends to the app's receiver when a notification has arrived. */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    /** The notification's custom fields, a JSON object as text. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static String alias;
    private static Set<String> tags = Collections.emptySet();

    public static void setDebugMode(boolean debug) {
        // The SDK only changes its own log level here; there is nothing to log in the stand-in.
    }

    public static void init(Context context) {
        // The SDK starts its push service here; the stand-in has no service to start.
    }

    /**
     * Replaces the alias and the tags as the SDK does: null leaves that value as it was, "" (alias)
     * or an empty set (tags) clears it. The callback, if any, gets 0 (stored) right away.
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags,
                                       TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            if (alias != null) {
                JPushInterface.alias = alias.isEmpty() ? null : alias;
            }
            if (tags != null) {
                JPushInterface.tags = Collections.unmodifiableSet(new LinkedHashSet<>(tags));
            }
        }
        // The SDK reports later, after contacting its server, and can return nonzero codes. Here
        // the callback always runs at once on the caller's thread, with 0.
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }

    /** Stand-in only: the alias last stored, or null when none is set. */
    public static synchronized String getAlias() {
        return alias;
    }

    /** Stand-in only: the tags last stored; empty when none are set. */
    public static synchronized Set<String> getTags() {
        return tags;
    }

    /**
     * Stand-in only: the push service has delivered a notification whose custom fields are extra
     * (JSON text). As the SDK does, it is broadcast to the app's own receivers (action
     * NOTIFICATION_RECEIVED, category the package name, EXTRA_EXTRA).
     */
    public static void deliverNotification(Context context, String extra) {
        Intent intent = new Intent(ACTION_NOTIFICATION_RECEIVED);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_EXTRA, extra);
        context.sendBroadcast(intent);
    }
}
