/*
 * Fills in AbsAlertsActivity for a single meter. startTo packs the plant and device details into
 * the intent extras; initView reads the serial number and the order flag back and sets the titles;
 * load asks the alarm service for this device's alarms by serial number with the meter type code;
 * open passes the alarm id and that code on to WarningDetailActivity.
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
 * A meter's own alarms, from the meter screen. An alarm opens its detail by id.
 */
public class AmmeterAlertsActivity extends AbsAlertsActivity {

    /** The device type code of a meter. */
    private static final int METER = 5;

    private String deviceSn;
    private boolean isCanCreateOrder;

    public static void startTo(Activity activity, String plantId, String plantName, String deviceId, String deviceSn, boolean isCanCreateOrder) {
        Bundle bundle = new Bundle();
        bundle.putString("plantId", plantId);
        bundle.putString("plantName", plantName);
        bundle.putString("deviceId", deviceId);
        bundle.putString("deviceSn", deviceSn);
        bundle.putBoolean("isCanCreateOrder", isCanCreateOrder);
        AppUtil.startActivity_(activity, AmmeterAlertsActivity.class, bundle);
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        deviceSn = bundle.getString("deviceSn", "");
        // Without the extra, creating an order is allowed.
        isCanCreateOrder = bundle.getBoolean("isCanCreateOrder", true);
        tvTitle.setText(R.string.alert_list_meter_title);
        tvSubTitle.setVisibility(View.VISIBLE);
        String plantName = bundle.getString("plantName");
        // The subtitle is the plant name and serial number two spaces apart, or just the serial
        // number when the plant name is not valid.
        tvSubTitle.setText(StringUtil.isStringValueValid(plantName) ? plantName + "  " + deviceSn : deviceSn);
    }

    @Override
    protected Observable<GetAlarmListRetBean> load(int alarmType, int pageNo) {
        // deviceSn is read in initView, which runs before the first load.
        return AlarmServiceImpl.getDeviceAlarmList(deviceSn, METER, alarmType, pageNo, mPActivity);
    }

    @Override
    protected void open(GetAlarmListRetBean.AlarmEntity alarm) {
        WarningDetailActivity.startFrom(mPActivity, alarm.getAlarmId(), METER, isCanCreateOrder);
    }
}
