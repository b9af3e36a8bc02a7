package com.draradex.solarmanpro.util;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Addresses of the Wi-Fi network the phone is on.
 */
public class NetUtil {

    /**
     * The broadcast address of the Wi-Fi network (its address with all host bits set), or null
     * when the phone has no Wi-Fi address.
     */
    public static InetAddress getBroadcastAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifiManager.getDhcpInfo();
        if (dhcp == null) {
            return null;
        }
        int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
        // DhcpInfo holds addresses with their first byte lowest.
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            bytes[i] = (byte) (broadcast >> (8 * i));
        }
        try {
            // getByAddress throws only for an illegal array length, and four bytes is always a
            // legal length.
            return InetAddress.getByAddress(bytes);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
