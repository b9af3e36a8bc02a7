/*
 * Shows a weather station's live readings in a grid. onCreateView reads deviceId from the fragment
 * arguments, sets up the refresh layout and adapter, and requests the station detail through
 * WeatherStationServiceImpl. A successful response updates the date label owned by the parent
 * activity, fills missing item names and units from the activity's parameter map, and hands the
 * list to the adapter. It then stops the refresh spinner and passes the whole bean to the
 * registered listener. Pull-to-refresh repeats the same request.
 */
package com.draradex.solarmanpro.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.WeatherStationDetailActivity;
import com.draradex.solarmanpro.adapter.WeatherStationGridAdapter;
import com.draradex.solarmanpro.bean.InverterParamBean;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.WeatherStationServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetWeatherStationDetailRetBean;
import com.draradex.solarmanpro.util.DeviceUtil;
import com.draradex.solarmanpro.widget.SubTextView;

import java.util.List;
import java.util.TimeZone;

/**
 * 气象站实时数据
 */
public class WeatherStationRealTimeFragment extends AbstractFragment<WeatherStationDetailActivity> implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.layoutRefresh)
    SwipeRefreshLayout layoutRefresh;
    @BindView(R.id.gvItems)
    GridView gvItems;

    /**
     * Set from outside through setWeatherStationDetailListener, so it may still be null when a
     * response arrives; the callback checks for that.
     */
    private WeatherStationDetailListener weatherStationDetailListener;
    private SubTextView tvDate;

    private String deviceId;
    private WeatherStationGridAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_weather_station_realtime, container, false);
        ButterKnife.bind(this, rootView);
        // deviceId must be read before getData, which does nothing without it.
        getIntentData();
        initWidget();
        getData();
        return rootView;
    }

    private void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceId = bundle.getString("deviceId");
        }
    }

    private void initWidget() {
        // The date label lives in the activity's layout, not this fragment's, so it is looked up
        // through mPActivity.
        tvDate = (SubTextView) mPActivity.findViewById(R.id.tvDate);
        layoutRefresh.setColorSchemeColors(getResources().getColor(R.color.text_blue));
        layoutRefresh.setOnRefreshListener(this);
        adapter = new WeatherStationGridAdapter(mAppContext);
        gvItems.setAdapter(adapter);
    }

    private void getData() {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        WeatherStationServiceImpl weatherStationService = new WeatherStationServiceImpl(mPActivity);
        weatherStationService.getWeatherStationDetail(deviceId).subscribe(new CommonSubscriber<GetWeatherStationDetailRetBean>(mPActivity) {

            // Only the success callback is overridden here, so this is the only path in this class
            // that clears the refresh spinner.
            @Override
            protected void onRightReturn(GetWeatherStationDetailRetBean retBean) {
                refreshDate(retBean.getDeviceWapper().getUpdateDate());
                refreshItems(retBean.getDeviceWapper().getRealTimeDataPower());
                layoutRefresh.setRefreshing(false);
                if (weatherStationDetailListener != null) {
                    weatherStationDetailListener.weatherStationDetailSuccess(retBean);
                }
            }
        });
    }

    private void refreshDate(String updateDate) {
        // An empty date shows "--". A null result from calculateUpdateTime shows a fixed resource
        // string; otherwise the computed time is formatted into another resource string.
        if (TextUtils.isEmpty(updateDate)) {
            tvDate.setText("--");
        } else {
            String updateTime = DeviceUtil.calculateUpdateTime(updateDate, TimeZone.getDefault());
            if (updateTime == null) {
                tvDate.setText(mAppContext.getString(R.string.inverter_detail_new_activity_16));
            } else {
                tvDate.setText(String.format(mAppContext.getString(R.string.inverter_detail_new_activity_17), updateTime));
            }
        }
    }

    private void refreshItems(List<GetWeatherStationDetailRetBean.RealTimeDataPower> list) {
        for (GetWeatherStationDetailRetBean.RealTimeDataPower item : list) {
            // Items are changed in place: a blank name or unit is filled from the activity's
            // parameter map entry for the item key before the list reaches the adapter.
            InverterParamBean bean = ((WeatherStationDetailActivity)mPActivity).getWeatherStationParamsMaps().get(item.getKey());
            if (TextUtils.isEmpty(item.getName())) {
                item.setName(bean.getName());
            }
            if (TextUtils.isEmpty(item.getUnit())) {
                item.setUnit(bean.getUnit());
            }
        }
        adapter.setDataList(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        getData();
    }

    public void setWeatherStationDetailListener(WeatherStationDetailListener weatherStationDetailListener) {
        this.weatherStationDetailListener = weatherStationDetailListener;
    }

    public interface WeatherStationDetailListener {

        void weatherStationDetailSuccess(GetWeatherStationDetailRetBean getWeatherStationDetailRetBean);
    }

}
