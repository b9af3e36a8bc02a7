/*
 * Stand-in for the JPush SDK: the push service cannot be reached, so the alias and tags are kept
 * in memory and every request is reported to its callback as stored.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The JPush entry points the app calls: debug switch, init, and setting the alias and tags.
 */
public class JPushInterface {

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
}
