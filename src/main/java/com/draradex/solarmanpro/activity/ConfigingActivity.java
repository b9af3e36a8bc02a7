/*
 * Drives the screen that puts a data logger onto the user's router and shows a wave progress
 * display while doing so. A shared progress stream ticks every 2 s and times out after tick 100.
 * For an external GPRS logger each tick instead polls the collector status and stops on -1. For
 * the two Wi-Fi logger types the stream only animates while a separate chain joins the logger's
 * hotspot, runs the command sequence in startConfig, rejoins the router and then calls
 * startToVerfy. progressSubscription and configSubscription are shared across these paths: dialogs
 * and manual Wi-Fi steps stop progress, and the retry paths start it again from zero. Outcomes end
 * in the handle methods, which stop progress and finish, usually after recording a status in
 * configParam and opening a result screen.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draradex.rxnetaction.wifi.RxWifi;
import com.draradex.rxnetaction.wifi.WiFiSecureType;
import com.draradex.rxnetaction.wifi.exception.WiFiAuthenticateException;
import com.draradex.rxnetaction.wifi.exception.WiFiConnectingException;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.bean.ConfigParam;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.dialog.CustomAlertDialog;
import com.draradex.solarmanpro.exception.LoggerConfigTimeoutException;
import com.draradex.solarmanpro.exception.LoggerConfigUnknowException;
import com.draradex.solarmanpro.exception.LoggerConfigWiFiChangedException;
import com.draradex.solarmanpro.exception.WrapperConfigError;
import com.draradex.solarmanpro.http.api.ServiceImpl.LoggerServiceImpl;
import com.draradex.solarmanpro.rxjava.transformer.ApiTransformer;
import com.draradex.solarmanpro.rxjava.transformer.ConfigTransformer;
import com.draradex.solarmanpro.socket.api.netty.retbean.BaseRetBean;
import com.draradex.solarmanpro.socket.api.netty.retbean.CollectorBean;
import com.draradex.solarmanpro.socket.config.ConfigService;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.ExceptionUtil;
import com.draradex.solarmanpro.util.SpannableUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.waveprogress.WaveLoadingView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 流程：
 * INNER_WIFI和OUT_WIFI_WIRELESS
 * 1.连接到logger的热点
 * 2.scanLogger搜索logger
 * 3.sendOk
 * 4.sendVer，返回status为1表示是LPB，否则是a11
 * 5.1如果是a11，sendFAPSTA_ON，sendWMODE_STA，sendWSSSID
 * 5.2如果是LPB，sendWSSSID
 * 6.sendWSKEY
 * 7.1如果是a11，sendZ
 * 7.2如果是LPB，查询wmode是否为STA，是则sendZ；否则先sendWMODE_STA再sendZ
 * 8.连接到配置的路由器
 * 9.verfy
 * OUTSIDE_GPRS
 * 1.每2s刷新进度，同时查询采集器状态
 * 2.状态返回-1代表配置成功，停止刷新进度，跳转到配置成功页
 * 3.超过100次视为超时
 */
public class ConfigingActivity extends AbstractActivity {
    /**
     * Held so the progress error callback can cancel the startConfig chain when progress times out
     * or fails.
     */
    private Subscription configSubscription;
    /**
     * The handle methods, onCancel and the manual-connection paths unsubscribe this; callers test
     * isUnsubscribed before calling startProgress again.
     */
    private Subscription progressSubscription;
    /**
     * Built once in onCreate and cold, so each startProgress subscription starts a fresh interval
     * counting from 0.
     */
    private Observable<Long> progressObservable;
    private RxWifi rxWifi;
    private ConfigParam configParam;
    /**
     * Created only for INNER_WIFI and OUT_WIFI_WIRELESS; stays null for OUTSIDE_GPRS.
     */
    private ConfigService configService;
    /**
     * MAC of the logger found by scanLogger in startConfig, later passed to verfy in startToVerfy.
     */
    private String deviceMac;
    /**
     * Set by the sendVer step and read by the later sendWSKEY step of the same chain to choose the
     * finishing commands; null until the first sendVer reply arrives.
     */
    private Type.LoggerChipType curLoggerChipType = null;
    /**
     * The interval's first tick (0) arrives 2 s after subscribing, so tick 101, which raises the
     * timeout, arrives about 204 s after startProgress.
     */
    private final int PROGRESS_INTERVAL = 2;//刷新进度间隔2s
    /**
     * Counts failed hotspot connections: the first failure offers the device chooser, the second
     * and later ones open system Wi-Fi settings.
     */
    private int failedToConnectLoggerCount = 0;

    /**
     * Stores configParam under the "configParam" key, the same key onCreate reads back from the
     * intent.
     */
    public static void startFrom(Activity fromAct, ConfigParam configParam) {
        Bundle extras = new Bundle();
        extras.putParcelable("configParam", configParam);
        AppUtil.startActivity_(fromAct, ConfigingActivity.class, extras);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configing_activity);
        configParam = getIntent().getParcelableExtra("configParam");
        ButterKnife.bind(this);
        rxWifi = new RxWifi(mAppContext);
        //构造刷新的observable
        progressObservable = Observable.interval(PROGRESS_INTERVAL, TimeUnit.SECONDS)
                .onBackpressureBuffer(1000000)
                .concatMap(new Func1<Long, Observable<Long>>() {
                    // Ticks are buffered ahead of this concatMap, so when a step takes longer than
                    // 2 s (such as the GPRS status query added below), later ticks queue instead
                    // of being dropped and still arrive in order.
                    @Override
                    public Observable<Long> call(Long aLong) {
                        // Ticks 0 to 100 pass through unchanged; tick 101 becomes a
                        // LoggerConfigTimeoutException, which reaches the error callback in
                        // startProgress.
                        return aLong > 100 ? Observable.<Long>error(new LoggerConfigTimeoutException(mAppContext.getString(R.string.configingactivity_1) + PROGRESS_INTERVAL + "*100")) : Observable.just(aLong);
                    }
                });
        // The GPRS case turns progress into status polling; the two Wi-Fi cases start either the
        // hotspot connection or the device chooser. startProgress runs after the switch in every
        // case.
        switch (configParam.getLoggerType()) {
            case OUTSIDE_GPRS:
                //外置gprs模块：轮询采集器状态
                SpannableUtil.wrapperTvToClickable(mAppContext, tvProcess, mAppContext.getString(R.string.configingactivity_2), mAppContext.getString(R.string.configingactivity_3), new Runnable() {
                    @Override
                    public void run() {
                        onCancel();
                    }
                });
                progressObservable = progressObservable
                        .concatMap(new Func1<Long, Observable<Long>>() {
                            @Override
                            public Observable<Long> call(final Long aLong) {
                                // Each tick is replaced by the collector status, so the subscriber
                                // sees the status rather than the tick count. The sn goes through
                                // Long.parseLong, which drops leading zeros ("007" is sent as "7")
                                // and throws for a non-numeric sn, which ends the stream through
                                // its error path.
                                return LoggerServiceImpl.getCollectorStatus(String.valueOf(Long.parseLong(configParam.getSn())), 1, aLong, mPActivity);
                            }
                        })
                        .takeUntil(new Func1<Long, Boolean>() {
                            @Override
                            public Boolean call(Long aLong) {
                                // takeUntil emits the -1 itself before completing, so the
                                // subscriber in startProgress still receives -1 and calls
                                // handleSuccess.
                                return aLong == -1;
                            }
                        });
                break;
            case INNER_WIFI:
            case OUT_WIFI_WIRELESS:

                configService = new ConfigService(mAppContext);
                // TextUtils.isEmpty covers both null and empty, and either one sends the user to
                // pick the logger first.
                if (TextUtils.isEmpty(configParam.getSn())) {
                    //若无sn，需要手动选择logger，首先找到所有dongle，然后手动选择
                    ConfigChooseDeviceActivity.startFrom(this, configParam);
                } else {
                    connectToDeviceWifi(configParam.getDeviceSSID(), configParam.getDeviceBSSID(), configParam.getLoggerWifiPwd(),configParam.getLoggerWifiSecureType());
                }
                break;
        }
        // Progress starts even when the device chooser was opened, so its timeout also covers the
        // time spent choosing.
        startProgress();
    }

    /**
     * Subscribes progressObservable and stores the result in progressSubscription; callers check
     * isUnsubscribed first, so the field holds only one live progress subscription at a time.
     */
    private void startProgress() {
        progressSubscription = progressObservable
                .compose(ApiTransformer.apiTransformer(this, false))
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        //更新进度，或者判断状态，完成本页面使命
                        if (aLong == -1) {
                            // Plain ticks are never negative, so -1 can only come from the GPRS
                            // status poll.
                            handleSuccess();
                        } else {
                            // The title shows the tick as a percentage while the wave value runs
                            // the other way: tick 30 gives "30%" and value 70, and tick 100 gives
                            // "100%" and value 0, the same pair the failure paths set.
                            waveLoadingView.setCenterTitle(aLong + "%");
                            waveLoadingView.setProgressValue(100 - aLong.intValue());
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A timeout or failure of progress also cancels a running startConfig
                        // chain before handing over to handleUnkonw.
                        if (configSubscription != null && !configSubscription.isUnsubscribed()) {
                            configSubscription.unsubscribe();
                        }
                        handleUnkonw();
                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });
    }

    /**
     * Joins the logger's hotspot and runs startConfig once the joined SSID matches; connection
     * failures go to showConnectDeviceWifiFailed.
     */
    private void connectToDeviceWifi(final String ssid, final String bssid, final String pwd, final WiFiSecureType secureType) {
        tvStatus.setVisibility(View.GONE);
        tvProcess.setText(mAppContext.getString(R.string.configingactivity_5));
        rxWifi.observeConnectToWiFi(ssid, bssid, pwd, false, secureType, 10)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends WifiInfo>>() {
                    @Override
                    public Observable<? extends WifiInfo> call(Throwable throwable) {
                        // For an OPEN hotspot, a WiFiConnectingException gets one more attempt
                        // with OPEN_FOR_LPB; any other error, or any secured hotspot, passes the
                        // error on unchanged.
                        return throwable instanceof WiFiConnectingException && secureType == WiFiSecureType.OPEN ? rxWifi.observeConnectToWiFi(ssid, bssid, pwd, false, WiFiSecureType.OPEN_FOR_LPB, 10) : Observable.<WifiInfo>error(throwable);
                    }
                })
                .compose(ConfigTransformer.<WifiInfo>configCommonTrans())
                .compose(ConfigTransformer.<WifiInfo>configRetryTransformer(3, -1))
                .compose(this.<WifiInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<WifiInfo>() {
                    @Override
                    public void call(WifiInfo ret) {
                        // contains rather than equals, because Android's WifiInfo.getSSID returns
                        // the name in double quotes when it decodes as UTF-8.
                        if (ret.getSSID().contains(ssid)) {
                            startConfig();
                        } else {
                            showConnectDeviceWifiFailed();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only timeout and connecting errors show the failure prompt; any other
                        // error ends the chain and leaves the screen as it is.
                        if (throwable instanceof TimeoutException || throwable instanceof WiFiConnectingException) {
                            showConnectDeviceWifiFailed();
                        }
                    }
                });
    }

    /**
     * Stops progress and turns tvProcess into a clickable prompt for another way of reaching the
     * logger.
     */
    private void showConnectDeviceWifiFailed() {
        failedToConnectLoggerCount++;
        // Progress stays stopped while the user decides; onActivityResult starts it again on
        // return.
        if (!progressSubscription.isUnsubscribed()) {
            progressSubscription.unsubscribe();
        }
        SpannableUtil.wrapperTvToClickable(mAppContext, tvProcess, mAppContext.getString(R.string.configingactivity_6), mAppContext.getString(R.string.configingactivity_7), new Runnable() {
            @Override
            public void run() {
                // Example: the first failure sets the count to 1 and opens
                // ConfigChooseDeviceActivity; a second failure sets it to 2 and opens system Wi-Fi
                // settings with request code 6, handled in onActivityResult.
                if (failedToConnectLoggerCount>1){
                    startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 6);
                }else {
                    ConfigChooseDeviceActivity.startFrom(mPActivity, configParam);
                }

            }
        });
    }

    /**
     * 开始配置pipe，所有的都是在一条线上面
     */
    public void startConfig() {
        // Clears a result message left by an earlier run, since handleFailedByIncorrectedRouterPwd
        // sets one and this method can run again from onActivityResult.
        configParam.setConfigresult(null);
        if (configService != null) {
            configService.setDeviceSSID(configParam.getDeviceSSID());
        }
        // Every step is wrapped by configProgressTrans with tvProcess and a step label. Steps are
        // chained by flatMap, so each command is sent only after the previous one has emitted, and
        // an error at any step skips the rest and goes to onError.
        configSubscription = configService.scanLogger()
                .compose(ConfigTransformer.<CollectorBean>configProgressTrans(tvProcess, mAppContext.getString(R.string.configingactivity_8)))
                .flatMap(new Func1<CollectorBean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(CollectorBean collectorBean) {
                        // deviceMac is kept for verfy, which may run much later from
                        // onActivityResult after a manual router connection.
                        deviceMac = collectorBean.getMac();
                        return configService.sendOk();
                    }
                })
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Boolean, Observable<BaseRetBean>>() {
                    // The 500 ms delay before this step separates sendOk from sendVer.
                    @Override
                    public Observable<BaseRetBean> call(Boolean aBoolean) {
                        return configService.sendVer().compose(ConfigTransformer.<BaseRetBean>configProgressTrans(tvProcess, mAppContext.getString(R.string.configingactivity_9)));
                    }
                })
                .flatMap(new Func1<BaseRetBean, Observable<BaseRetBean>>() {
                    @Override
                    public Observable<BaseRetBean> call(BaseRetBean response) {
                        Observable<BaseRetBean> retobs;
                        // Any status other than 1 is treated as A11; the chip type recorded here
                        // decides the end of the chain after sendWSKEY.
                        if (response.getStatus() == 1) {
                            //LPB
                            curLoggerChipType = Type.LoggerChipType.LPB;
                            retobs = configService.sendWSSSID(configParam.getRouterBean().getSsid()).compose(ConfigTransformer.<BaseRetBean>configProgressTrans(tvProcess, mAppContext.getString(R.string.configingactivity_10)));
                        } else {
                            //a11
                            curLoggerChipType = Type.LoggerChipType.A11;
                            retobs = configService.sendFAPSTA_ON().compose(ConfigTransformer.<BaseRetBean>configProgressTrans(tvProcess, mAppContext.getString(R.string.configingactivity_11)))
                                    .flatMap(new Func1<BaseRetBean, Observable<BaseRetBean>>() {
                                        @Override
                                        public Observable<BaseRetBean> call(BaseRetBean baseResponseBean) {
                                            return configService.sendWMODE_STA().compose(ConfigTransformer.<BaseRetBean>configProgressTrans(tvProcess, mAppContext.getString(R.string.configingactivity_12)))
                                                    .flatMap(new Func1<BaseRetBean, Observable<BaseRetBean>>() {
                                                        @Override
                                                        public Observable<BaseRetBean> call(BaseRetBean baseResponseBean) {
                                                            return configService.sendWSSSID(configParam.getRouterBean().getSsid()).compose(ConfigTransformer.<BaseRetBean>configProgressTrans(tvProcess, mAppContext.getString(R.string.configingactivity_13)));
                                                        }
                                                    });
                                        }
                                    });
                        }
                        return retobs;
                    }
                })
                .flatMap(new Func1<BaseRetBean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(BaseRetBean baseResponseBean) {
                        // Router auth, encryption and password from the RouterBean go to sendWSKEY
                        // in that order.
                        String router_auth = configParam.getRouterBean().getAuth();
                        String router_enc = configParam.getRouterBean().getEncry();
                        String router_pwd = configParam.getRouterBean().getPwd();
                        return configService.sendWSKEY(router_auth, router_enc, router_pwd).compose(ConfigTransformer.<BaseRetBean>configProgressTrans(tvProcess, mAppContext.getString(R.string.configingactivity_14)))
                                .flatMap(new Func1<BaseRetBean, Observable<Boolean>>() {
                                    @Override
                                    public Observable<Boolean> call(BaseRetBean baseResponseBean) {
                                        Observable<Boolean> retobs;
                                        // A11 sends Z straight away. LPB first queries whether
                                        // wmode is STA, and sends WMODE_STA before Z only when
                                        // that reply's status is not 1.
                                        if (curLoggerChipType == Type.LoggerChipType.A11) {
                                            retobs = configService.sendZ().compose(ConfigTransformer.<Boolean>configProgressTrans(tvProcess, mAppContext.getString(R.string.configingactivity_15)));
                                        } else {
                                            retobs = configService.queryWMODEIS("STA").compose(ConfigTransformer.<BaseRetBean>configProgressTrans(tvProcess, mAppContext.getString(R.string.configingactivity_16)))
                                                    .flatMap(new Func1<BaseRetBean, Observable<Boolean>>() {
                                                        @Override
                                                        public Observable<Boolean> call(BaseRetBean baseResponseBean) {
                                                            return baseResponseBean.getStatus() == 1 ? configService.sendZ().compose(ConfigTransformer.<Boolean>configProgressTrans(tvProcess, mAppContext.getString(R.string.configingactivity_17))) : configService.sendWMODE_STA().compose(ConfigTransformer.<BaseRetBean>configProgressTrans(tvProcess, mAppContext.getString(R.string.configingactivity_18)))
                                                                    .flatMap(new Func1<BaseRetBean, Observable<Boolean>>() {
                                                                        @Override
                                                                        public Observable<Boolean> call(BaseRetBean baseResponseBean) {
                                                                            return configService.sendZ().compose(ConfigTransformer.<Boolean>configProgressTrans(tvProcess, mAppContext.getString(R.string.configingactivity_19)));
                                                                        }
                                                                    });
                                                        }
                                                    });
                                        }
                                        return retobs;
                                    }
                                });
                    }
                })
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean ret) {
                        // Rejoins the user's router with the router's own security type; the retry
                        // transformer here takes its default arguments, unlike the (3, -1) used
                        // for the hotspot.
                        return rxWifi.observeConnectToWiFi(configParam.getRouterBean().getSsid(), configParam.getRouterBean().getBssid(), configParam.getRouterBean().getPwd(), false, configParam.getRouterBean().getScSecureType(), 10)
                                .compose(ConfigTransformer.<WifiInfo>configRetryTransformer())
                                .compose(ConfigTransformer.<WifiInfo>configProgressTrans(tvProcess, mAppContext.getString(R.string.configingactivity_20)))
                                .compose(ConfigingActivity.this.<WifiInfo>bindUntilEvent(ActivityEvent.DESTROY))
                                .flatMap(new Func1<WifiInfo, Observable<Boolean>>() {
                                    @Override
                                    public Observable<Boolean> call(WifiInfo wifiInfo) {
                                        // false means the phone ended up on another network, and
                                        // onNext then asks for a manual connection; either value
                                        // is held 25 s by the delay before it reaches onNext.
                                        return !wifiInfo.getSSID().contains(configParam.getRouterBean().getSsid()) ? Observable.just(false) : Observable.just(true);
                                    }
                                }).delay(25000, TimeUnit.MILLISECONDS);//连接router之后的稳定时间
                    }
                })
                .compose(ConfigTransformer.<Boolean>configCommonTrans())
                .compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // ExceptionUtil gets the error paired with tvProcess's current text, the
                        // step label that was showing when the chain failed.
                        ExceptionUtil.handleException(new WrapperConfigError(tvProcess.getText().toString(), throwable));
                        // A connecting or timeout error while reaching the router stops progress
                        // and asks the user to join the router by hand, which returns with request
                        // 13.
                        if (throwable instanceof WiFiConnectingException || throwable instanceof TimeoutException) {
                            if (!progressSubscription.isUnsubscribed()) {
                                progressSubscription.unsubscribe();
                            }
                            showConnectRouterManuallyDialog(String.format(mAppContext.getString(R.string.configingactivity_21), configParam.getRouterBean().getSsid()));
                        } else if (throwable instanceof WiFiAuthenticateException) {
                            // "100%" with wave value 0 matches how startProgress shows tick 100.
                            waveLoadingView.setCenterTitle("100%");
                            waveLoadingView.setProgressValue(0);
                            handleFailedByIncorrectedRouterPwd();
                        } else if (throwable instanceof LoggerConfigWiFiChangedException) {
                            waveLoadingView.setCenterTitle("100%");
                            waveLoadingView.setProgressValue(0);
                            handleFailedByDisconnectToInverter();
                        } else {
                            waveLoadingView.setCenterTitle("100%");
                            waveLoadingView.setProgressValue(0);
                            handleFailed();
                        }
                    }

                    @Override
                    public void onNext(Boolean isConnectToRouter) {
                        // On true, progress keeps running through verification.
                        if (isConnectToRouter) {
                            startToVerfy();
                        } else {
                            if (!progressSubscription.isUnsubscribed()) {
                                progressSubscription.unsubscribe();
                            }
                            showConnectRouterManuallyDialog(String.format(mAppContext.getString(R.string.configingactivity_22), configParam.getRouterBean().getSsid()));
                        }
                    }
                });
    }

    /**
     * Asks the logger through verfy(deviceMac) whether configuration took effect. If a dialog
     * stopped progress, it restarts here; the new subscription counts from 0, so both the
     * percentage and the 101-tick timeout start over.
     */
    private void startToVerfy() {
        if (progressSubscription.isUnsubscribed()) {
            startProgress();
        }
        configService
                .verfy(deviceMac)
                .compose(ConfigTransformer.<BaseRetBean>configProgressTrans(tvProcess, mAppContext.getString(R.string.configingactivity_23)))
                .compose(ConfigTransformer.<BaseRetBean>configCommonTrans())
                .compose(this.<BaseRetBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<BaseRetBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ExceptionUtil.handleException(new WrapperConfigError(tvProcess.getText().toString(), throwable));
                        waveLoadingView.setCenterTitle("100%");
                        waveLoadingView.setProgressValue(0);
                        // These errors go to handleUnkonw rather than handleFailed: for INNER_WIFI
                        // that records UNKOWN, and for OUT_WIFI_WIRELESS it opens the result check
                        // screen.
                        if (throwable instanceof LoggerConfigUnknowException || throwable instanceof WiFiConnectingException) {
                            handleUnkonw();
                        } else if (throwable instanceof WiFiAuthenticateException) {
                            handleFailedByIncorrectedRouterPwd();
                        } else {
                            handleFailed();
                        }
                    }

                    @Override
                    public void onNext(BaseRetBean baseResponseBean) {
                        waveLoadingView.setCenterTitle("100%");
                        waveLoadingView.setProgressValue(0);
                        // Status 1 is success; any other status counts as failure.
                        if (baseResponseBean.getStatus() == 1) {
                            handleSuccess();
                        } else {
                            handleFailed();
                        }
                    }
                });

    }

    /**
     * Bound through ConfigingActivity$$ViewBinder with a debouncing listener; in the GPRS case the
     * clickable text in tvProcess also calls it.
     */
    @OnClick(R.id.tvCancel)
    void onCancel() {
        // The config and connection chains are bound to DESTROY, so they end once finishing
        // destroys the activity.
        if (!progressSubscription.isUnsubscribed()) {
            progressSubscription.unsubscribe();
        }
        AppUtil.finish_(mPActivity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 6 handles the return from the hotspot step: RESULT_OK carries a new configParam
        // in data, and any other result is treated as a return from Wi-Fi settings. Request 13
        // follows the manual router dialog.
        switch (requestCode) {
            case 6://连接到logger
                if (resultCode == Activity.RESULT_OK) {
                    //从选择设备页返回，连接到所选logger
                    configParam = data.getParcelableExtra("configParam");
                    if (configParam.getDeviceSSID() != null) {
                        connectToDeviceWifi(configParam.getDeviceSSID(), configParam.getDeviceBSSID(), configParam.getLoggerWifiPwd(), configParam.getLoggerWifiSecureType());
                        // Progress may have been stopped in showConnectDeviceWifiFailed; if so it
                        // is started again.
                        if (progressSubscription.isUnsubscribed()) {
                            startProgress();
                        }
                    }
                } else {
                    //从wifi设置页返回
                    WifiInfo wifiInfo = rxWifi.getCurrentWifiInfo();
                    if (wifiInfo != null && wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                        // Matches on BSSID rather than SSID, so the phone must be on the logger's
                        // exact access point.
                        if (configParam.getDeviceBSSID().equals(wifiInfo.getBSSID())) {
                            startConfig();
                            if (progressSubscription.isUnsubscribed()) {
                                startProgress();
                            }
                        } else {
                            //没有正确连接到logger
                            new CustomAlertDialog.Builder(this).setTitle(String.format(mAppContext.getString(R.string.configingactivity_24), wifiInfo.getSSID()))
                                    .setPositiveButton(mAppContext.getString(R.string.configingactivity_25), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The positive button goes on with startConfig on
                                            // whatever network is currently joined.
                                            startConfig();
                                            if (progressSubscription.isUnsubscribed()) {
                                                startProgress();
                                            }
                                        }
                                    })
                                    .create()
                                    .show();
                        }
                    } else {
                        //未连接到WiFi
                        ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.configingactivity_26), -1);
                    }
                }
                break;
            case 13://连接到路由器,用户取消则弹出窗口
                WifiInfo wifiInfo = rxWifi.getCurrentWifiInfo();
                if (wifiInfo != null && wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                    // On a match, verification resumes with the deviceMac found earlier by
                    // scanLogger. Otherwise the dialog reopens, so the user moves between dialog
                    // and settings until joined or until the negative button calls handleUnkonw.
                    if (wifiInfo.getSSID().contains(configParam.getRouterBean().getSsid())) {
                        startToVerfy();
                    } else {
                        showConnectRouterManuallyDialog(String.format(mAppContext.getString(R.string.configingactivity_27), wifiInfo.getSSID(), configParam.getRouterBean().getSsid()));
                    }
                } else {
                    showConnectRouterManuallyDialog(String.format(mAppContext.getString(R.string.configingactivity_28), configParam.getRouterBean().getSsid()));
                }
                break;
        }
    }

    /**
     * The positive button opens Wi-Fi settings with request 13; the negative button ends the run
     * through handleUnkonw.
     */
    private void showConnectRouterManuallyDialog(String info) {

        new CustomAlertDialog.Builder(this).setTitle(info)
                .setPositiveButton(mAppContext.getString(R.string.configingactivity_29), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //跳转到wifi设置
                        startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 13);
                    }
                })
                .setNegativeButton(mAppContext.getString(R.string.configingactivity_30), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handleUnkonw();
                    }
                })
                .create()
                .show();
    }

    /**
     * Stops progress and records an unknown outcome: INNER_WIFI sets UNKOWN and opens
     * ConfigResultActivity, OUT_WIFI_WIRELESS opens ConfigResultCheckActivity, and OUTSIDE_GPRS
     * matches no case, so a GPRS timeout just finishes.
     */
    private void handleUnkonw() {
        if (!progressSubscription.isUnsubscribed()) {
            progressSubscription.unsubscribe();
        }
        switch (configParam.getLoggerType()) {
            case INNER_WIFI:
                configParam.setConfigStatus(Type.ConfigStatus.UNKOWN);
                ConfigResultActivity.startFrom(mPActivity, configParam);
                break;
            case OUT_WIFI_WIRELESS:
                ConfigResultCheckActivity.startFrom(mPActivity, configParam);
                break;
        }
        finish();
    }

    /**
     * Records FAILED and opens the result screen; reached from the config and verify chains and
     * from a verify reply whose status is not 1.
     */
    private void handleFailed() {
        if (!progressSubscription.isUnsubscribed()) {
            progressSubscription.unsubscribe();
        }
        configParam.setConfigStatus(Type.ConfigStatus.FAILED);
        ConfigResultActivity.startFrom(mPActivity, configParam);
        finish();
    }

    private void handleFailedByDisconnectToInverter() {
        if (!progressSubscription.isUnsubscribed()) {
            progressSubscription.unsubscribe();
        }
        finish();
    }

    /**
     * Like handleFailed, but also sets a result message, which startConfig clears on its next run.
     */
    private void handleFailedByIncorrectedRouterPwd() {
        if (!progressSubscription.isUnsubscribed()) {
            progressSubscription.unsubscribe();
        }
        configParam.setConfigStatus(Type.ConfigStatus.FAILED);
        configParam.setConfigresult(mAppContext.getString(R.string.configingactivity_31));
        ConfigResultActivity.startFrom(mPActivity, configParam);
        finish();
    }


    /**
     * Reached from the GPRS poll returning -1 or from a verfy reply with status 1.
     */
    private void handleSuccess() {
        if (!progressSubscription.isUnsubscribed()) {
            progressSubscription.unsubscribe();
        }
        configParam.setConfigStatus(Type.ConfigStatus.SUCCESS);
        ConfigResultActivity.startFrom(mPActivity, configParam);
        finish();
    }

    /**
     * Filled by ConfigingActivity$$ViewBinder during ButterKnife.bind in onCreate and set back to
     * null by its unbind.
     */
    @BindView(R.id.tvProcess)
    TextView tvProcess;
    @BindView(R.id.waveLoadingView)
    WaveLoadingView waveLoadingView;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
}
