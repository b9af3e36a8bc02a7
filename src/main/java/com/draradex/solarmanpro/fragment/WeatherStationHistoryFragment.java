/*
 * Shows a weather station's history chart, built from data the parent activity already holds.
 * updateUI copies the activity's parameter map, the station detail and its day selector JSON into
 * fields, and parses that JSON into selector entities. If at least one entity results,
 * upDateChartView places a new DeviceChartView in lyChart. That view is configured from a
 * DeviceChartPickerStruct with one parameter descriptor per entity for the day view, the same set
 * again for the week view, and one day and one week date descriptor. updateUI runs when the view
 * is created, on pull-to-refresh, and whenever the fragment is shown while isFirst is still true.
 */
package com.draradex.solarmanpro.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.WeatherStationDetailActivity;
import com.draradex.solarmanpro.base.AbstractFragment;
import com.draradex.solarmanpro.bean.InverterParamBean;
import com.draradex.solarmanpro.bean.chart.DeviceChartSelectorEntity;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.http.api.retBean.GetWeatherStationDetailRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.DateTimeUtil;
import com.draradex.solarmanpro.util.ExceptionUtil;
import com.draradex.solarmanpro.util.UnitUtil;
import com.draradex.solarmanpro.view.chart.DeviceChartView;
import com.draradex.solarmanpro.view.devicechartpicker.bean.DeviceChartPickerStruct;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class WeatherStationHistoryFragment extends AbstractFragment<WeatherStationDetailActivity> implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.layoutRefresh)
    SwipeRefreshLayout layoutRefresh;
    @BindView(R.id.lyChart)
    FrameLayout lyChart;

    /**
     * Stays true until a chart has actually been drawn, so each time the fragment becomes visible
     * onHiddenChanged retries updateUI until the selector data yields a chart.
     */
    private boolean isFirst = true;

    /**
     * Set by updateUI and read later by formatPDescriptor, so updateUI must fill these before
     * upDateChartView runs.
     */
    private Map<String, InverterParamBean> ammeterParamsMaps;
    private GetWeatherStationDetailRetBean weatherStationDetail;
    /**
     * The same day selector string feeds both the day and the week entries of the picker.
     */
    private String paramDayAndWeekSelectors;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_weather_station_history, container, false);
        // Binding must come before initWidget, which dereferences layoutRefresh.
        ButterKnife.bind(this, rootView);
        initWidget();
        updateUI();
        return rootView;
    }

    private void initWidget() {
        layoutRefresh.setColorSchemeColors(getResources().getColor(R.color.text_blue));
        layoutRefresh.setOnRefreshListener(this);
    }

    private void updateUI() {
        // Without an attached activity there is no source for the map or detail, so nothing is
        // touched.
        if (mPActivity == null || isDetached()) {
            return;
        }
        ammeterParamsMaps = mPActivity.getWeatherStationParamsMaps();
        weatherStationDetail = mPActivity.getWeatherStationDetail();
        // Requires the activity to already hold the station detail with its device wrapper.
        paramDayAndWeekSelectors = weatherStationDetail.getDeviceWapper().getParamDaySelectors();
        List<DeviceChartSelectorEntity> historyChartData = parseChartSelector(paramDayAndWeekSelectors);

        // An empty or unparsable selector leaves any previous chart in place and keeps isFirst
        // true.
        if (isDetached() || historyChartData.isEmpty()) {
            return;
        }

        upDateChartView();

        isFirst = false;
    }

    private void upDateChartView() {
        // The current date, converted for the default time zone, becomes the last argument of
        // init.
        Date currentDate = DateTimeUtil.changeStringFormat(DateTimeUtil.getCurrentDate(), TimeZone.getDefault());
        DeviceChartView deviceChartView = new DeviceChartView(mPActivity, null);
        // Clearing first makes each refresh replace the chart instead of stacking another one
        // below it.
        lyChart.removeAllViews();
        lyChart.addView(deviceChartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The company id comes from the logged-in user held by UserDao.
        deviceChartView.init(4, formatChartPickerStruct(), weatherStationDetail.getDeviceWapper().getDeviceId(), String.valueOf(UserDao.getInStance().getUserBean().getCompanyId()), true, 0, 0, 0, currentDate);
    }

    /**
     * 构造日、周数据参数选择器
     */
    private DeviceChartPickerStruct formatChartPickerStruct() {
        // Day entries are appended before week entries. With n entities, indices 0..n-1 are day
        // and n..2n-1 are week, and each pair shares an icon because the icon depends only on
        // position and count.
        List<DeviceChartPickerStruct.PDescriptor> pDescriptors = new ArrayList<>();
        //添加日数据
        List<DeviceChartSelectorEntity> historyChartData = parseChartSelector(paramDayAndWeekSelectors);
        if (historyChartData != null && !historyChartData.isEmpty()) {
            List<DeviceChartPickerStruct.PDescriptor> daydescriptor = formatPDescriptorList(historyChartData, Type.PlantChartDate.DAY);
            pDescriptors.addAll(daydescriptor);
        }

        //添加周数据
        if (historyChartData != null && !historyChartData.isEmpty()) {
            List<DeviceChartPickerStruct.PDescriptor> dayPdescriptor = formatPDescriptorList(historyChartData, Type.PlantChartDate.WEEK);
            pDescriptors.addAll(dayPdescriptor);
        }

        // Date descriptors follow the same day-then-week order as the parameter descriptors.
        return new DeviceChartPickerStruct(pDescriptors, formatDDescriptorList());
    }

    private List<DeviceChartPickerStruct.PDescriptor> formatPDescriptorList(List<DeviceChartSelectorEntity> historyChartData, Type.PlantChartDate paramType) {
        List<DeviceChartPickerStruct.PDescriptor> list = new ArrayList<>();
        for (int i = 0; i < historyChartData.size(); i++) {
            // Entries for which formatPDescriptor returns null (a null entity) are dropped, but
            // later entries keep their original index and the original size for icon selection.
            if (formatPDescriptor(historyChartData.get(i), i, historyChartData.size(), paramType) != null) {
                DeviceChartPickerStruct.PDescriptor pDescriptor = formatPDescriptor(historyChartData.get(i), i, historyChartData.size(), paramType);
                list.add(pDescriptor);
            }
        }
        return list;
    }

    /**
     * 构造各个数据项的参数选择表项
     *
     * @param chartEntity 历史表类
     * @param position    列表位置
     * @param selectSize  包含的参数总数
     * @param paramType   日期类型
     * @return PDescriptor
     */
    private DeviceChartPickerStruct.PDescriptor formatPDescriptor(DeviceChartSelectorEntity chartEntity, int position, int selectSize, Type.PlantChartDate paramType) {
        if (chartEntity == null)
            return null;
        int itemResourceItem = formatChartItemResourceItem(position, selectSize);//图标

        String pKey = chartEntity.getKey();
        int unitKey = chartEntity.getUnitKey();
        String unitStr = chartEntity.getUnit();
        // The display name comes from the activity's parameter map. It falls back to the name in
        // the selector JSON when the map or key is null, the key has no entry, or the mapped name
        // is empty.
        InverterParamBean paramBean = ammeterParamsMaps == null || pKey == null ? null : ammeterParamsMaps.get(pKey);
        String paramName = paramBean == null ? "" : paramBean.getName();
        if (paramName == null || paramName.equals(""))
            paramName = chartEntity.getName();

        List<DeviceChartPickerStruct.PDescriptor.TypeParam> typeParamList = new ArrayList<>();
        // Each descriptor carries exactly one TypeParam, whose only action depends on paramType.
        typeParamList.add(forTypeParam(paramName, chartEntity.getKey(), unitKey, paramType));//构造条目内容
        return new DeviceChartPickerStruct.PDescriptor(typeParamList, itemResourceItem, unitKey, unitStr, paramType);
    }

    /**
     * 构造选择器Item内容
     *
     * @param orgParam  源数据
     * @param pKey      对应数据key
     * @param unitKey   数据单位key
     * @param paramType 类型
     * @return TypeParam
     */
    private DeviceChartPickerStruct.PDescriptor.TypeParam forTypeParam(String orgParam, String pKey, int unitKey, Type.PlantChartDate paramType) {
        // The label map holds one entry keyed by the current language code. The key is passed
        // twice, and unit convertibility is decided by UnitUtil from the unit key.
        return new DeviceChartPickerStruct.PDescriptor.TypeParam(formatItemMap(AppUtil.getLan_(mPActivity), orgParam), pKey, formatActionList(paramType), UnitUtil.checkIsCanConvertUnitFromUnitKey(unitKey), pKey);
    }

    /**
     * 构造条目列表等信息
     *
     * @param paramType 类型
     * @return DateAction
     */
    private List<DeviceChartPickerStruct.PDescriptor.TypeParam.DateAction> formatActionList(Type.PlantChartDate paramType) {
        List<DeviceChartPickerStruct.PDescriptor.TypeParam.DateAction> list = new ArrayList<>();
        // Any PlantChartDate other than DAY or WEEK yields an empty action list.
        if (paramType == Type.PlantChartDate.DAY) {
            list.add(formatDayDateAction());
        } else if (paramType == Type.PlantChartDate.WEEK) {
            list.add(formatWeekDateAction());
        }
        return list;
    }

    /**
     * 构造条目选择action
     *
     * @return DateAction
     */
    private DeviceChartPickerStruct.PDescriptor.TypeParam.DateAction formatDayDateAction() {
        // Day and week actions share every argument except the final one, which is 1 here and 2
        // for week.
        return new DeviceChartPickerStruct.PDescriptor.TypeParam.DateAction(1, true, false, 900, 1);
    }

    private DeviceChartPickerStruct.PDescriptor.TypeParam.DateAction formatWeekDateAction() {
        return new DeviceChartPickerStruct.PDescriptor.TypeParam.DateAction(1, true, false, 900, 2);
    }

    private Map<String, String> formatItemMap(String lan, String item) {
        Map<String, String> map = new HashMap<>();
        map.put(lan, item);
        return map;
    }

    private List<DeviceChartPickerStruct.DDescriptor> formatDDescriptorList() {
        List<DeviceChartPickerStruct.DDescriptor> ddList = new ArrayList<>();
        // Date labels come from string resources and are keyed by language like the parameter
        // labels.
        DeviceChartPickerStruct.DDescriptor dayDDescriptor = new DeviceChartPickerStruct.DDescriptor(formatDayDateMap(), Type.PlantChartDate.DAY);
        DeviceChartPickerStruct.DDescriptor weekDDescriptor = new DeviceChartPickerStruct.DDescriptor(formatWeekDateMap(), Type.PlantChartDate.WEEK);

        ddList.add(dayDDescriptor);
        ddList.add(weekDDescriptor);
        return ddList;
    }

    private Map<String, String> formatDayDateMap() {
        Map<String, String> map = new HashMap<>();
        map.put(AppUtil.getLan_(mPActivity), mAppContext.getResources().getString(R.string.station_chart_param_picker_1));
        return map;
    }

    private Map<String, String> formatWeekDateMap() {
        Map<String, String> map = new HashMap<>();
        map.put(AppUtil.getLan_(mPActivity), mAppContext.getResources().getString(R.string.station_chart_param_picker_2));
        return map;
    }

    /**
     * 处理行条数据
     *
     * @param paramDaySelector 数据参数
     * @return List<DeviceChartSelectorEntity>
     */
    private List<DeviceChartSelectorEntity> parseChartSelector(String paramDaySelector) {
        // Never returns null: null input, a null parse result or an empty array all give an empty
        // list.
        List<DeviceChartSelectorEntity> paramDayList = new ArrayList<>();
        if (paramDaySelector == null)
            return paramDayList;

        try {
            JSONArray jsonArray = JSON.parseArray(paramDaySelector);
            if (jsonArray == null || jsonArray.isEmpty())
                return paramDayList;

            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                // The unit is read twice: once converted into a unit key by UnitUtil, and once
                // kept as raw text with null mapped to "".
                DeviceChartSelectorEntity selector = new DeviceChartSelectorEntity(
                        obj.getString("key"),
                        obj.getString("name"),
                        UnitUtil.parseUnitKeyByStr(obj.getString("unit"), mPActivity),//获取单位
                        obj.getString("unit") == null ? "" : obj.getString("unit"),
                        obj.getString("value")//paramValue
                );
                paramDayList.add(selector);
            }
        } catch (JSONException e) {
            ExceptionUtil.handleException(e);
        }
        return paramDayList;
    }

    /**
     * usedChartItemResource
     *
     * @param position 项列表位置
     * @param total    参数总数
     * @return 参数项对应的图标和文字
     * @link Type.ChartItemResource
     */
    private int formatChartItemResourceItem(int position, int total) {
        // Maps a parameter position to an icon index when parameters may outnumber resources.
        // Example with 6 resources and 8 parameters: sizeHalf = ceil(8/2) = 4 and indexHalf = 3.
        // Position 2 gives 2 % 3 = 2. Position 5 gives (5 % 4) % 6 = 1, which is below 3, so it
        // becomes 4. Position 7 gives 3 and stays 3.
        int size = Type.ChartItemResource.values().length;
        int result;
        if (size == 0) {
            result = 0;
        } else if (size >= total) {
            result = position;
        } else {
            // Otherwise the first half of the positions cycles through the lower half of the
            // resources, and the second half is pushed into the upper half.
            int sizeHalf = (int) Math.ceil(((double) total) / 2);
            int indexHalf = size / 2;
            if (position >= sizeHalf) {
                result = (position % sizeHalf) % size;
                if (result < indexHalf)
                    result += indexHalf;
            } else {
                result = position % indexHalf;
            }
        }
        return result;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Once a chart has been drawn, showing the fragment again no longer rebuilds it.
        if (!hidden && isFirst) {
            updateUI();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // updateUI only re-reads state the activity already holds, without a network call, so the
        // spinner is stopped straight away.
        layoutRefresh.setRefreshing(false);
        updateUI();
    }
}
