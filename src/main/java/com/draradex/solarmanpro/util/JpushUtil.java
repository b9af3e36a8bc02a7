package com.draradex.solarmanpro.util;

import android.content.Context;

import com.orhanobut.logger.Logger;

import java.util.LinkedHashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * Binds this install to the signed-in user on the push service (alias and tags) and unbinds it
 * on logout or in tourist mode.
 */
public class JpushUtil {

    /**
     * Sets the alias and the tags in one request, replacing any earlier ones. tags is a
     * comma-separated list; blank entries are dropped, so "" clears the tags.
     */
    public static void setMyAliasAndTags(Context context, String alias, String tags) {
        // LinkedHashSet drops duplicate tags and keeps the order they were given in.
        Set<String> tagSet = new LinkedHashSet<>();
        if (tags != null) {
            for (String tag : tags.split(",")) {
                // Entries are trimmed before being added, so " a,a" yields the single tag "a".
                if (!tag.trim().isEmpty()) {
                    tagSet.add(tag.trim());
                }
            }
        }
        JPushInterface.setAliasAndTags(context.getApplicationContext(), alias, tagSet,
                new LogCallback("set"));
    }

    /**
     * Clears both the alias and the tags, so no more pushes reach this install for the user.
     * sequence only tags the request in the log.
     */
    public static void deleteMyAliasAndTags(Context context, int sequence) {
        JPushInterface.setAliasAndTags(context.getApplicationContext(), "", new LinkedHashSet<String>(),
                new LogCallback("delete #" + sequence));
    }

    /** Logs the push service's answer; 0 means the alias and tags were stored. */
    private static class LogCallback implements TagAliasCallback {
        /**
         * This labels the request in the log lines. The set and delete requests share this
         * callback class.
         */
        private final String request;

        LogCallback(String request) {
            this.request = request;
        }

        @Override
        public void gotResult(int responseCode, String alias, Set<String> tags) {
            // A failure is only logged and nothing retries, so the push binding stays as it was
            // until the next call.
            if (responseCode == 0) {
                Logger.d("jpush %s alias/tags ok: alias=%s tags=%s", request, alias, tags);
            } else {
                Logger.e("jpush %s alias/tags failed (%d): alias=%s tags=%s", request, responseCode, alias, tags);
            }
        }
    }
}
