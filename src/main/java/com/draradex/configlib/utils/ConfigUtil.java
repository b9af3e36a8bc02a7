package com.draradex.configlib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.configlib.R;

/**
 * Values the logger's Wi-Fi module needs: the name of its own access point, and a router's
 * security as its AT+WSKEY command spells it (auth OPEN/SHARED/WPAPSK/WPA2PSK, encryption
 * NONE/WEP-H/WEP-A/TKIP/AES).
 */
public class ConfigUtil {

    /** The access point a logger opens in AP mode: "AP_" and its serial number. */
    public static String getSSIDFromSn(String sn) {
        return "AP_" + sn;
    }

    /**
     * The auth mode for a router's scan capabilities. WEP and unknown capabilities give "OPEN".
     *
     * @throws IllegalArgumentException for empty capabilities
     */
    public static String getDeviceAuth(String capabilities) {
        if (TextUtils.isEmpty(capabilities)) {
            throw new IllegalArgumentException("capabilities == null");
        }
        // WPA2 is checked first: a mixed network lists both, e.g. "[WPA-PSK-CCMP][WPA2-PSK-CCMP]"
        // gives "WPA2PSK"; "WPA2-PSK" does not contain "WPA-PSK".
        if (capabilities.contains("WPA2-PSK")) {
            return "WPA2PSK";
        } else if (capabilities.contains("WPA-PSK")) {
            return "WPAPSK";
        }
        // Also the result for enterprise networks such as "[WPA2-EAP-CCMP]".
        return "OPEN";
    }

    /**
     * The encryption for a router's scan capabilities. TKIP wins over AES when both are offered;
     * for WEP the key's length tells hex (10 or 26 characters, WEP-H) from text (5 or 13, WEP-A).
     *
     * @throws IllegalArgumentException for empty capabilities, or a WEP key of another length
     */
    public static String getDeviceEncry(Context context, String capabilities, String password) {
        if (TextUtils.isEmpty(capabilities)) {
            throw new IllegalArgumentException("capabilities == null");
        }
        // TKIP first: "[WPA2-PSK-TKIP+CCMP]" gives "TKIP", "[WPA2-PSK-CCMP]" gives "AES".
        if (capabilities.contains("TKIP")) {
            return "TKIP";
        } else if (capabilities.contains("WPA2-PSK") || capabilities.contains("WPA-PSK")) {
            return "AES";
        } else if (capabilities.contains("WEP")) {
            // WEP counts only without WPA-PSK. A null key counts as length 0 and so throws;
            // "12345" gives WEP-A, "1234567890" WEP-H.
            int length = password == null ? 0 : password.length();
            if (length == 10 || length == 26) {
                return "WEP-H";
            } else if (length == 5 || length == 13) {
                return "WEP-A";
            }
            throw new IllegalArgumentException(context.getString(R.string.configlib_configutil_1));
        }
        return "NONE";
    }
}
