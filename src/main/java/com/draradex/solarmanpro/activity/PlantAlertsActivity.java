/*
 * Supplies the plant-specific pieces of the alert list in AbsAlertsActivity. initView reads the
 * plant and the create-order flag from the extras and sets the titles. load asks the alarm service
 * for one page of this plant's alarms of a given type, and open hands a tapped alarm to its detail
 * screen together with the flag.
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
 * A plant's alarms, from the plant screen. An alarm opens its detail; creating an order from it
 * is offered as the plant screen allows (isCanCreateOrder).
 */
public class PlantAlertsActivity extends AbsAlertsActivity {

    private long plantId;
    private boolean isCanCreateOrder;

    public static void startTo(Activity activity, String plantId, String plantName, boolean isCanCreateOrder) {
        Bundle bundle = new Bundle();
        bundle.putString("plantId", plantId);
        bundle.putString("plantName", plantName);
        bundle.putBoolean("isCanCreateOrder", isCanCreateOrder);
        AppUtil.startActivity_(activity, PlantAlertsActivity.class, bundle);
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        // The id travels as a string and is parsed to a long, with 0 as the fallback.
        plantId = StringUtil.getLongValue(bundle.getString("plantId"), 0);
        // Defaults to true when the extra is absent, though startTo always puts it.
        isCanCreateOrder = bundle.getBoolean("isCanCreateOrder", true);
        tvTitle.setText(R.string.alert_list_plant_title);
        tvSubTitle.setVisibility(View.VISIBLE);
        tvSubTitle.setText(StringUtil.formatStr(bundle.getString("plantName")));
    }

    @Override
    protected Observable<GetAlarmListRetBean> load(int alarmType, int pageNo) {
        return AlarmServiceImpl.getPlantAlarmList(plantId, alarmType, pageNo, mPActivity);
    }

    @Override
    protected void open(GetAlarmListRetBean.AlarmEntity alarm) {
        PlantAlertDetailActivity.startFrom(mPActivity, alarm, isCanCreateOrder);
    }
}
