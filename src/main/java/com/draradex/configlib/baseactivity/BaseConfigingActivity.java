package com.draradex.configlib.baseactivity;

import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.configlib.R;
import com.draradex.configlib.bean.LogMesBean;
import com.draradex.configlib.constant.Constant;
import com.draradex.configlib.help.DebugLogHelper;
import com.draradex.configlib.help.WiFiHelper;
import com.draradex.configlib.rxjava.transformer.ConfigingShowStatusTf;
import com.draradex.configlib.socket.tcp.TcpManager;
import com.draradex.configlib.socket.tcp.TcpReceiveListener;
import com.draradex.configlib.socket.tcp.TcpSendCommand;
import com.draradex.configlib.utils.HexConversionUtil;
import com.draradex.rxnetaction.wifi.RxWifi;
import com.draradex.rxnetaction.wifi.Util;
import com.draradex.rxnetaction.wifi.WiFiSecureType;
import com.draradex.rxnetaction.wifi.exception.WiFiAuthenticateException;
import com.draradex.rxnetaction.wifi.exception.WiFiConnectingException;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;
import rx_activity_result.Result;

/**
 * Base of the screen that moves a logger onto a router in AP mode. {@link #startConfig} runs the
 * whole configuration:
 * <ol>
 * <li>join the logger's access point (AP_&lt;sn&gt;); if the phone cannot, the user joins it in the
 * system settings;</li>
 * <li>talk to the logger's Wi-Fi module with AT commands carried in V5 frames over TCP
 * (TcpManager): AT+VER (firmware, and the chip: an answer naming "HF" is an LPB module, other an
 * A11), for an A11 AT+FAPSTA=on and AT+WMODE=STA, then AT+WSSSID=&lt;router&gt; and
 * AT+WSKEY=&lt;auth&gt;,&lt;encryption&gt;,&lt;password&gt;, for an LPB AT+WMODE (AT+WMODE=STA unless it
 * answers STA), and AT+Z, which restarts the logger onto the router;</li>
 * <li>rejoin the router (again through the settings if need be);</li>
 * <li>verify through {@link #onVerfyByNetObservable()}.</li>
 * </ol>
 * A progress count runs from 0 to 100 meanwhile, one step every 2 s; reaching 100 ends the
 * configuration through {@link #onProgressTimeout}. Each step's text goes to the listener given to
 * startConfig; the commands and answers are kept in DebugLogHelper and reported in the LogMesBean.
 */
public abstract class BaseConfigingActivity extends AbstractActivity {

    /**
     * 100 steps of 2 s: a run ends after 200 s, not counting time paused while the user is in the
     * settings.
     */
    private static final int PROGRESS_STEP_SECONDS = 2;
    private static final int JOIN_TIMEOUT_SECONDS = 20;
    /**
     * Sends per AT command: one first try and two retries (see the retry rule in atCommand).
     */
    private static final int COMMAND_TRIES = 3;

    private final CompositeSubscription configSubscriptions = new CompositeSubscription();
    private Subscription progressSubscription;
    /**
     * Reset only by startConfig; a pause in joinBySettings keeps it, so the 100 steps span the
     * whole run.
     */
    private long progressCount;
    private LogMesBean logMesBean = new LogMesBean();
    /** Set once success or failure has been reported; later events are ignored. */
    private boolean ended;
    private RxWifi rxWifi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rxWifi = new RxWifi(this);
    }

    @Override
    protected void onDestroy() {
        // The connection is held by TcpManager.getInstance(), not by this screen, so it is
        // released here.
        handleCancel();
        super.onDestroy();
    }

    /**
     * Starts the configuration (see the class comment). Call on the main thread.
     *
     * @param loggerSSID the logger's access point, AP_ followed by its serial number
     * @param routerAuth the router's auth mode as AT+WSKEY takes it (OPEN, WPAPSK, WPA2PSK...)
     * @param routerEncry the router's encryption as AT+WSKEY takes it (NONE, AES, TKIP...)
     */
    protected void startConfig(final String loggerSSID, final String loggerBSSID, final String loggerPwd, final WiFiSecureType loggerSecureType,
                               final String routerSSID, final String routerBSSID, final String routerAuth, final String routerEncry,
                               final String routerPwd, final WiFiSecureType routerSecureType,
                               final ConfigingShowStatusTf.ConfigProgressListener listener) {
        // A run still going (steps, timer, connection) is stopped first so it cannot report into
        // this one; ended is reset after, because handleCancel leaves it as it is.
        handleCancel();
        ended = false;
        progressCount = 0;
        // A fresh report and command log for each run; DebugLogHelper is shared, so the previous
        // run's lines are cleared.
        logMesBean = new LogMesBean();
        DebugLogHelper.getInstance().clear();
        startProgress();
        // AP_1234 gives sn 1234; a name without the prefix is used whole.
        final String sn = loggerSSID.startsWith("AP_") ? loggerSSID.substring(3) : loggerSSID;

        // Each step starts only when the one before emits, and any error skips to fail. first()
        // takes the verification's first answer; if that completes with none, first() errors and
        // the run fails.
        configSubscriptions.add(joinLogger(loggerSSID, loggerBSSID, loggerPwd, loggerSecureType, listener)
                .flatMap(new Func1<WifiInfo, Observable<String>>() {
                    @Override
                    public Observable<String> call(WifiInfo wifiInfo) {
                        return sendRouterToLogger(sn, routerSSID, routerAuth, routerEncry, routerPwd, listener);
                    }
                })
                .flatMap(new Func1<String, Observable<WifiInfo>>() {
                    @Override
                    public Observable<WifiInfo> call(String reply) {
                        return joinRouter(routerSSID, routerBSSID, routerPwd, routerSecureType, routerAuth, listener);
                    }
                })
                .flatMap(new Func1<WifiInfo, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(WifiInfo wifiInfo) {
                        return onVerfyByNetObservable()
                                .compose(new ConfigingShowStatusTf<Boolean>(getString(R.string.configlib_configing_step_verify), listener));
                    }
                })
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean verified) {
                        if (verified) {
                            succeed();
                        } else {
                            fail(new IOException("the server did not confirm the logger"));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        fail(throwable);
                    }
                }));
    }

    /** Stops the configuration in progress and closes the connection to the logger. */
    protected void handleCancel() {
        // clear() rather than unsubscribe(): it stops the steps but keeps the composite usable for
        // the next startConfig, whose add would otherwise be unsubscribed at once.
        configSubscriptions.clear();
        stopProgress();
        TcpManager.getInstance().release(true);
    }

    /** Starts a new attempt after a failed one: {@link #onConfigRetry()}. */
    public void retry() {
        onConfigRetry();
    }

    /** A new attempt starts from the screen before this one, so this one closes. */
    protected void onConfigRetry() {
        finish();
    }

    // ---- the steps ----

    private Observable<WifiInfo> joinLogger(final String ssid, final String bssid, final String pwd, final WiFiSecureType secureType,
                                            ConfigingShowStatusTf.ConfigProgressListener listener) {
        // The settings fallback comes after observeOn(mainThread) because joinBySettings pauses
        // the progress and asks the subclass for its prompt straight away, on the thread the error
        // arrives on. The status transformer wraps both automatic tries as one step.
        return rxWifi.observeConnectToWiFi(ssid, bssid, pwd, false, secureType, JOIN_TIMEOUT_SECONDS)
                .onErrorResumeNext(new Func1<Throwable, Observable<WifiInfo>>() {
                    @Override
                    public Observable<WifiInfo> call(Throwable throwable) {
                        // Some LPB modules' open access points only take a join that also allows
                        // shared-key authentication.
                        return throwable instanceof WiFiConnectingException && secureType == WiFiSecureType.OPEN
                                ? rxWifi.observeConnectToWiFi(ssid, bssid, pwd, false, WiFiSecureType.OPEN_FOR_LPB, JOIN_TIMEOUT_SECONDS)
                                : Observable.<WifiInfo>error(throwable);
                    }
                })
                .compose(new ConfigingShowStatusTf<WifiInfo>(getString(R.string.configlib_configing_step_join_logger, ssid), listener))
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<WifiInfo>>() {
                    @Override
                    public Observable<WifiInfo> call(Throwable throwable) {
                        DebugLogHelper.getInstance().insertReplyLogItem("joining " + ssid + " failed: " + throwable);
                        // The logger's security type goes to onConnectWiFiBySysSetFailed as its
                        // auth text.
                        return joinBySettings(ssid, String.valueOf(secureType), onAutoConnectLoggerFailed(ssid));
                    }
                });
    }

    private Observable<String> sendRouterToLogger(final String sn, final String routerSSID, final String routerAuth, final String routerEncry,
                                                  final String routerPwd, final ConfigingShowStatusTf.ConfigProgressListener listener) {
        // No expected text: whatever AT+VER answers is taken, and the chip is decided from it.
        return atCommand(sn, "AT+VER", null)
                .compose(new ConfigingShowStatusTf<String>(getString(R.string.configlib_configing_step_read_logger), listener))
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String version) {
                        // An answer "+ok=abc" is stored as "abc"; any other answer is stored
                        // whole.
                        logMesBean.setFirmwareVersion(version.startsWith("+ok=") ? version.substring(4) : version);
                        if (version.contains("HF")) {
                            logMesBean.setChipType(LogMesBean.CHIP_LPB);
                            // An LPB skips the A11's mode commands; its mode is checked after the
                            // router is sent.
                            return Observable.just(version);
                        }
                        logMesBean.setChipType(LogMesBean.CHIP_A11);
                        // concatWith sends AT+WMODE=STA only after AT+FAPSTA=on is accepted;
                        // last() passes on the second answer. A command still refused after its
                        // tries ends the run.
                        return atCommand(sn, "AT+FAPSTA=on", "+ok").concatWith(atCommand(sn, "AT+WMODE=STA", "+ok")).last();
                    }
                })
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String reply) {
                        // The router is sent only after the chip's setup; last() waits for both
                        // answers.
                        return atCommand(sn, "AT+WSSSID=" + routerSSID, "+ok")
                                .concatWith(atCommand(sn, "AT+WSKEY=" + routerAuth + "," + routerEncry + "," + routerPwd, "+ok"))
                                .last()
                                .compose(new ConfigingShowStatusTf<String>(getString(R.string.configlib_configing_step_send_router), listener));
                    }
                })
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String reply) {
                        // An A11 was already put in STA mode before the router was sent.
                        if (logMesBean.getChipType() != LogMesBean.CHIP_LPB) {
                            return Observable.just(reply);
                        }
                        // AT+WMODE without a value asks for the current mode; the mode is set only
                        // when the answer lacks STA.
                        return atCommand(sn, "AT+WMODE", "+ok").flatMap(new Func1<String, Observable<String>>() {
                            @Override
                            public Observable<String> call(String mode) {
                                return mode.contains("STA") ? Observable.just(mode) : atCommand(sn, "AT+WMODE=STA", "+ok");
                            }
                        });
                    }
                })
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String reply) {
                        // The logger may restart before it answers, which ends the connection; the
                        // command is not repeated.
                        return atCommand(sn, "AT+Z", null, 1)
                                .onErrorReturn(new Func1<Throwable, String>() {
                                    @Override
                                    public String call(Throwable throwable) {
                                        // A failed or missing answer still leads on to rejoining
                                        // the router; the next step ignores the text.
                                        return "";
                                    }
                                })
                                .doOnNext(new Action1<String>() {
                                    @Override
                                    public void call(String s) {
                                        // This runs for an answer and for the empty fallback
                                        // alike, so the connection to the restarting logger is
                                        // always released before the router join.
                                        TcpManager.getInstance().release(true);
                                    }
                                })
                                .compose(new ConfigingShowStatusTf<String>(getString(R.string.configlib_configing_step_restart), listener));
                    }
                });
    }

    private Observable<WifiInfo> joinRouter(final String ssid, String bssid, String pwd, WiFiSecureType secureType, final String auth,
                                            ConfigingShowStatusTf.ConfigProgressListener listener) {
        // Unlike the logger join, there is no second try with another security type.
        return rxWifi.observeConnectToWiFi(ssid, bssid, pwd, false, secureType, JOIN_TIMEOUT_SECONDS)
                .compose(new ConfigingShowStatusTf<WifiInfo>(getString(R.string.configlib_configing_step_join_router, ssid), listener))
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Func1<Throwable, Observable<WifiInfo>>() {
                    @Override
                    public Observable<WifiInfo> call(Throwable throwable) {
                        DebugLogHelper.getInstance().insertReplyLogItem("joining " + ssid + " failed: " + throwable);
                        // A refused password was also given to the logger, so waiting is useless.
                        if (throwable instanceof WiFiAuthenticateException) {
                            return Observable.error(throwable);
                        }
                        // Here the auth passed on is the router's AT+WSKEY auth text.
                        return joinBySettings(ssid, auth, onAutoConnectRouterFailed(ssid));
                    }
                });
    }

    /**
     * Waits, with the progress paused, for the user to join the network in the system settings:
     * each click opens the settings, and the return is checked. Emits once the phone is on ssid.
     */
    private Observable<WifiInfo> joinBySettings(final String ssid, final String auth, Observable<Void> settingClicks) {
        // Pauses as soon as the automatic join has failed, so the time the user spends in the
        // settings does not count toward the 200 s; progressCount is kept.
        stopProgress();
        return settingClicks
                .flatMap(new Func1<Void, Observable<Result<AbstractActivity>>>() {
                    @Override
                    public Observable<Result<AbstractActivity>> call(Void click) {
                        // Each click opens the settings again.
                        return new WiFiHelper(mPActivity).changeWiFiBySettingObservable();
                    }
                })
                .map(new Func1<Result<AbstractActivity>, WifiInfo>() {
                    @Override
                    public WifiInfo call(Result<AbstractActivity> result) {
                        return rxWifi.getCurrentWifiInfo();
                    }
                })
                .filter(new Func1<WifiInfo, Boolean>() {
                    @Override
                    public Boolean call(WifiInfo info) {
                        // getSSID gives the name in quotes, so it is compared unquoted. Any other
                        // network is reported, and the wait goes on for the next click.
                        boolean joined = info != null && TextUtils.equals(ssid, Util.convertToNoQuotedString(info.getSSID()));
                        if (joined) {
                            onConnectWiFiBySysSetSucceed();
                        } else {
                            onConnectWiFiBySysSetFailed(ssid, auth);
                        }
                        return joined;
                    }
                })
                .first()
                .doOnNext(new Action1<WifiInfo>() {
                    @Override
                    public void call(WifiInfo info) {
                        // Resumes the count where it paused.
                        startProgress();
                    }
                });
    }

    /**
     * Sends one AT command to the logger and emits its answer text. With expected set, an answer
     * without it is an error. Each try waits Constant.COMMAND_TCP_DELAYED_MILLISECOND first; a
     * command is tried up to tries times (COMMAND_TRIES unless given).
     */
    private Observable<String> atCommand(String sn, String command, String expected) {
        return atCommand(sn, command, expected, COMMAND_TRIES);
    }

    private Observable<String> atCommand(final String sn, final String command, final String expected, final int tries) {
        // Each subscription sends again, so every retry resends and logs the command, after the
        // same delay.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                DebugLogHelper.getInstance().insertSendLogItem(command);
                TcpManager.getInstance().sendCommand(new TcpSendCommand(sn, command).toString(), Constant.DEFAULT_TCP_SOCKET_TIMEOUT,
                        new TcpReceiveListener() {
                            @Override
                            public void onSuccess(String hexReply) {
                                String text = replyText(hexReply);
                                DebugLogHelper.getInstance().insertReplyLogItem(text);
                                // The check uses contains, so an answer "+ok=..." passes for
                                // "+ok". Without expected, any answer passes, an error answer too.
                                if (expected != null && !text.contains(expected)) {
                                    // An error here or from TcpManager leads to another try while
                                    // any remain.
                                    subscriber.onError(new IOException("answer \"" + text + "\" to " + command));
                                } else {
                                    subscriber.onNext(text);
                                    subscriber.onCompleted();
                                }
                            }

                            @Override
                            public void onException(Exception e) {
                                DebugLogHelper.getInstance().insertReplyLogItem(e.toString());
                                subscriber.onError(e);
                            }
                        });
            }
        })
                .delaySubscription(Constant.COMMAND_TCP_DELAYED_MILLISECOND, TimeUnit.MILLISECONDS)
                .retry(new Func2<Integer, Throwable, Boolean>() {
                    @Override
                    public Boolean call(Integer tried, Throwable throwable) {
                        // tried counts the failures so far, from 1: with tries 3 the command is
                        // sent three times, with 1 once.
                        return tried < tries;
                    }
                });
    }

    /**
     * The text of a logger's answer: a V5 frame carries it after its 25 header bytes, before the
     * checksum and end byte; anything else is taken as text as it is.
     */
    private static String replyText(String hexReply) {
        // No answer gives "", which fails any expected check.
        if (hexReply == null) {
            return "";
        }
        byte[] bytes = HexConversionUtil.hexToBytes(hexReply);
        // 25 header bytes plus checksum and end byte make 27: a 30-byte frame holds 3 bytes of
        // text from index 25, and a 27-byte one none. A shorter answer, or one not starting with
        // 0xA5, is read whole.
        if (bytes.length >= 27 && bytes[0] == (byte) 0xA5) {
            // trim drops whitespace and control characters around the text.
            return new String(bytes, 25, bytes.length - 27, StandardCharsets.UTF_8).trim();
        }
        return new String(bytes, StandardCharsets.UTF_8).trim();
    }

    // ---- progress and result ----

    private void startProgress() {
        // Only one timer at a time; two would count twice as fast.
        stopProgress();
        progressSubscription = Observable.interval(PROGRESS_STEP_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        // Tick n comes at 2n s: 1 at 2 s, 99 at 198 s, and 100 at 200 s ends the
                        // run.
                        progressCount++;
                        if (progressCount >= 100) {
                            timeout();
                        } else {
                            onProgressing(progressCount);
                        }
                    }
                });
    }

    private void stopProgress() {
        if (progressSubscription != null) {
            progressSubscription.unsubscribe();
            progressSubscription = null;
        }
    }

    private void timeout() {
        // Whichever of timeout, success and failure comes first is reported; the others are
        // dropped.
        if (ended) {
            return;
        }
        ended = true;
        // Stopped before reporting, so the subclass is told with the steps, timer and connection
        // already ended.
        handleCancel();
        logMesBean.setCommondFlow(DebugLogHelper.getInstance().getLogText());
        onProgressTimeout(new TimeoutException("configuration took longer than " + PROGRESS_STEP_SECONDS * 100 + " s"), logMesBean);
    }

    private void succeed() {
        if (ended) {
            return;
        }
        ended = true;
        handleCancel();
        logMesBean.setCommondFlow(DebugLogHelper.getInstance().getLogText());
        onConfigSucceed(logMesBean);
    }

    private void fail(Throwable e) {
        if (ended) {
            return;
        }
        ended = true;
        handleCancel();
        // The cause is logged before the log text is taken, so the report carries it.
        DebugLogHelper.getInstance().insertReplyLogItem("failed: " + e);
        logMesBean.setCommondFlow(DebugLogHelper.getInstance().getLogText());
        onConfigFailed(e, logMesBean);
    }

    // ---- for subclasses ----

    /**
     * The phone could not join the logger's access point by itself: show how to join it by hand.
     *
     * @return the clicks that open the system Wi-Fi settings
     */
    protected abstract Observable<Void> onAutoConnectLoggerFailed(String expectedLoggerSsid);

    /**
     * The phone could not rejoin the router by itself: show how to join it by hand.
     *
     * @return the clicks that open the system Wi-Fi settings
     */
    protected abstract Observable<Void> onAutoConnectRouterFailed(String expectedRouterSsid);

    /** Emits true once the server confirms that the logger is online. */
    protected abstract Observable<Boolean> onVerfyByNetObservable();

    /** The user joined the expected network in the settings. */
    protected abstract void onConnectWiFiBySysSetSucceed();

    /** The user came back from the settings on another network than ssid (auth: its security). */
    protected abstract void onConnectWiFiBySysSetFailed(String ssid, String auth);

    protected void onConfigSucceed(LogMesBean paramLog) {
    }

    protected void onConfigFailed(Throwable e, LogMesBean paramLog) {
    }

    /** The progress reached 100 before a result: a failure. */
    protected void onProgressTimeout(Throwable e, LogMesBean paramLog) {
        // By default a timeout is reported as a failure.
        onConfigFailed(e, paramLog);
    }

    /** The progress count, 1..99. */
    protected void onProgressing(Long count) {
    }
}
