package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetAlarmListRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.KeyboardUtil;

import rx.Observable;

/**
 * The Alert app: the alarms of all the account's plants, filtered by type and by a search text
 * (sent as the list's accountMask: plant name, device serial or alarm code). An alarm opens its
 * detail, from which an order can be created.
 */
public class WarningsActivity extends AbsAlertsActivity {

    private PlantServiceImpl plantService;
    /** The search text of the shown list; "" when not searching. */
    private String search = "";

    public static void startFrom(Activity activity) {
        AppUtil.startActivity_(activity, WarningsActivity.class, new Bundle());
    }

    @Override
    protected void initView() {
        plantService = new PlantServiceImpl(mPActivity);
        tvTitle.setText(R.string.alert_list_title);
        lySearch.setVisibility(View.VISIBLE);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here. Other actions return false so
                // their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearch();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearch();
            }
        });
    }

    /**
     * The trimmed text replaces the kept search before reloading, so every page of the new list is
     * asked with the same text. An empty box searches with "".
     */
    void onSearch() {
        KeyboardUtil.hideKeyboardAnyWay(mAppContext, etSearch);
        search = etSearch.getText().toString().trim();
        reload();
    }

    @Override
    protected Observable<GetAlarmListRetBean> load(int alarmType, int pageNo) {
        // Uses the text of the last search, not what is typed in the box now, so later pages match
        // the first one.
        return plantService.getPlantAlarms(search, alarmType, pageNo);
    }

    @Override
    protected void open(GetAlarmListRetBean.AlarmEntity alarm) {
        PlantAlertDetailActivity.startFrom(mPActivity, alarm, true);
    }
}
