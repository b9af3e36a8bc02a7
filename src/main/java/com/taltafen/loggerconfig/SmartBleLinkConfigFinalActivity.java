/*
 * Serves the Bluetooth-link configuration flow with server lookups keyed by the logger SN held in
 * ParamInstance. It verifies a configuration by comparing the server's last report date with the
 * one stored in shared preferences. Three helpers each build one request and return an empty
 * observable when no SN is set. observableDeviceLastFrameDate and onVerifyByNetObservable both
 * build on the collector version request; the latter adds the comparison and
 * LoggerStatusCheckTransformer with arguments 12 and 5.
 */
package com.taltafen.loggerconfig;

import android.os.Bundle;
import android.text.TextUtils;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.configlib.activity.SmartBleLinkConfigActivity;
import com.draradex.configlib.bean.ConfigParam;
import com.draradex.configlib.help.DebugLogHelper;
import com.draradex.configlib.help.ParamInstance;
import com.taltafen.exception.ConfigServerVerfyNoEnoughDataException;
import com.taltafen.okhttp.retBean.CollectorVersionInfoRetBean;
import com.taltafen.okhttp.retBean.CommonStringRetBean;
import com.taltafen.okhttp.retBean.DeviceLastFrameRetBean;
import com.taltafen.okhttp.serviceImpl.DeviceServiceImpl;
import com.taltafen.rxjava.transformer.LoggerStatusCheckTransformer;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Configuration screen
 */

public class SmartBleLinkConfigFinalActivity extends SmartBleLinkConfigActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Get the observable of the collector version info
     *
     * @return Observable
     */
    public Observable<CollectorVersionInfoRetBean> observableDeviceLastFrame() {
        ConfigParam configParam = ParamInstance.getInstance().getConfigParam();
        if (configParam == null || configParam.getLoggerSn() == null) {
            return Observable.empty();
        }
        // The request made here is for collector version info, and its lastDate field is what both
        // overrides below read.
        return DeviceServiceImpl.getCollectorVersionInfo(this, configParam.getLoggerSn(), false);
    }

    /**
     * Get the observable of the device last frame
     *
     * @return Observable
     */
    public Observable<DeviceLastFrameRetBean> observableDeviceLastFrameNew() {
        ConfigParam configParam = ParamInstance.getInstance().getConfigParam();
        if (configParam == null || configParam.getLoggerSn() == null) {
            return Observable.empty();
        }
        String sn = configParam.getLoggerSn();
        List<String> snList = new ArrayList<>();
        // The last-frame request takes a list, so the single SN is wrapped as a one-element list.
        snList.add(sn);
        return DeviceServiceImpl.getDeviceLastFrame(this, snList, false);
    }

    /**
     * Get the observable of the server timestamp
     *
     * @return Observable
     */
    public Observable<CommonStringRetBean> observableDeviceServerTimestamp() {
        ConfigParam configParam = ParamInstance.getInstance().getConfigParam();
        if (configParam == null || configParam.getLoggerSn() == null) {
            // This request is gated on the same SN check as the others, although the request
            // itself receives only the activity and the false flag.
            return Observable.empty();
        }
        return DeviceServiceImpl.getDeviceServerTimestamp(this, false);
    }

    @Override
    public Observable<String> observableDeviceLastFrameDate() {
        return observableDeviceLastFrame().map(new Func1<CollectorVersionInfoRetBean, String>() {
            @Override
            public String call(CollectorVersionInfoRetBean retBean) {
                // Emits the raw lastDate string, which may be null or empty; no parsing happens
                // here.
                return retBean.getLastDate();
            }
        });
    }

    @Override
    public Observable<Boolean> onVerifyByNetObservable() {
        return observableDeviceLastFrame()
                .flatMap(new Func1<CollectorVersionInfoRetBean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(CollectorVersionInfoRetBean retBean) {
                        String lastTimeStr = retBean.getLastDate();
                        DebugLogHelper.getInstance().insertReplyLogItem("验证API返回：" + lastTimeStr);
                        if (!TextUtils.isEmpty(lastTimeStr)) {
                            try {
                                // The stored date defaults to an empty string, and lastTimeStr is
                                // non-empty at this point, so a missing key always counts as
                                // changed and passes.
                                String lastDeviceLastFrameDate = SharedPrefUtil.getString(mAppContext, "lastDeviceLastFrame", "");
                                DebugLogHelper.getInstance().insertReplyLogItem("配置前更新时间：" + lastDeviceLastFrameDate);
                                DebugLogHelper.getInstance().insertReplyLogItem("API验证结果：" + (!lastTimeStr.equals(lastDeviceLastFrameDate)));
                                // Verification passes only when the server's date differs from the
                                // stored one. For example, stored "100" with returned "160" gives
                                // true, while "100" with "100" gives the error.
                                if (!lastTimeStr.equals(lastDeviceLastFrameDate)) {
                                    return Observable.just(true);
                                } else {
                                    return Observable.error(new ConfigServerVerfyNoEnoughDataException());
                                }
                            } catch (NumberFormatException ex) {
                                ex.printStackTrace();
                                return Observable.error(new ConfigServerVerfyNoEnoughDataException());
                            }
                        } else {
                            // An empty or null date from the server fails at once, without reading
                            // preferences.
                            return Observable.error(new ConfigServerVerfyNoEnoughDataException());
                        }
                    }
                })
                .compose(new LoggerStatusCheckTransformer<Boolean>(12, 5));
    }

}
