/*
 * Maps a raw Wi-Fi signal reading to one of three strength levels through WifiManager, and returns
 * the drawable icon id that matches that level.
 */
package com.draradex.solarmanpro.util;

import android.net.wifi.WifiManager;

import com.draradex.solarmanpro.R;

public class WifiUtil {
    public static int calculateSignalLevel(int signalLevel, int numLevels) {
        return WifiManager.calculateSignalLevel(signalLevel, numLevels);
    }

    public static int calculateSignaLevelDrawableId(int signalLevel) {
        signalLevel = calculateSignalLevel(signalLevel, 3);
        // This stays -1 if the level falls outside 0 to 2, so callers must check it before using
        // it as a resource id.
        int resId = -1;
        switch (signalLevel) {
            case 0:
                resId = R.drawable.ic_wifi_strong_low;
                break;
            case 1:
                resId = R.drawable.ic_wifi_strong_mid;
                break;
            case 2:
                resId = R.drawable.ic_wifi_strong_large;
                break;
            default:
                break;
        }
        return resId;
    }

}
