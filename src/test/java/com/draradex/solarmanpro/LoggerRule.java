package com.draradex.solarmanpro;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.logger.DataLogger;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the stand-in data logger playing one device family for a test and points the app's logger
 * address setting at it.
 */
public class LoggerRule extends ExternalResource {

    private final String family;
    public DataLogger logger;

    public LoggerRule(String family) {
        this.family = family;
    }

    @Override
    protected void before() {
        // The logger must start first because both port settings below are read from it.
        logger = DataLogger.start(family);
        Application app = RuntimeEnvironment.getApplication();
        // The app reaches the logger through these three settings, so they are written before any
        // screen under test reads them.
        SharedPrefUtil.putString(app, "logger_host", "127.0.0.1");
        SharedPrefUtil.putString(app, "logger_port", String.valueOf(logger.port()));
        SharedPrefUtil.putString(app, "logger_udp_port", String.valueOf(logger.udpPort()));
    }

    @Override
    protected void after() {
        // ExternalResource calls this even when the test fails, so no logger outlives its test.
        logger.shutdown();
    }

    /** Puts the phone on the Wi-Fi network with this SSID, as the system Wi-Fi service reports it. */
    public static void joinWifi(String ssid) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // WifiInfo has no public constructor, so Robolectric builds one to carry the SSID.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
    }
}
