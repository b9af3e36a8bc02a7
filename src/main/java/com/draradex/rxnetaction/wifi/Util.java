package com.draradex.rxnetaction.wifi;

/**
 * Wi-Fi text helpers.
 */
public class Util {

    /**
     * The SSID without the double quotes the system puts around UTF-8 names ("\"home\"" gives
     * "home"); other text is returned unchanged, null stays null.
     */
    public static String convertToNoQuotedString(String ssid) {
        // The length check keeps a lone quote character from being taken as a quoted empty name.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** The SSID in double quotes, as WifiConfiguration.SSID expects it. */
    public static String convertToQuotedString(String ssid) {
        // Stripping first keeps an SSID that already has quotes from being quoted twice.
        return "\"" + convertToNoQuotedString(ssid) + "\"";
    }
}
