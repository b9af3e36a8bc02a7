package com.draradex.commonutil.log;

import android.util.Log;

/**
 * Debug and info logging to logcat under one tag.
 */
public class Logger {

    /**
     * Filter logcat by this tag to see only these messages.
     */
    private static final String TAG = "commonutil";

    private Logger() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
