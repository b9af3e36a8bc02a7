package com.draradex.rxnetaction.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.draradex.rxnetaction.wifi.exception.WiFiAuthenticateException;
import com.draradex.rxnetaction.wifi.exception.WiFiConnectingException;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

/**
 * Rx access to the phone's Wi-Fi through the system WifiManager: the current connection, scans,
 * supplicant state changes and joining a network.
 */
public class RxWifi {

    /**
     * Poll interval while waiting to join; the first check runs at once.
     */
    private static final long JOIN_POLL_MILLIS = 500;

    private final Context context;
    private final WifiManager wifiManager;

    public RxWifi(Context context) {
        // Keeps the application context, so receivers registered later do not hold on to a
        // caller's activity.
        this.context = context.getApplicationContext();
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isWiFiEnable() {
        return wifiManager.isWifiEnabled();
    }

    /** The current connection as the system reports it (its SSID is in double quotes). */
    public WifiInfo getCurrentWifiInfo() {
        return wifiManager.getConnectionInfo();
    }

    public WiFiSecureType getSecureTypeFromScanResult(ScanResult scanResult) {
        return scanResult == null ? null : getSecureTypeFromScanResult(scanResult.capabilities);
    }

    /**
     * The security named by scan capabilities such as "[WPA2-PSK-CCMP][ESS]"; null for null
     * capabilities. A network offering both WPA and WPA2 gives WPAWPA2.
     */
    public WiFiSecureType getSecureTypeFromScanResult(String capabilities) {
        if (capabilities == null) {
            return null;
        }
        // Order matters: EAP is tested before the WPA tags, because an enterprise network shows
        // tags like "[WPA2-EAP-CCMP]" and would otherwise read as WPA2.
        if (capabilities.contains("EAP")) {
            return WiFiSecureType.WPA_EAP;
        }
        if (capabilities.contains("IEEE8021X")) {
            return WiFiSecureType.IEEE8021X;
        }
        boolean wpa = capabilities.contains("WPA-");
        // The trailing dash keeps "WPA-" from matching "WPA2-": "[WPA-PSK][WPA2-PSK]" gives
        // WPAWPA2, and "[WPA2-PSK]" alone gives WPA2.
        boolean wpa2 = capabilities.contains("WPA2-") || capabilities.contains("RSN-");
        if (wpa && wpa2) {
            return WiFiSecureType.WPAWPA2;
        }
        if (wpa2) {
            return WiFiSecureType.WPA2;
        }
        if (wpa) {
            return WiFiSecureType.WPA;
        }
        if (capabilities.contains("WEP")) {
            return WiFiSecureType.WEP;
        }
        // No recognised tag, as in "[ESS]" alone, means an open network.
        return WiFiSecureType.OPEN;
    }

    /**
     * Emits the scan results each time the system has new ones, after asking for a scan. When the
     * system refuses the scan request (Android throttles them), the last results are emitted at
     * once, since no fresh ones will come. Never completes; callers take what they need.
     */
    public Observable<List<ScanResult>> observeWifiAccessPoints() {
        return Observable.create(new Observable.OnSubscribe<List<ScanResult>>() {
            @Override
            public void call(final Subscriber<? super List<ScanResult>> subscriber) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        // Results are read fresh on each broadcast; the intent's content is not
                        // used.
                        subscriber.onNext(wifiManager.getScanResults());
                    }
                };
                // Registered before startScan, so the broadcast for this scan cannot arrive before
                // the receiver is listening.
                register(subscriber, receiver, WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                if (!wifiManager.startScan()) {
                    subscriber.onNext(wifiManager.getScanResults());
                }
            }
        });
    }

    /** Emits each new supplicant state of the Wi-Fi connection. Never completes. */
    public Observable<SupplicantState> observeSupplicantStateChanged() {
        return observeSupplicantIntents().map(new Func1<Intent, SupplicantState>() {
            @Override
            public SupplicantState call(Intent intent) {
                // getParcelableExtra gives null when the intent lacks the extra, so a null state
                // can be emitted.
                return intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            }
        });
    }

    /**
     * Joins the network and emits the connection once the phone is associated with it (supplicant
     * COMPLETED on that SSID), then completes. Errors: WiFiConnectingException when the system
     * refuses the network, WiFiAuthenticateException when the network refuses the password,
     * TimeoutException after timeoutSeconds. Already being on the network emits at once.
     *
     * @param bssid  the access point to prefer, or null for any
     * @param hidden whether the network hides its SSID
     */
    public Observable<WifiInfo> observeConnectToWiFi(final String ssid, final String bssid, final String pwd,
                                                      final boolean hidden, final WiFiSecureType secureType,
                                                      int timeoutSeconds) {
        // SSIDs are compared without quotes on both sides, because the system reports them quoted.
        final String plainSsid = Util.convertToNoQuotedString(ssid);
        // Checked when the observable is built, not when it is subscribed; the info emitted is the
        // one read now.
        if (isConnectedTo(plainSsid)) {
            return Observable.just(getCurrentWifiInfo());
        }
        // Deferred, so the network is added only when someone subscribes, and again for each
        // subscription.
        Observable<WifiInfo> join = Observable.defer(new Func0<Observable<WifiInfo>>() {
            @Override
            public Observable<WifiInfo> call() {
                WifiConfiguration config = createConfiguration(plainSsid, bssid, pwd, hidden, secureType);
                if (config == null) {
                    // The error is returned rather than thrown, so it reaches the subscriber
                    // through the merged stream.
                    return Observable.error(new WiFiConnectingException("unsupported security " + secureType));
                }
                int netId = wifiManager.addNetwork(config);
                // On -1 the network may already be configured, so the id of an existing entry with
                // this SSID is tried instead.
                if (netId == -1) {
                    netId = configuredNetworkId(plainSsid);
                }
                // Short-circuits: a failed enable skips reconnect, and any failure ends the join
                // with WiFiConnectingException.
                if (netId == -1 || !wifiManager.enableNetwork(netId, true) || !wifiManager.reconnect()) {
                    return Observable.error(new WiFiConnectingException("cannot join " + plainSsid));
                }
                // interval runs on Rx's computation scheduler and checks from tick 0. It emits on
                // every tick while connected; first() downstream keeps only one.
                return Observable.interval(0, JOIN_POLL_MILLIS, TimeUnit.MILLISECONDS)
                        .filter(new Func1<Long, Boolean>() {
                            @Override
                            public Boolean call(Long tick) {
                                return isConnectedTo(plainSsid);
                            }
                        })
                        .map(new Func1<Long, WifiInfo>() {
                            @Override
                            public WifiInfo call(Long tick) {
                                return getCurrentWifiInfo();
                            }
                        });
            }
        });
        // Runs alongside the join, and any supplicant broadcast that reports ERROR_AUTHENTICATING
        // ends the stream with WiFiAuthenticateException.
        Observable<WifiInfo> authFailure = observeSupplicantIntents()
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        // Intents without the error extra read 0 and are dropped.
                        return intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0) == WifiManager.ERROR_AUTHENTICATING;
                    }
                })
                .flatMap(new Func1<Intent, Observable<WifiInfo>>() {
                    @Override
                    public Observable<WifiInfo> call(Intent intent) {
                        return Observable.error(new WiFiAuthenticateException("authentication failed on " + plainSsid));
                    }
                });
        // merge subscribes to both streams at once, so the auth receiver is listening during the
        // join. first() takes the first connection or error, then unsubscribes both, which
        // unregisters their receivers. The timeout covers the whole wait and errors with
        // TimeoutException.
        return Observable.merge(join, authFailure)
                .first()
                .timeout(timeoutSeconds, TimeUnit.SECONDS);
    }

    private boolean isConnectedTo(String plainSsid) {
        WifiInfo info = getCurrentWifiInfo();
        // Only COMPLETED counts, so an association still in progress keeps the poll going.
        return info != null && info.getSupplicantState() == SupplicantState.COMPLETED
                && TextUtils.equals(plainSsid, Util.convertToNoQuotedString(info.getSSID()));
    }

    private int configuredNetworkId(String plainSsid) {
        List<WifiConfiguration> configured = wifiManager.getConfiguredNetworks();
        // A null list is treated as no match.
        if (configured != null) {
            for (WifiConfiguration c : configured) {
                if (TextUtils.equals(plainSsid, Util.convertToNoQuotedString(c.SSID))) {
                    // When several entries share the SSID, the first one wins.
                    return c.networkId;
                }
            }
        }
        return -1;
    }

    /** The configuration that joins the network; null for enterprise networks, not supported. */
    private static WifiConfiguration createConfiguration(String plainSsid, String bssid, String pwd,
                                                         boolean hidden, WiFiSecureType secureType) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = Util.convertToQuotedString(plainSsid);
        config.BSSID = bssid;
        config.hiddenSSID = hidden;
        // A null type is treated as OPEN.
        switch (secureType == null ? WiFiSecureType.OPEN : secureType) {
            case OPEN:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            case OPEN_FOR_LPB:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                break;
            case WEP:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                // A key of 10 or 26 hex digits goes in bare, any other in quotes.
                boolean hexKey = pwd != null && (pwd.length() == 10 || pwd.length() == 26) && pwd.matches("[0-9A-Fa-f]+");
                config.wepKeys[0] = hexKey ? pwd : "\"" + pwd + "\"";
                // Key slot 0 is filled and used for sending.
                config.wepTxKeyIndex = 0;
                break;
            case WPA:
            case WPA2:
            case WPAWPA2:
                // WPA, WPA2 and mixed networks share the WPA_PSK setup; the passphrase goes in
                // quotes.
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                config.preSharedKey = "\"" + pwd + "\"";
                break;
            // Any other type, such as WPA_EAP or IEEE8021X, gives null, which the join turns into
            // WiFiConnectingException.
            default:
                return null;
        }
        return config;
    }

    /**
     * Never completes; each subscriber gets its own receiver, which is removed when it
     * unsubscribes.
     */
    private Observable<Intent> observeSupplicantIntents() {
        return Observable.create(new Observable.OnSubscribe<Intent>() {
            @Override
            public void call(final Subscriber<? super Intent> subscriber) {
                register(subscriber, new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        subscriber.onNext(intent);
                    }
                }, WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
            }
        });
    }

    /** Registers the receiver for the action until the subscriber unsubscribes. */
    private void register(Subscriber<?> subscriber, final BroadcastReceiver receiver, String action) {
        // With no handler given, onReceive runs on the main thread, so broadcast emissions start
        // there.
        context.registerReceiver(receiver, new IntentFilter(action));
        // Tied to the subscriber, so unsubscribing, or first() finishing, removes the receiver.
        subscriber.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                try {
                    context.unregisterReceiver(receiver);
                } catch (IllegalArgumentException alreadyGone) {
                    // The context was torn down first.
                }
            }
        }));
    }
}
