package com.draradex.commonutil.apputil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes single values in the app's default SharedPreferences file
 * ({@code <package>_preferences}, the one PreferenceManager uses). Every put commits at once
 * and returns whether the write succeeded.
 */
public class SharedPrefUtil {

    private SharedPrefUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        // This is the same file PreferenceManager.getDefaultSharedPreferences uses, so preference
        // screens and this class see the same values.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static boolean putInt(Context context, String key, int value) {
        // commit writes synchronously on the calling thread; false means the write to disk failed.
        return prefs(context).edit().putInt(key, value).commit();
    }

    /** Returns the stored int, or 0 when the key is absent. */
    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        // A key stored with another type makes SharedPreferences throw ClassCastException instead
        // of returning the default.
        return prefs(context).getInt(key, defValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        return prefs(context).edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static boolean putString(Context context, String key, String value) {
        return prefs(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        // A stored null or an absent key both give defValue.
        return prefs(context).getString(key, defValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return prefs(context).edit().putBoolean(key, value).commit();
    }

    /** Returns the stored boolean, or false when the key is absent. */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }
}
