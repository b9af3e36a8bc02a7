/*
 * Reads screen size and Wi-Fi state through Android system services. getDisplayMetrics returns a
 * map with the width under KEY_WIDGET and the height under KEY_HEIGHT. The Wi-Fi methods go
 * through the application context's WifiManager.
 */
package com.draradex.dylocalmode.util;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

public class SystemUtil {

    public static final String KEY_HEIGHT = "height";

    public static final String KEY_WIDGET = "widget";

    /**
     * The context must be an Activity, since it is cast before use; returns null when that
     * Activity has no window yet.
     */
    public static Map<String, Integer> getDisplayMetrics(Context pContext) {
        if (((Activity) pContext).getWindow() != null) {
            Map<String, Integer> map = new HashMap<>();
            DisplayMetrics metrics = pContext.getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            map.put(KEY_WIDGET, width);
            map.put(KEY_HEIGHT, height);
            return map;
        }
        return null;
    }

    public static boolean checkWifi(Context pContext) {
        return ((WifiManager) pContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    }

    public static void openWifi(Context pContext) {
        ((WifiManager) pContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
    }
}
