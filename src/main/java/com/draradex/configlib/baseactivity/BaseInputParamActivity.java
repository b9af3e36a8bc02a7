package com.draradex.configlib.baseactivity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.configlib.rxjava.transformer.WifiScanTf;
import com.draradex.configlib.utils.ConfigUtil;
import com.draradex.rxnetaction.wifi.RxWifi;
import com.draradex.rxnetaction.wifi.Util;
import com.draradex.rxnetaction.wifi.WiFiSecureType;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Base of the screen where the user names the router a logger should join. It fills in the
 * network the phone is on, scans for routers (noting the security of the logger's own access
 * point when a scan sees it) and looks a router up by name for the checks that follow.
 */
public abstract class BaseInputParamActivity extends AbstractActivity {

    private static final int REQUEST_LOCATION = 101;

    /** The security of the logger's access point as the last scan saw it; OPEN until seen. */
    protected WiFiSecureType loggerSecureType = WiFiSecureType.OPEN;

    protected RxWifi rxWifi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rxWifi = new RxWifi(this);
        // Scans return nothing without location access.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
    }

    /** Once the subclass has its views, the network the phone is on is offered as the router. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        WifiInfo info = rxWifi.getCurrentWifiInfo();
        // Offered only when the join is complete and the phone is not on the logger's own access
        // point, which is no router. The SSID is compared unquoted but handed on as the system
        // gives it.
        if (info != null && info.getSupplicantState() == SupplicantState.COMPLETED && !TextUtils.isEmpty(info.getSSID())
                && !Util.convertToNoQuotedString(info.getSSID()).equals(ConfigUtil.getSSIDFromSn(onGetLoggerSn()))) {
            onSSIDInit(info.getSSID());
        }
    }

    /**
     * One scan's networks, strongest first and each name once, without the logger's own access
     * point: when the scan sees it, its security is kept in {@link #loggerSecureType}. Completes
     * after that scan.
     */
    protected Observable<ScanResult> scanRouterQueryLoggerInfo(final String loggerSSID) {
        // first(): only one scan's list is used, so the stream completes after it.
        return rxWifi.observeWifiAccessPoints()
                .first()
                .flatMap(new Func1<List<ScanResult>, Observable<ScanResult>>() {
                    @Override
                    public Observable<ScanResult> call(List<ScanResult> scanResults) {
                        // Sorted on a copy, so the list from the scan keeps its order.
                        List<ScanResult> sorted = new ArrayList<>(scanResults);
                        Collections.sort(sorted, new Comparator<ScanResult>() {
                            @Override
                            public int compare(ScanResult a, ScanResult b) {
                                // RSSI in dBm, where higher is stronger: with a at -70 and b at
                                // -40, -40 - -70 = 30 > 0 puts a after b.
                                return b.level - a.level;
                            }
                        });
                        return Observable.from(sorted);
                    }
                })
                .filter(new Func1<ScanResult, Boolean>() {
                    @Override
                    public Boolean call(ScanResult scanResult) {
                        // Checked before the empty-name test; loggerSecureType changes only while
                        // this stream runs.
                        if (TextUtils.equals(loggerSSID, scanResult.SSID)) {
                            loggerSecureType = rxWifi.getSecureTypeFromScanResult(scanResult);
                            return false;
                        }
                        // Networks without a name are left out.
                        return !TextUtils.isEmpty(scanResult.SSID);
                    }
                })
                .distinct(new Func1<ScanResult, String>() {
                    @Override
                    public String call(ScanResult scanResult) {
                        return scanResult.SSID;
                    }
                });
    }

    /**
     * Finds the router by name and reports its signal, band, security and BSSID through
     * {@link #onRouterInfoComplete}; {@link #onRouterInfoTimeout} when a scan does not see it. The
     * router the user picked from the scan list is reported without a new scan.
     */
    protected void scanRouterInfo(final String routerSSID) {
        ScanResult chosen = onGetChoosedRouterScanresult();
        // A pick is reused only while the typed name still matches it.
        if (chosen != null && TextUtils.equals(routerSSID, chosen.SSID)) {
            onRouterInfoComplete(chosen.level, chosen.frequency, chosen.capabilities, chosen.BSSID);
            return;
        }
        // This scan also refreshes loggerSecureType. If it finishes without the router, first()
        // errors, and that or a scan error comes out as onRouterInfoTimeout.
        scanRouterQueryLoggerInfo(ConfigUtil.getSSIDFromSn(onGetLoggerSn()))
                .filter(new Func1<ScanResult, Boolean>() {
                    @Override
                    public Boolean call(ScanResult scanResult) {
                        return TextUtils.equals(routerSSID, scanResult.SSID);
                    }
                })
                .first()
                .compose(new WifiScanTf<ScanResult>(mPActivity))
                .compose(this.<ScanResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<ScanResult>() {
                    @Override
                    public void call(ScanResult r) {
                        onRouterInfoComplete(r.level, r.frequency, r.capabilities, r.BSSID);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onRouterInfoTimeout();
                    }
                });
    }

    /** The phone is on this network (SSID as the system gives it, in quotes) when the screen opens. */
    protected void onSSIDInit(String routerSSID) {
    }

    /** The router the user picked from the scan list, or null. */
    protected abstract ScanResult onGetChoosedRouterScanresult();

    protected abstract String onGetLoggerSn();

    /**
     * The router was found: its RSSI, channel frequency (MHz), scan capabilities and BSSID.
     */
    protected abstract void onRouterInfoComplete(int routerlevel, int routerFriquency, String routerCapability, String routerBSSID);

    /** No scan saw the router, so its security must come from the user. */
    protected abstract void onRouterInfoTimeout();
}
