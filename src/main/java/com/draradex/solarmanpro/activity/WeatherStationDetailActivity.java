/*
 * Shows one weather station of a plant: a header filled from the intent extras, then two fragments
 * in one container, switched by a two-tab bar. The real-time fragment is added at once and reports
 * the loaded detail through a listener. The first report stores the detail and adds the history
 * fragment, hidden unless tab 1 is selected. Both fragments can read the stored detail, and the
 * name map built from PARAMS, through the public getters. Because showTab only shows and hides
 * fragments that exist, the history tab stays empty until the detail arrives.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.bean.InverterParamBean;
import com.draradex.solarmanpro.bean.TabEntity;
import com.draradex.solarmanpro.fragment.WeatherStationHistoryFragment;
import com.draradex.solarmanpro.fragment.WeatherStationRealTimeFragment;
import com.draradex.solarmanpro.http.api.retBean.GetWeatherStationDetailRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetWeatherStationsOfPlantRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.DeviceUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Detail of one weather station of a plant: a header (status, name, serial, plant, last update)
 * over two tabs, its real-time values and its day and week history charts. The history tab is
 * built from the detail the real-time tab loads.
 */
public class WeatherStationDetailActivity extends AbstractActivity {

    /** Parameter keys a station reports, with their name resources and units. */
    private static final Object[][] PARAMS = {
            {"irradiance", R.string.weather_station_param_irradiance, "W/m2"},
            {"ambientTemperature", R.string.weather_station_param_ambient_temperature, "℃"},
            {"moduleTemperature", R.string.weather_station_param_module_temperature, "℃"},
            {"humidity", R.string.weather_station_param_humidity, "%"},
            {"windSpeed", R.string.weather_station_param_wind_speed, "m/s"},
            {"windDirection", R.string.weather_station_param_wind_direction, "°"},
            {"rainfall", R.string.weather_station_param_rainfall, "mm"},
    };

    private CommonTabLayout tab;
    private WeatherStationRealTimeFragment realTimeFragment;
    private WeatherStationHistoryFragment historyFragment;
    /**
     * Filled once in onCreate from PARAMS: each key maps to a name in the app's language and a
     * unit.
     */
    private final Map<String, InverterParamBean> weatherStationParamsMaps = new HashMap<>();
    /**
     * Replaced on every detail report, while the history fragment is created only on the first.
     */
    private GetWeatherStationDetailRetBean weatherStationDetail;

    /**
     * The station travels as a Parcelable. onCreate uses it without a null check, so callers must
     * supply it.
     */
    public static void startFrom(Activity activity, long plantId, String plantName, String plantAddress,
                                 GetWeatherStationsOfPlantRetBean.DeviceCenterWapperEntity station) {
        Bundle bundle = new Bundle();
        bundle.putLong("plantId", plantId);
        bundle.putString("plantName", plantName);
        bundle.putString("plantAddress", plantAddress);
        bundle.putParcelable("station", station);
        AppUtil.startActivity_(activity, WeatherStationDetailActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_station_detail_activity);
        // Each PARAMS row is {key, string resource id, unit}, and the casts depend on that order.
        // For example, "humidity" maps to its localized name and "%".
        for (Object[] param : PARAMS) {
            weatherStationParamsMaps.put((String) param[0], new InverterParamBean(getString((Integer) param[1]), (String) param[2]));
        }
        GetWeatherStationsOfPlantRetBean.DeviceCenterWapperEntity station = getIntent().getParcelableExtra("station");
        ((TextView) findViewById(R.id.tvName)).setText(StringUtil.formatStr(station.getDeviceName(),
                getString(R.string.deviceutil_81)));
        ((TextView) findViewById(R.id.tvSn)).setText(StringUtil.formatStr(station.getSn()));
        ((ImageView) findViewById(R.id.ivStatus)).setImageResource(DeviceUtil.getInverterStatusIcon(station.getDeviceState()));
        ((TextView) findViewById(R.id.tvPlant)).setText(StringUtil.formatStr(getIntent().getStringExtra("plantName")));
        ((TextView) findViewById(R.id.tvAddress)).setText(StringUtil.formatStr(getIntent().getStringExtra("plantAddress")));
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.finish_(mPActivity);
            }
        });

        // Fragments restored by the manager after recreation are removed: they lost their
        // listener, and new ones are added below.
        if (savedInstanceState != null) {
            // commitNow removes the restored copies immediately, so they never share the container
            // with the new fragments added below.
            FragmentTransaction restored = fragManager.beginTransaction();
            for (Fragment f : fragManager.getFragments()) {
                if (f != null && f.getId() == R.id.frContent) {
                    restored.remove(f);
                }
            }
            restored.commitNow();
        }
        realTimeFragment = new WeatherStationRealTimeFragment();
        Bundle args = new Bundle();
        args.putString("deviceId", station.getDeviceId());
        realTimeFragment.setArguments(args);
        // The listener is set before the fragment is added, so no report can be missed.
        realTimeFragment.setWeatherStationDetailListener(new WeatherStationRealTimeFragment.WeatherStationDetailListener() {
            @Override
            public void weatherStationDetailSuccess(GetWeatherStationDetailRetBean detail) {
                weatherStationDetail = detail;
                // Only the first report creates the history fragment; later reports just replace
                // weatherStationDetail.
                if (historyFragment == null) {
                    historyFragment = new WeatherStationHistoryFragment();
                    FragmentTransaction transaction = fragManager.beginTransaction().add(R.id.frContent, historyFragment);
                    // Keeps the new fragment out of view unless the history tab is already
                    // selected.
                    if (tab.getCurrentTab() != 1) {
                        transaction.hide(historyFragment);
                    }
                    // commitAllowingStateLoss lets the add go through even when the report arrives
                    // after the activity's state was saved.
                    transaction.commitAllowingStateLoss();
                }
            }
        });
        // commit is asynchronous, so the real-time fragment attaches when the pending transactions
        // run, not on this line.
        fragManager.beginTransaction().add(R.id.frContent, realTimeFragment).commit();

        // Tab 0 is real-time and tab 1 is history. The order of these entries must match the
        // positions that showTab tests.
        tab = findViewById(R.id.tab);
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity(getString(R.string.weather_station_tab_realtime), -1, -1));
        tabs.add(new TabEntity(getString(R.string.weather_station_tab_history), -1, -1));
        tab.setTabData(tabs);
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /** Shows the real-time tab (0) or, once the detail has loaded, the history tab (1). */
    private void showTab(int position) {
        // One transaction shows the chosen fragment and hides the other. show() skips a fragment
        // that has not been created yet.
        FragmentTransaction transaction = fragManager.beginTransaction();
        show(transaction, realTimeFragment, position == 0);
        show(transaction, historyFragment, position == 1);
        transaction.commit();
    }

    /**
     * A null fragment is a no-op, which covers the history fragment before the detail has loaded.
     */
    private static void show(FragmentTransaction transaction, Fragment fragment, boolean shown) {
        if (fragment == null) {
            return;
        }
        if (shown) {
            transaction.show(fragment);
        } else {
            transaction.hide(fragment);
        }
    }

    /** The station parameters' names (in the app's language) and units by key. */
    public Map<String, InverterParamBean> getWeatherStationParamsMaps() {
        return weatherStationParamsMaps;
    }

    /** The detail the real-time tab last loaded; null before that. */
    public GetWeatherStationDetailRetBean getWeatherStationDetail() {
        return weatherStationDetail;
    }
}
