/*
 * Adapts the config library's configuring screen to this app. It decides where to go after a
 * logger's Wi-Fi configuration succeeds or needs a retry, confirms success through the server by
 * comparing the logger's last frame times, and reports each final outcome to ACRA as a silent
 * exception with diagnostic data attached. onSuccess and onConfigRetry both check whether the
 * phone is still joined to a network whose SSID looks like AP_ followed by digits; if it is, they
 * show a dialog. tipFromRetry records which path that dialog's negative button should resume. The
 * inherited configParam supplies the logger serial, its Wi-Fi password, the uid and the entrance
 * code used for routing.
 */
package com.draradex.solarmanpro.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.commonutil.apputil.ActivityUtils;
import com.draradex.commonwidget.Dialog.CustomAlertDialog;
import com.draradex.configlib.activity.DefaultConfigingActivity;
import com.draradex.configlib.bean.LogMesBean;
import com.draradex.configlib.exception.WrapperConfigErrorException;
import com.draradex.configlib.exception.WrapperConfigSuccessException;
import com.draradex.rxnetaction.wifi.RxWifi;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.exception.ConfigServerVerfyNoEnoughDataException;
import com.draradex.solarmanpro.http.api.ServiceImpl.LoggerServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetLastFrameRetBean;
import com.draradex.solarmanpro.rxjava.transformer.LoggerStatusCheckTransformer;
import com.draradex.solarmanpro.util.DateTimeUtil;
import com.orhanobut.logger.Logger;

import org.acra.ACRA;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * ConfigInputParamActivity.onNext navigates to this route path in the "main" group.
 */
@Route(path = "/com/draradex/solarmanpro/activity/ConfigActivity", group = "main")
public class ConfigActivity extends DefaultConfigingActivity {

    /**
     * -1 means no reference frame time has been recorded yet; the first server response only
     * sets it (0 when the logger has never reported).
     */
    private long loggerFirstUpdateTime = -1;

    /** True when the Wi-Fi tip is shown from the retry path rather than after success. */
    private boolean tipFromRetry = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onFailed() {
        super.onFailed();
        // After the base class handles the failure, this screen is closed.
        ActivityUtils.finish_(this);
    }

    @Override
    protected void onConfigRetry() {
        super.onConfigRetry();
        // The SSID may come back wrapped in quotes, so the pattern allows an optional quote at
        // each end: "\"AP_12\"" and "AP_12" match, while "AP_" and "AP_1a" do not. The check only
        // counts when the supplicant state is COMPLETED.
        WifiInfo wifiInfo = new RxWifi(this).getCurrentWifiInfo();
        if (wifiInfo != null && wifiInfo.getSupplicantState() == SupplicantState.COMPLETED && !TextUtils.isEmpty(wifiInfo.getSSID()) && wifiInfo.getSSID().matches("\"?AP_[0-9]+\"?")) {
            // Must be set before the dialog is shown, because the negative button reads it when
            // tapped.
            tipFromRetry = true;
            showWiFiTip(wifiInfo.getSSID());
        } else {
            toRetruActivity();
        }
    }

    /**
     * If the logger can use smartlink, routes to the smartlink reload screen in the "config" group
     * and passes the entrance code. Otherwise it goes back to the parameter input screen and
     * passes canSmartlink. Both routes set CLEAR_TOP and SINGLE_TOP, so an existing instance of
     * the target is reused and the activities above it are closed.
     */
    public void toRetruActivity(){
        if (configParam != null && configParam.isCanSmartlink())
            ARouter.getInstance().build("/com/draradex/config/activity/SmartLinkReloadFinalActivity", "config").
                    withString("loggerSn", configParam.getLoggerSn()).
                    withString("loggerWifiPwd", configParam.getLoggerWifiPwd()).
                    withString("uid", configParam.getUid()).
                    withInt("configEntrance", configParam.getConfigEntrance()).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation();
        else
            ARouter.getInstance().build("/com/draradex/solarmanpro/activity/ConfigInputParamActivity", "main").
                    withString("loggerSn", configParam.getLoggerSn()).
                    withString("loggerWifiPwd", configParam.getLoggerWifiPwd()).
                    withString("uid", configParam.getUid()).
                    withBoolean("canSmartlink", configParam.isCanSmartlink()).
                    withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation();
    }

    @Override
    protected void onSuccess() {
        super.onSuccess();
        WifiInfo wifiInfo = new RxWifi(this).getCurrentWifiInfo();
        if (wifiInfo != null && wifiInfo.getSupplicantState() == SupplicantState.COMPLETED && !TextUtils.isEmpty(wifiInfo.getSSID()) && wifiInfo.getSSID().matches("\"?AP_[0-9]+\"?")) {
            // False means the dialog's negative button continues to successToNext.
            tipFromRetry = false;
            showWiFiTip(wifiInfo.getSSID());
        } else {
            successToNext();
        }
    }

    /**
     * The title is a formatted string with the SSID inserted. The positive button only opens the
     * system Wi-Fi settings and does not continue the flow. The negative button resumes either the
     * retry route or the success route.
     */
    private void showWiFiTip(String ssId) {
        new CustomAlertDialog.Builder(this)
                .setTitle(String.format(mAppContext.getString(R.string.configresultactivity_9), ssId))
                .setPositiveButton(mAppContext.getString(R.string.configresultactivity_10), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(wifiSettingsIntent);
                    }
                }).setNegativeButton(mAppContext.getString(R.string.configresultactivity_11), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (tipFromRetry)
                    toRetruActivity();
                else
                    successToNext();
            }
        }).create().show();
    }

    /**
     * An entrance code of 5 leads to PlantMainActivity; any other value leads to MainActivity.
     */
    private void successToNext() {
        if (configParam.getConfigEntrance() != 5)
            ARouter.getInstance().build("/com/draradex/solarmanpro/activity/MainActivity", "main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation();
        else
            ARouter.getInstance().build("/com/draradex/solarmanpro/activity/PlantMainActivity", "main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation();
    }

    /**
     * The first emission only records the logger's last frame time as a baseline and fails with
     * ConfigServerVerfyNoEnoughDataException, so success needs at least two calls that share the
     * loggerFirstUpdateTime field. For example, a baseline of 1000 ms followed by a reading of
     * 1000 ms fails again, while a reading of 61000 ms emits true.
     */
    @Override
    protected Observable<Boolean> onVerfyByNetObservable() {
        return LoggerServiceImpl.getloggerLastFrame(configParam.getLoggerSn(), false, this)
                .flatMap(new Func1<GetLastFrameRetBean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(GetLastFrameRetBean getLastFrameRetBean) {
                        if (loggerFirstUpdateTime == -1) {
                            loggerFirstUpdateTime = DateTimeUtil.getMillisFromString(getLastFrameRetBean.getLastDate(), "yyyy-MM-dd HH:mm:ss");
                            return Observable.error(new ConfigServerVerfyNoEnoughDataException());
                        }
                        //上一次时间 vs 本次更新时间
                        if (DateTimeUtil.getMillisFromString(getLastFrameRetBean.getLastDate(), "yyyy-MM-dd HH:mm:ss") - loggerFirstUpdateTime != 0) {
                            Logger.d("verfy success by  server");
                            return Observable.just(true);
                        } else
                            return Observable.error(new ConfigServerVerfyNoEnoughDataException());
                    }
                })
                .compose(new LoggerStatusCheckTransformer<Boolean>())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.d("verfy failed by  server");
                    }
                });
    }

    @Override
    protected void onConfigFailed(Throwable e, LogMesBean logMesBean) {
        super.onConfigFailed(e, logMesBean);
        // When no user is stored, the uid is reported as "0".
        UserBean userBean = UserDao.getInStance().getUserBean();
        // These values are set on the shared ACRA reporter before the silent report, so each call
        // overwrites the previous values under the same keys.
        ACRA.getErrorReporter().putCustomData("commandFlow", logMesBean.getCommondFlow());
        ACRA.getErrorReporter().putCustomData("chipType", "" + logMesBean.getChipType());
        ACRA.getErrorReporter().putCustomData("firmwareVersion", logMesBean.getFirmwareVersion());
        // The logger serial is reported as empty when configParam is null.
        ACRA.getErrorReporter().putCustomData("loggersn", configParam != null ? configParam.getLoggerSn() : "");
        ACRA.getErrorReporter().putCustomData("uid", userBean == null ? "0" : "" + userBean.getUid());
        // The report is sent silently as a WrapperConfigErrorException; the app does not crash.
        ACRA.getErrorReporter().handleSilentException(new WrapperConfigErrorException());
    }

    @Override
    protected void onConfigSucceed(LogMesBean logMesBean) {
        // Sends the same custom data as onConfigFailed. Only the wrapped exception type, success
        // or error, tells the two outcomes apart in the reports.
        super.onConfigSucceed(logMesBean);
        UserBean userBean = UserDao.getInStance().getUserBean();
        ACRA.getErrorReporter().putCustomData("commandFlow", logMesBean.getCommondFlow());
        ACRA.getErrorReporter().putCustomData("chipType", "" + logMesBean.getChipType());
        ACRA.getErrorReporter().putCustomData("firmwareVersion", logMesBean.getFirmwareVersion());
        ACRA.getErrorReporter().putCustomData("loggersn", configParam != null ? configParam.getLoggerSn() : "");
        ACRA.getErrorReporter().putCustomData("uid", userBean == null ? "0" : "" + userBean.getUid());
        ACRA.getErrorReporter().handleSilentException(new WrapperConfigSuccessException());
    }
}
