/*
 * Builds the meter's history chart from four JSON selector strings held in the host activity's
 * device data: day-and-week, month, year and total. onUpdate pulls the parameter map and device
 * data from the activity. updateUI parses each string and stops if all four are empty; otherwise
 * upDateChartView puts a new DeviceChartView in lyChart and initialises it with the struct from
 * formatChartPickerStruct. That struct pairs one parameter descriptor per selector entry and
 * period with five fixed date descriptors. isFirst lets onHiddenChanged build the chart when the
 * fragment is shown and no chart exists yet.
 */
package com.draradex.solarmanpro.fragment;

import android.os.Bundle;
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
import com.draradex.solarmanpro.activity.AmmeterDetailActivity;
import com.draradex.solarmanpro.base.AbstractFragment;
import com.draradex.solarmanpro.bean.InverterParamBean;
import com.draradex.solarmanpro.bean.chart.DeviceChartSelectorEntity;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.http.api.retBean.GetAmmeterDetailRetBean;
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

public class AmmeterHistoryFragment extends AbstractFragment<AmmeterDetailActivity> {

    @BindView(R.id.lyChart)
    FrameLayout lyChart;


    /**
     * Raw selector JSON copied from deviceWapperBean by updateUI; formatChartPickerStruct parses
     * these again, so it yields no parameter descriptors unless updateUI has stored them first.
     * The day string serves both the day and the week chart.
     */
    private String paramDayAndWeekSelectors;
    private String paramMonthSelectors;
    private String paramYearSelectors;
    private String paramAllSelectors;

    /**
     * Rebuilt on every formatChartPickerStruct call; descriptors are added in day, week, month,
     * year, total order.
     */
    private List<DeviceChartPickerStruct.PDescriptor> pDescriptorList;
    /**
     * Stays true until a chart has been built; updateUI returns early without clearing it, so
     * onHiddenChanged can retry.
     */
    private boolean isFirst = true;
    /**
     * Parameter key to parameter bean from the activity; a bean's non-empty name overrides the
     * selector's own name.
     */
    private Map<String, InverterParamBean> ammeterParamsMaps;
    /**
     * Latest device data from the activity; while null, updateUI does nothing.
     */
    private GetAmmeterDetailRetBean.DeviceWapperBean deviceWapperBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ammeter_history_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // With no activity the fields keep what an earlier call stored, and updateUI still runs
        // against those values.
        if (mPActivity != null) {
            ammeterParamsMaps = mPActivity.getAmmeterParamsMaps();
            deviceWapperBean = mPActivity.getDeviceWapperBean();
        }
        updateUI();
    }

    private void updateUI() {
        // Without device data there is nothing to chart; isFirst stays true so a later call can
        // still build it.
        if (deviceWapperBean == null || isDetached()) return;

        paramDayAndWeekSelectors = deviceWapperBean.getParamDaySelectors();
        paramMonthSelectors = deviceWapperBean.getParamMonthSelectors();
        paramYearSelectors = deviceWapperBean.getParamYearSelectors();
        paramAllSelectors = deviceWapperBean.getParamAllSelectors();

        // Parsed here only to test for emptiness; formatChartPickerStruct parses the same strings
        // again when it builds the struct.
        List<DeviceChartSelectorEntity> deviceChartSelectorEntityDayWeekList = parseChartSelector(paramDayAndWeekSelectors);
        List<DeviceChartSelectorEntity> deviceChartSelectorEntityMonthList = parseChartSelector(paramMonthSelectors);
        List<DeviceChartSelectorEntity> deviceChartSelectorEntityYearList = parseChartSelector(paramYearSelectors);
        List<DeviceChartSelectorEntity> deviceChartSelectorEntityAllList = parseChartSelector(paramAllSelectors);


        // && binds tighter than ||, so this returns if detached or if all four lists are empty.
        // One non-empty list is enough: empty day, week, year and total lists with two month
        // entries still build a chart.
        if (isDetached() || deviceChartSelectorEntityDayWeekList.isEmpty() && deviceChartSelectorEntityMonthList.isEmpty() &&
                deviceChartSelectorEntityYearList.isEmpty() && deviceChartSelectorEntityAllList.isEmpty())return;
        //更新图表控件
        upDateChartView();
        // Cleared only once a chart exists, which stops onHiddenChanged from rebuilding it.
        isFirst = false;
    }

    private void upDateChartView() {
        //当前时间，用于初始化图表控件
        Date currentDate = DateTimeUtil.changeStringFormat(DateTimeUtil.getCurrentDate(),TimeZone.getDefault());

        DeviceChartView deviceChartView = new DeviceChartView(mPActivity,null);

        //清空默认图表控件
        lyChart.removeAllViews();
        lyChart.addView(deviceChartView,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );
        // Apart from the descriptor struct, the chart gets the activity's device and company ids
        // and the start date; the other arguments are fixed literals.
        deviceChartView.
                init(5, formatChartPickerStruct(), mPActivity.getDeviceId_2(), mPActivity.getCompanyId(), true, 0, 0, 0, currentDate);
    }


    //用于初始化图表的参数
    private DeviceChartPickerStruct formatChartPickerStruct(){

        pDescriptorList = new ArrayList<>();

        // The day-and-week list feeds both DAY and WEEK, so each entry yields two descriptors;
        // three entries give six.
        List<DeviceChartSelectorEntity> deviceChartSelectorEntityDayWeekList = parseChartSelector(paramDayAndWeekSelectors);
        //日和周
        if (deviceChartSelectorEntityDayWeekList != null && !deviceChartSelectorEntityDayWeekList.isEmpty()) {
            pDescriptorList.addAll(
                    formatPDescriptorList(deviceChartSelectorEntityDayWeekList, Type.PlantChartDate.DAY)
            );
        }

        if (deviceChartSelectorEntityDayWeekList != null && !deviceChartSelectorEntityDayWeekList.isEmpty()) {
            pDescriptorList.addAll(
                    formatPDescriptorList(deviceChartSelectorEntityDayWeekList, Type.PlantChartDate.WEEK)
            );
        }
        List<DeviceChartSelectorEntity> deviceChartSelectorEntityMonthList = parseChartSelector(paramMonthSelectors);
        //月
        if (deviceChartSelectorEntityMonthList != null && !deviceChartSelectorEntityMonthList.isEmpty()) {
            pDescriptorList.addAll(
                    formatPDescriptorList(deviceChartSelectorEntityMonthList, Type.PlantChartDate.MONTH)
            );
        }
        List<DeviceChartSelectorEntity> deviceChartSelectorEntityYearList = parseChartSelector(paramYearSelectors);
        //年
        if (deviceChartSelectorEntityYearList != null && !deviceChartSelectorEntityYearList.isEmpty()) {
            pDescriptorList.addAll(
                    formatPDescriptorList(deviceChartSelectorEntityYearList, Type.PlantChartDate.YEAR)
            );
        }
        List<DeviceChartSelectorEntity> deviceChartSelectorEntityAllList = parseChartSelector(paramAllSelectors);
        //总
        if (deviceChartSelectorEntityAllList != null && !deviceChartSelectorEntityAllList.isEmpty()) {
            pDescriptorList.addAll(
                    formatPDescriptorList(deviceChartSelectorEntityAllList, Type.PlantChartDate.TOTAL)
            );
        }

        // Date descriptors are always the same five, whichever selector lists were empty.
        return new DeviceChartPickerStruct(pDescriptorList, formatDDescriptorList());
    }



    /**
     * Colour index is computed within one period's list (i from 0 to size-1 against size), so each
     * period restarts the colour sequence. formatPDescriptor runs once to test for null and again
     * to build the added element, so null entries are skipped.
     */
    private List<DeviceChartPickerStruct.PDescriptor> formatPDescriptorList(List<DeviceChartSelectorEntity> s, Type.PlantChartDate type) {
        List<DeviceChartPickerStruct.PDescriptor> resultList = new ArrayList<>();
        for (int i = 0; i < s.size(); i++) {
            if(formatPDescriptor(s.get(i), i, s.size(), type) != null){
                resultList.add(
                        formatPDescriptor(s.get(i), i, s.size(), type)
                );
            }
        }
        return resultList;
    }

    private DeviceChartPickerStruct.PDescriptor formatPDescriptor(DeviceChartSelectorEntity deviceChartSelectorEntity, int i, int count, Type.PlantChartDate type) {

        if(deviceChartSelectorEntity != null){
            int resId = formatChartItemResourceItem(i, count);
            String key = deviceChartSelectorEntity.getKey();
            int unit = deviceChartSelectorEntity.getUnitKey();
            String unitStr = deviceChartSelectorEntity.getUnit();
            String name = "";
            String displayName = "";
            // A name from the activity's parameter map takes precedence when the key is present
            // there.
            if(ammeterParamsMaps != null && key != null){
                InverterParamBean inverterParamBean = ammeterParamsMaps.get(key);
                if(inverterParamBean != null){
                    name = inverterParamBean.getName();
                    displayName = name;
                }
            }
            // Falls back to the selector's JSON name when the map gives none or an empty one; that
            // name may itself be null.
            if(name == null || name.equals("")){
                name = deviceChartSelectorEntity.getName();
                displayName = name;
            }
            // Each descriptor carries exactly one parameter, so one chart series per selector
            // entry and period.
            List<DeviceChartPickerStruct.PDescriptor.TypeParam> list = new ArrayList<>();
            list.add(
                    forTypeParam(displayName, deviceChartSelectorEntity.getKey(), unit, type)
            );
            DeviceChartPickerStruct.PDescriptor pDescriptor = new DeviceChartPickerStruct.PDescriptor(list, resId, unit, unitStr, type);
            return pDescriptor;
        }
        return null;
    }


    /**
     * The name becomes a one-entry map keyed by the current language tag, the key is passed in two
     * positions, and the flag comes from UnitUtil applied to the unit key.
     */
    private DeviceChartPickerStruct.PDescriptor.TypeParam forTypeParam(String name, String key, int unit, Type.PlantChartDate type) {
        return
                new DeviceChartPickerStruct.PDescriptor.TypeParam(
                        formatItemMap(AppUtil.getLan_(mPActivity), name), key,
                        formatActionList(type),
                        UnitUtil.checkIsCanConvertUnitFromUnitKey(unit),
                        key);
    }


    /**
     * One date action for each of the five periods; any other type gives an empty list.
     */
    private List<DeviceChartPickerStruct.PDescriptor.TypeParam.DateAction> formatActionList(Type.PlantChartDate type) {
        List<DeviceChartPickerStruct.PDescriptor.TypeParam.DateAction> dateActionList = new ArrayList<>();
        if(type == Type.PlantChartDate.DAY){
            dateActionList.add(formatDayDateAction());
        }else if(type == Type.PlantChartDate.WEEK){
            dateActionList.add(formatWeekDateAction());
        }else if(type == Type.PlantChartDate.MONTH){
            dateActionList.add(formatMonthDateAction());
        }else if(type == Type.PlantChartDate.YEAR){
            dateActionList.add(formatYearDateAction());
        }else if(type == Type.PlantChartDate.TOTAL){
            dateActionList.add(formatAllDateAction());
        }
        return dateActionList;
    }

    /**
     * Day and week actions differ only in the last argument, 1 versus 2; the other values pass
     * through as they stand.
     */
    private DeviceChartPickerStruct.PDescriptor.TypeParam.DateAction formatDayDateAction() {
        return new DeviceChartPickerStruct.PDescriptor.TypeParam.DateAction(1,true,false,900,1);
    }

    private DeviceChartPickerStruct.PDescriptor.TypeParam.DateAction formatWeekDateAction() {
        return new DeviceChartPickerStruct.PDescriptor.TypeParam.DateAction(1,true,false,900,2);
    }

    /**
     * Month, year and total share the first four arguments and differ only in the last: 5, 4 and
     * 0.
     */
    private DeviceChartPickerStruct.PDescriptor.TypeParam.DateAction formatMonthDateAction() {
        return new DeviceChartPickerStruct.PDescriptor.TypeParam.DateAction(2,false,false,900,5);
    }

    private DeviceChartPickerStruct.PDescriptor.TypeParam.DateAction formatYearDateAction() {
        return new DeviceChartPickerStruct.PDescriptor.TypeParam.DateAction(2,false,false,900,4);
    }

    private DeviceChartPickerStruct.PDescriptor.TypeParam.DateAction formatAllDateAction() {
        return new DeviceChartPickerStruct.PDescriptor.TypeParam.DateAction(2,false,false,900,0);
    }

    /**
     * A single entry from language tag to name, the same shape as the period label maps below.
     */
    private Map<String,String> formatItemMap(String lan, String name) {
        Map<String,String> map = new HashMap<>();
        map.put(lan,name);
        return map;
    }



    /**
     * Always five date descriptors in fixed order day, week, month, year, total, whatever the
     * selector lists held.
     */
    private List<DeviceChartPickerStruct.DDescriptor> formatDDescriptorList() {

        List<DeviceChartPickerStruct.DDescriptor> dDescriptorList = new ArrayList<>();
        DeviceChartPickerStruct.DDescriptor dDescriptorDay = new DeviceChartPickerStruct.DDescriptor(formatDayDateMap(), Type.PlantChartDate.DAY);
        DeviceChartPickerStruct.DDescriptor dDescriptorWeek = new DeviceChartPickerStruct.DDescriptor(formatWeekDateMap(), Type.PlantChartDate.WEEK);
        DeviceChartPickerStruct.DDescriptor dDescriptorMonth = new DeviceChartPickerStruct.DDescriptor(formatMonthDateMap(), Type.PlantChartDate.MONTH);
        DeviceChartPickerStruct.DDescriptor dDescriptorYear= new DeviceChartPickerStruct.DDescriptor(formatYearDateMap(), Type.PlantChartDate.YEAR);
        DeviceChartPickerStruct.DDescriptor dDescriptorAll= new DeviceChartPickerStruct.DDescriptor(formatTotalDateMap(), Type.PlantChartDate.TOTAL);

        dDescriptorList.add(dDescriptorDay);
        dDescriptorList.add(dDescriptorWeek);
        dDescriptorList.add(dDescriptorMonth);
        dDescriptorList.add(dDescriptorYear);
        dDescriptorList.add(dDescriptorAll);

        return dDescriptorList;
    }

    /**
     * Each period label is a string resource keyed by language tag. Resource suffixes do not
     * follow period order: day 1, week 2, month 5, year 3, total 4.
     */
    private Map<String,String> formatDayDateMap() {
        Map<String,String> map = new HashMap<>();
        map.put(AppUtil.getLan_(mPActivity),mAppContext.getResources().getString(R.string.station_chart_param_picker_1));
        return map;
    }

    private Map<String,String> formatWeekDateMap() {
        Map<String,String> map = new HashMap<>();
        map.put(AppUtil.getLan_(mPActivity),mAppContext.getResources().getString(R.string.station_chart_param_picker_2));
        return map;
    }

    private Map<String,String> formatMonthDateMap() {
        Map<String,String> map = new HashMap<>();
        map.put(AppUtil.getLan_(mPActivity),mAppContext.getResources().getString(R.string.station_chart_param_picker_5));
        return map;
    }

    private Map<String,String> formatYearDateMap() {
        Map<String,String> map = new HashMap<>();
        map.put(AppUtil.getLan_(mPActivity),mAppContext.getResources().getString(R.string.station_chart_param_picker_3));
        return map;
    }

    private Map<String,String> formatTotalDateMap() {
        Map<String,String> map = new HashMap<>();
        map.put(AppUtil.getLan_(mPActivity),mAppContext.getResources().getString(R.string.station_chart_param_picker_4));
        return map;
    }


    /**
     * Turns one JSON array string into selector entities and never returns null. A null string
     * gives an empty list. A JSONException goes to ExceptionUtil, and the entities added before it
     * are returned, which is none if the string itself fails to parse.
     */
    private List<DeviceChartSelectorEntity> parseChartSelector(String selectorStr) {
        List<DeviceChartSelectorEntity> resultList = new ArrayList<>();
        //空保护
        if(selectorStr == null) return resultList;
        DeviceChartSelectorEntity deviceChartSelectorEntity;
        try {
            JSONArray jsonArray = JSON.parseArray(selectorStr);
            if(jsonArray != null && (!jsonArray.isEmpty())){
                JSONObject jsonObject;
                for (int i = 0; i < jsonArray.size(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    // Each element supplies key, name, unit and value; the unit text is also
                    // mapped to an int unit key through UnitUtil.
                    deviceChartSelectorEntity =
                            new DeviceChartSelectorEntity(
                                    jsonObject.getString("key"),
                                    jsonObject.getString("name"),
                                    UnitUtil.parseUnitKeyByStr(jsonObject.getString("unit"),mPActivity),
                                    (jsonObject.getString("unit") == null ? "" : jsonObject.getString("unit")),
                                    jsonObject.getString("value")
                            );
                    resultList.add(deviceChartSelectorEntity);
                }
            }
        } catch (JSONException e) {
            ExceptionUtil.handleException(e);
        }
        return resultList;
    }


    /* 从Type.ChartItemResource中选出颜色下标：条目数不超过颜色数时按位置取；
     * 否则前一半条目取前一半颜色，后一半条目取后一半颜色
     * */
    private int formatChartItemResourceItem(int i, int count){
        int length = Type.ChartItemResource.values().length;
        // With no colours defined every item gets index 0.
        if(length == 0){
            return 0;
        }else {
            // Enough colours: the position is the index, so item 3 of 5 with 8 colours gets 3.
            if(length >= count){
                return i;
            }else {
                // More items than colours: items split at ceil(count/2). Suppose 8 colours and 10
                // items: ceil is 5, subLen 4; item 2 gets 2 % 4 = 2, and item 7 gets 7 % 5 = 2,
                // then 2 % 8 = 2, which is below 4 and becomes 6.
                int ceil = (int) Math.ceil((double)count / 2);
                int subLen = length/2;
                if(i >= ceil){
                    i = i % ceil;
                    i = i % length;
                    // Second-half indices below subLen move into the upper half of the colours;
                    // larger ones stay.
                    return i < subLen ? i + subLen : i;
                }else {
                    // First-half items cycle through the lower half of the colours.
                    return i % subLen;
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // Builds the chart on first showing if no chart exists yet, using the stored device data
        // without asking the activity again.
        if(!isHidden && isFirst){
            updateUI();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
