/*
 * Stand-in for the Alibaba Cloud feedback SDK (com.aliyun.ams:alicloud-android-feedback), which no
 * registry serves: the feedback service cannot be reached, so nothing is ever opened.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the anonymous-feedback app key and the feedback screen's UI texts; opening the feedback
 * screen always fails with a message saying feedback is unavailable.
 */
public final class FeedbackAPI {

    private static String appKey;
    private static final Map<String, String> uiCustomInfo = new HashMap<>();

    private FeedbackAPI() {
    }

    /** Records the app key for anonymous feedback. */
    public static void initAnnoy(Application application, String key) {
        appKey = key;
    }

    /** Replaces the texts the feedback screen would show (keys such as "pageTitle"). */
    public static void setUICustomInfo(Map<String, String> info) {
        uiCustomInfo.clear();
        uiCustomInfo.putAll(info);
    }

    /**
     * Would open the feedback screen. Returns an error message, or "" on success; since the
     * feedback service is not available here, it always returns the message.
     */
    public static String openFeedbackActivity(Context context) {
        return "Feedback is unavailable.";
    }
}
