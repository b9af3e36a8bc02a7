/*
 * Verifies a logger's network configuration by asking the server for the collector's last report
 * time and checking that it is later than the restart time stored in shared preferences.
 * onVerifyByNetObservable chains the server request, the comparison inside flatMap and
 * LoggerStatusCheckTransformer, and emits true on success or an error otherwise. onCreate only
 * defers to the superclass.
 */
package com.taltafen.loggerconfig;

import android.os.Bundle;
import android.text.TextUtils;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.configlib.activity.ApModeConfigingActivity;
import com.draradex.configlib.bean.ConfigParam;
import com.draradex.configlib.help.DebugLogHelper;
import com.draradex.configlib.help.ParamInstance;
import com.taltafen.exception.ConfigServerVerfyNoEnoughDataException;
import com.taltafen.okhttp.retBean.CollectorVersionInfoRetBean;
import com.taltafen.okhttp.serviceImpl.DeviceServiceImpl;
import com.taltafen.rxjava.transformer.LoggerStatusCheckTransformer;

import rx.Observable;
import rx.functions.Func1;

/**
 * Configuration screen
 */

public class ConfigActivity extends ApModeConfigingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public Observable<Boolean> onVerifyByNetObservable() {
        ConfigParam configParam = ParamInstance.getInstance().getConfigParam();
        // Without a config or a logger SN no request is made, and the empty observable completes
        // without emitting either true or an error.
        if (configParam == null || configParam.getLoggerSn() == null) {
            return Observable.empty();
        }
        return DeviceServiceImpl.getCollectorVersionInfo(this, configParam.getLoggerSn(), false)
                .flatMap(new Func1<CollectorVersionInfoRetBean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(CollectorVersionInfoRetBean retBean) {
                        String lastTimeStr = retBean.getLastDate();
                        DebugLogHelper.getInstance().insertReplyLogItem("验证API返回：" + lastTimeStr);
                        if (!TextUtils.isEmpty(lastTimeStr)) {
                            try {
                                long lastTime = Long.parseLong(lastTimeStr);
                                // A missing key yields Long.MAX_VALUE, so after division any
                                // parsed lastTime not above Long.MAX_VALUE / 1000 gives a
                                // non-positive difference and fails.
                                long restartTimeStamp = SharedPrefUtil.getLong(mAppContext, "timeStampWhenLoggerRestart", Long.MAX_VALUE);
                                // The stored value is divided by 1000 before it is subtracted from
                                // the server value. For example, lastDate "5000" and a stored
                                // 4000000 give 5000 - 4000 = 1000, which passes.
                                lastTime -= (restartTimeStamp / 1000);
                                DebugLogHelper.getInstance().insertReplyLogItem("API验证结果：" + lastTime);
                                if (lastTime > 0) {
                                    return Observable.just(true);
                                }
                            } catch (NumberFormatException ex) {
                                ex.printStackTrace();
                            }
                        }
                        // Reached for an empty or null date, an unparsable number, or a difference
                        // of zero or less.
                        return Observable.error(new ConfigServerVerfyNoEnoughDataException());
                    }
                })
                .compose(new LoggerStatusCheckTransformer<Boolean>());
    }

}
