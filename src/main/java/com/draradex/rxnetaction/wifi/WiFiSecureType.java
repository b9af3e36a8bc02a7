package com.draradex.rxnetaction.wifi;

/**
 * The security of a Wi-Fi network, as read from a scan result's capabilities or chosen by the
 * user. OPEN_FOR_LPB is an open network joined the way the access point of an HF LPB Wi-Fi module
 * needs it (shared-key authentication allowed besides open).
 */
public enum WiFiSecureType {
    OPEN,
    OPEN_FOR_LPB,
    WEP,
    WPA,
    WPA2,
    /**
     * A network offering both WPA and WPA2.
     */
    WPAWPA2,
    WPA_EAP,
    IEEE8021X
}
