/*
 * Lists a data logger's alarms by supplying three hooks of AbsAlertsActivity. initView reads the
 * logger SN and order flag from the extras and sets the titles. load fetches one page of the
 * device alarm service for that SN with device type 99. open passes the tapped alarm's id, that
 * type and the flag on to the warning detail.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.http.api.ServiceImpl.AlarmServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetAlarmListRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.StringUtil;

import rx.Observable;

/**
 * A data logger's own alarms, from the logger screen. An alarm opens its detail by id.
 */
public class LoggerAlertsActivity extends AbsAlertsActivity {

    /** The device type code of a data logger. */
    private static final int LOGGER = 99;

    /**
     * Empty when the extras carry no SN; both the subtitle and the alarm query use it.
     */
    private String deviceSn;
    private boolean isCanCreateOrder;

    public static void startTo(Activity activity, String deviceSn, String plantId, String plantName, boolean isCanCreateOrder) {
        Bundle bundle = new Bundle();
        bundle.putString("deviceSn", deviceSn);
        bundle.putString("plantId", plantId);
        bundle.putString("plantName", plantName);
        bundle.putBoolean("isCanCreateOrder", isCanCreateOrder);
        AppUtil.startActivity_(activity, LoggerAlertsActivity.class, bundle);
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        deviceSn = bundle.getString("deviceSn", "");
        isCanCreateOrder = bundle.getBoolean("isCanCreateOrder", true);
        tvTitle.setText(R.string.alert_list_logger_title);
        tvSubTitle.setVisibility(View.VISIBLE);
        String plantName = bundle.getString("plantName");
        // The subtitle shows the plant name and the SN separated by two spaces, or only the SN
        // when the name is blank.
        tvSubTitle.setText(StringUtil.isStringValueValid(plantName) ? plantName + "  " + deviceSn : deviceSn);
    }

    @Override
    protected Observable<GetAlarmListRetBean> load(int alarmType, int pageNo) {
        // The base class supplies the alarm type filter and the page number; they pass through
        // unchanged.
        return AlarmServiceImpl.getDeviceAlarmList(deviceSn, LOGGER, alarmType, pageNo, mPActivity);
    }

    @Override
    protected void open(GetAlarmListRetBean.AlarmEntity alarm) {
        WarningDetailActivity.startFrom(mPActivity, alarm.getAlarmId(), LOGGER, isCanCreateOrder);
    }
}
