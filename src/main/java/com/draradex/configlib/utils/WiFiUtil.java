package com.draradex.configlib.utils;

/**
 * Wi-Fi signal and band helpers.
 */
public class WiFiUtil {

    /** RSSI at or below which the signal counts as none, and at or above which as full. */
    private static final int MIN_RSSI = -100;
    private static final int MAX_RSSI = -55;

    /**
     * The signal strength on a scale of 0..numLevels-1, the way Android's WifiManager rates it:
     * -100 dBm or less gives 0, -55 dBm or more the top level, linear in between.
     */
    public static int calculateSignalLevel(int rssi, int numLevels) {
        if (rssi <= MIN_RSSI) {
            return 0;
        }
        if (rssi >= MAX_RSSI) {
            return numLevels - 1;
        }
        // Integer division rounds down: -80 dBm with 5 levels gives 20 * 4 / 45 = 1.
        return (rssi - MIN_RSSI) * (numLevels - 1) / (MAX_RSSI - MIN_RSSI);
    }

    /** Whether a channel frequency in MHz lies in the 5 GHz band. */
    public static boolean is5GHz(int frequency) {
        // Both bounds are excluded; 2.4 GHz channels (2412..2484 MHz) give false.
        return frequency > 4900 && frequency < 5900;
    }
}
