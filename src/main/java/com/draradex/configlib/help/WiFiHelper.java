package com.draradex.configlib.help;

import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.rxnetaction.wifi.RxWifi;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Lets the user change the phone's Wi-Fi in the system settings and waits for the connection.
 */
public class WiFiHelper {

    private final AbstractActivity activity;
    private final RxWifi rxWifi;

    public WiFiHelper(AbstractActivity activity) {
        this.activity = activity;
        this.rxWifi = new RxWifi(activity);
    }

    /** Opens the system Wi-Fi settings; emits once the user comes back. Subscribe on the main thread. */
    public Observable<Result<AbstractActivity>> changeWiFiBySettingObservable() {
        // Emits when the user comes back, whatever was chosen; the phone may still be unconnected,
        // which the polling method checks.
        return RxActivityResult.on(activity).startIntent(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /**
     * Checks the connection once a second, up to times checks, and emits it as soon as the phone
     * is connected to some network; fails with NoSuchElementException if it never is.
     */
    public Observable<WifiInfo> observeWiFiIsConnectedSomeSSIDByPolling(int times) {
        // The first check is immediate, then one a second on RxJava's computation scheduler; times
        // 0 fails at once with NoSuchElementException.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(times)
                .map(new Func1<Long, WifiInfo>() {
                    @Override
                    public WifiInfo call(Long tick) {
                        return rxWifi.getCurrentWifiInfo();
                    }
                })
                .filter(new Func1<WifiInfo, Boolean>() {
                    @Override
                    public Boolean call(WifiInfo info) {
                        // An info counts only once joining has completed and it names an SSID.
                        return info != null && info.getSupplicantState() == SupplicantState.COMPLETED
                                && !TextUtils.isEmpty(info.getSSID());
                    }
                })
                .first();
    }
}
