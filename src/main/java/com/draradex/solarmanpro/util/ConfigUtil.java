/*
 * Derives the authentication and encryption labels for device network setup from a Wi-Fi
 * capabilities string, and builds an access-point name from a serial number. Each method throws
 * IllegalArgumentException on null or empty input.
 */
package com.draradex.solarmanpro.util;

import android.text.TextUtils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.MyApplication;

public class ConfigUtil {

    public static String getDeviceAuth(String capabilities) {
        if (TextUtils.isEmpty(capabilities)) {
            throw new IllegalArgumentException("capabilities == null");
        }

        // The checks run in order, so a string containing both WEP and WPA2-PSK gives "OPEN".
        // "[WPA-PSK-TKIP][WPA2-PSK-CCMP]" gives "WPA2PSK", and a string with none of these markers
        // also gives "OPEN".
        if (capabilities.contains("WEP")) {
            return "OPEN";
        } else if (capabilities.contains("WPA2-PSK")) {
            return "WPA2PSK";
        } else if (capabilities.contains("WPA-PSK") && !capabilities.contains("WPA2-PSK")) {
            return "WPAPSK";
        }else {
            return "OPEN";
        }
    }

    public static String getDeviceEncry(String capabilities, String password) {
        if (TextUtils.isEmpty(capabilities)) {
            throw new IllegalArgumentException("capabilities == null");
        }

        // TKIP takes precedence over WPA2-PSK: "[WPA2-PSK-TKIP]" gives "TKIP", while
        // "[WPA2-PSK-CCMP]" gives "AES".
        if (capabilities.contains("TKIP")) {
            return "TKIP";
        } else if (capabilities.contains("WPA2-PSK") && !capabilities.contains("TKIP")) {
            return "AES";
        } else if(capabilities.contains("WEP")){
            // WEP keys are classified by password length: 10 or 26 gives "WEP-H", 5 or 13 gives
            // "WEP-A", and any other length or an empty password throws.
            if(!TextUtils.isEmpty(password) && (password.length() == 10 || password.length() == 26)){
                return "WEP-H";
            }else if(!TextUtils.isEmpty(password) && (password.length() == 5 || password.length() == 13)){
                return "WEP-A";
            }else{
                throw new IllegalArgumentException(MyApplication.getAppContext().getString(R.string.configutil_1));
            }
        }else {
            // Capabilities with none of these markers, such as "[ESS]", give an empty string.
            return "";
        }
    }

    public static String parseInverterSSIDFromSn(String sn) {
        if (TextUtils.isEmpty(sn)) {
            throw new IllegalArgumentException(MyApplication.getAppContext().getString(R.string.configutil_2));
        }

        // Only one leading zero is dropped: "0123" and "123" both give "AP_123", while "00123"
        // gives "AP_0123".
        if (sn.startsWith("0")) {
            return String.format("AP_%s", sn.substring(1, sn.length()));
        } else {
            return String.format("AP_%s", sn);
        }
    }
}
