package com.draradex.sensor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/**
 * The phone's Wi-Fi, through the system Wi-Fi service and settings screen.
 */
public class NetworkUtil {

    /**
     * Whether Wi-Fi is switched on.
     */
    public static boolean checkWifi(Context context) {
        // Goes through the application context, like every call here, so the WifiManager is not
        // tied to the calling activity.
        return wifiManager(context).isWifiEnabled();
    }

    /**
     * Switches Wi-Fi on.
     */
    public static void openWifi(Context context) {
        wifiManager(context).setWifiEnabled(true);
    }

    /**
     * Opens the system Wi-Fi settings, where the user picks the logger's access point.
     */
    public static void setUpWifi(Activity activity) {
        // Started from an activity, so the intent needs no new-task flag.
        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
