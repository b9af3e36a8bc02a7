/*
 * Shows a device's chart pages in a pull-to-refresh pager, together with a unit label and a date
 * and parameter picker. init must be called first: it stores the device and company ids and sets
 * up the picker. Each picker choice either requests data through chartDataHelper or adds an empty
 * placeholder page. Pulling down requests the previous period and pulling up requests the next
 * one. The helper's success callback adds the page to the adapter, clearing it first when the
 * item, date key or appointed-date flag changed. Page selection and new data both refresh the unit
 * label and picker dates and notify pageDataChangedListener.
 */
package com.draradex.solarmanpro.view.chart;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.handmark.pulltorefresh.extras.viewpager.PullToRefreshViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.adapter.DeviceChartPageAdapter;
import com.draradex.solarmanpro.base.AbsFrameLayout;
import com.draradex.solarmanpro.base.MyApplication;
import com.draradex.solarmanpro.bean.chart.BaseChartParam;
import com.draradex.solarmanpro.bean.chart.DeviceChartPageData;
import com.draradex.solarmanpro.bean.chart.DeviceChartParam;
import com.draradex.solarmanpro.bean.chart.DeviceChartReqParam;
import com.draradex.solarmanpro.chart.ChartUtil;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.help.DeviceChartDataHelper;
import com.draradex.solarmanpro.help.OnPageDataReceiveListener;
import com.draradex.solarmanpro.util.BigDecimalUtil;
import com.draradex.solarmanpro.util.DateTimeUtil;
import com.draradex.solarmanpro.util.DeviceChartUtil;
import com.draradex.solarmanpro.util.MathUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.view.devicechartpicker.DeviceChartParamPicker;
import com.draradex.solarmanpro.view.devicechartpicker.bean.DeviceChartPickerStruct;

import java.util.Date;

public class DeviceChartView extends AbsFrameLayout<AbstractActivity> {
    private PullToRefreshViewPager viewPager;
    private TextView tvChartUnit;
    private DeviceChartParamPicker paramPicker;

    private DeviceChartDataHelper chartDataHelper;
    private DeviceChartPageAdapter adapter;
    private ViewPagerChartEventListener<DeviceChartPageData> pageDataChangedListener;

    /**
     * Records which pull started the pending request, and onSuccess jumps to the last page only
     * for TO_RIGHT. Picker requests do not reset it, so they inherit the direction of the last
     * pull.
     */
    private Type.ViewPagerDirection vpState = Type.ViewPagerDirection.TO_LEFT;

    private String deviceId;
    private String companyId;
    /**
     * Defaults to 1 until init replaces it.
     */
    private int deviceType = 1;

    public DeviceChartView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);

        inflate(getContext(), R.layout.chart_view_layout, this);
        tvChartUnit = (TextView) findViewById(R.id.tvChartUnit);
        viewPager = (PullToRefreshViewPager) findViewById(R.id.view_pager);
        paramPicker = (DeviceChartParamPicker) findViewById(R.id.picker);

        viewPager.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ViewPager>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ViewPager> refreshView) {
                // With no page there is nothing to roll back from, so the refresh is closed at
                // once to stop the spinner.
                DeviceChartPageData chartPageData = getCurrentPageData();
                if(chartPageData != null){
                    vpState = Type.ViewPagerDirection.TO_LEFT;
                    DeviceChartReqParam reqParam = chartPageData.getReqParam();
                    // This clears the flag on the param object held by the current page. onSuccess
                    // then appends the result instead of clearing the adapter as it does for a
                    // fresh date pick.
                    reqParam.getChartParam().setAppointedDate(false);
                    DeviceChartReqParam newReqParam = new DeviceChartReqParam(reqParam.getChartParam(),
                            DeviceChartUtil.rollPrevDate(reqParam.getRequestDate(), reqParam.getChartParam().getDateKey()),
                            deviceId, companyId);
                    // The refresh is closed by the helper's onFinish, not here.
                    chartDataHelper.reqData(newReqParam);
                }else {
                    viewPager.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ViewPager> refreshView) {
                DeviceChartPageData chartPageData = getCurrentPageData();
                if(chartPageData != null){
                    DeviceChartReqParam reqParam = chartPageData.getReqParam();
                    reqParam.getChartParam().setAppointedDate(false);
                    // A request is made only when a later period exists. Otherwise a toast is
                    // shown and the refresh is closed immediately.
                    if(DeviceChartUtil.hasNextDateByNext(reqParam.getRequestDate(), reqParam.getChartParam().getDateKey())){
                        vpState = Type.ViewPagerDirection.TO_RIGHT;
                        DeviceChartReqParam newReqParam = new DeviceChartReqParam(reqParam.getChartParam(),
                                DeviceChartUtil.rollNextDate(reqParam.getRequestDate(), reqParam.getChartParam().getDateKey()),
                                deviceId, companyId);
                        chartDataHelper.reqData(newReqParam);
                    }else {
                        ToastUtil.showViewToastShort(mPActivity,
                                mAppContext.getString(R.string.devicechartview_2), -1);
                        viewPager.onRefreshComplete();
                    }
                }else {
                    viewPager.onRefreshComplete();
                }
            }
        });
        viewPager.getRefreshableView().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                DeviceChartPageData chartPageData = adapter.getItem(position);
                DeviceChartParam dp = chartPageData.getReqParam().getChartParam();
                // The maximum of the page's points chooses the unit text through parseUnit.
                float maxV = ChartUtil.getMaxValue(chartPageData.getPointerDatas());
                // unit key 7: temperature, converted when the user prefers Fahrenheit
                if(dp.getUnitKey() == 7 &&
                        SharedPrefUtil.getInt(MyApplication.getAppContext(), SharedPreKey.TEMP_UNIT, 0) == 1){
                    // Only this maximum, which is used to pick the unit text, is converted here.
                    maxV = MathUtil.tempConverterCToF(maxV);
                }
                // unit key 12: ratio shown as percentage
                if(dp.getUnitKey() == 12){
                    // For example, a maximum of 0.5 becomes 50 before the unit is chosen.
                    maxV = BigDecimalUtil.multiplyFloat(maxV, 100.0F);
                }
                String unitStr = DeviceChartUtil.parseUnit(dp.getUnitKey(), maxV, getContext());
                tvChartUnit.setText(unitStr);
                // Keeps the picker's date range in step with the page the user swiped to.
                paramPicker.updateDate(chartPageData.getStartDate(), chartPageData.getEndDate(), dp.getDateKey());
                if(pageDataChangedListener != null){
                    pageDataChangedListener.onPageDataChanged(chartPageData);
                }
            }
        });
        chartDataHelper = new DeviceChartDataHelper(mPActivity,
                new OnPageDataReceiveListener<DeviceChartPageData>() {
                    @Override
                    public void onSuccess(DeviceChartPageData data) {
                        // The new data is compared with the page currently shown. When no page is
                        // shown, it is simply appended.
                        DeviceChartPageData currentData = getCurrentPageData();
                        DeviceChartParam currentParam = data.getReqParam().getChartParam();
                        if(currentData != null){
                            DeviceChartParam oldParam = currentData.getReqParam().getChartParam();
                            // A different item, a different date key or a picked date empties the
                            // pager, so pages of different charts or unrelated dates never sit
                            // side by side.
                            if(!oldParam.getItem().equals(currentParam.getItem()) ||
                                    oldParam.getDateKey() != currentParam.getDateKey() || currentParam.isAppointedDate()){
                                adapter.clear();
                            }
                        }
                        adapter.addChartPageData(data);
                        if (vpState == Type.ViewPagerDirection.TO_RIGHT) {
                            ((ViewPager) viewPager.getRefreshableView()).setCurrentItem(adapter.getCount() - 1, false);
                        }
                        // Here the unit is parsed from the raw maximum, with no temperature or
                        // percentage conversion.
                        float maxV = ChartUtil.getMaxValue(data.getPointerDatas());
                        String unitStr = DeviceChartUtil.parseUnit(currentParam.getUnitKey(), maxV, getContext());
                        tvChartUnit.setText(unitStr);

                        paramPicker.updateDate(data.getStartDate(), data.getEndDate(), currentParam.getDateKey());

                        if(pageDataChangedListener != null){
                            pageDataChangedListener.onPageDataChanged(data);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This is what ends the pull spinner for every request the pull handlers
                        // start.
                        viewPager.onRefreshComplete();
                    }
                });
        // Chart taps on any page are forwarded to pageDataChangedListener; long presses do
        // nothing.
        adapter = new DeviceChartPageAdapter(getContext(), new ChartGuestListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                if(pageDataChangedListener != null){
                    // The cast needs each entry's data to be a String or null, or it throws.
                    pageDataChangedListener.onChartValueSelected(e.getVal(), (String) e.getData());
                }
            }

            @Override
            public void onNothingSelected() {
                if(pageDataChangedListener != null){
                    pageDataChangedListener.onChartNothingSelected();
                }
            }

            @Override
            public void onLongPressed(float yValue, String valueInfo) {

            }
        });
        viewPager.getRefreshableView().setAdapter(adapter);
    }


    /**
     * Stores the ids and device type, then sets up the picker with today's date. The callback
     * given here runs for every parameter choice. currentDate is used only when a choice asks for
     * a refresh.
     */
    public void init(int deviceType, DeviceChartPickerStruct struct, String deviceId, String companyId,
                     boolean refreshPickerData, int pickerDatePos, int pickerDataPos, int pickerDataParamPos,
                     Date currentDate){
        this.deviceId = deviceId;
        this.companyId = companyId;
        this.deviceType = deviceType;
        if(chartDataHelper != null){
            chartDataHelper.setDeviceType(deviceType);
        }
        paramPicker.init(struct, pickerDatePos, pickerDataPos, pickerDataParamPos,
                DateTimeUtil.getCurrentDate(),
                new DeviceChartParamPicker.ParamChoosedListener() {
            @Override
            public void onParamChoosed(DeviceChartParam param, boolean refreshRequest) {
                if(param != null){
                    // The TOTAL date key has no neighbouring periods, so pulling is switched off;
                    // every other key allows both directions.
                    if(param.getDateKey() == Type.PlantChartDate.TOTAL){
                        viewPager.setMode(PullToRefreshBase.Mode.DISABLED);
                    }else {
                        viewPager.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    // A missing data key or item means there is nothing to request. Instead, a
                    // placeholder page with empty text and null points is added, the unit shows
                    // "--" and the picker shows the dates. This happens only when a page already
                    // exists; with an empty pager nothing changes.
                    if(!StringUtil.isStringValueValid(param.getDataKey())
                            || !StringUtil.isStringValueValid(param.getItem())){
                        // The date is chosen in this order: currentDate on a refresh when one was
                        // given, then the param's own date, then today.
                        Date date = param.getRequestDate();
                        if(refreshRequest && currentDate != null){
                            date = currentDate;
                        }else if(date == null){
                            date = DateTimeUtil.getCurrentDate();
                        }
                        DeviceChartReqParam reqParam = new DeviceChartReqParam(param, date, DeviceChartView.this.deviceId, DeviceChartView.this.companyId);

                        DeviceChartPageData localData = getCurrentPageData();
                        if(localData != null && adapter != null){
                            DeviceChartParam oldParam = localData.getReqParam().getChartParam();
                            if(!oldParam.getItem().equals(param.getItem()) ||
                                    oldParam.getDateKey() != param.getDateKey() || param.isAppointedDate()){
                                adapter.clear();
                            }
                            Date start = date;
                            Date end = date;
                            // For the WEEK key the placeholder spans Monday to Sunday of the
                            // date's week; other keys use the single date for both ends.
                            if(param.getDateKey() == Type.PlantChartDate.WEEK){
                                start = DateTimeUtil.getMondayInWeek(date);
                                end = DateTimeUtil.getSunDayInWeek(date);
                            }
                            DeviceChartPageData newPageData = new DeviceChartPageData(reqParam, "",
                                    null, start, end);
                            adapter.addChartPageData(newPageData);

                            tvChartUnit.setText("--");
                            paramPicker.updateDate(start, end, param.getDateKey());
                        }
                    }else {
                        Date date = param.getRequestDate();
                        if(refreshRequest && currentDate != null){
                            date = currentDate;
                        }else if(date == null){
                            date = DateTimeUtil.getCurrentDate();
                        }
                        DeviceChartReqParam reqParam = new DeviceChartReqParam(param, date, DeviceChartView.this.deviceId, DeviceChartView.this.companyId);
                        // The result reaches onSuccess, which adds it as a page.
                        chartDataHelper.reqData(reqParam);
                        if(pageDataChangedListener != null){
                            pageDataChangedListener.onParamChanged(param);
                        }
                    }
                }
            }
        });
    }

    /**
     * Reloads the current chart for the given date by emptying the pager and then requesting. It
     * does nothing when no page is shown.
     */
    public void doReqData(Date date){
        DeviceChartReqParam reqParam = getCurrentReqParam();
        if(reqParam != null){
            reqParam = new DeviceChartReqParam(reqParam.getChartParam(), date, this.deviceId, this.companyId);
            adapter.clear();
            chartDataHelper.reqData(reqParam);
        }
    }

    public DeviceChartReqParam getCurrentReqParam(){
        DeviceChartPageData chartPageData = getCurrentPageData();
        if(chartPageData != null){
            return chartPageData.getReqParam();
        }else {
            return null;
        }
    }

    public DeviceChartPageData getCurrentPageData(){
        // Callers in this class treat a null result as no page being shown.
        return adapter.getItem(viewPager.getRefreshableView().getCurrentItem());
    }

    /**
     * Accepts the no-op base class, so callers override only the callbacks they need.
     */
    public void setOnPageDataChangedListener(SimpleViewPagerChartEventListener pageDataChangedListener) {
        this.pageDataChangedListener = pageDataChangedListener;
    }

    public int getCurrentDatePos(){
        return paramPicker.getCurrentDatePos();
    }

    public int getCurrentTypePos(){
        return paramPicker.getCurrentTypePos();
    }

    public int getCurrentTypeParamPos(){
        return paramPicker.getCurrentTypeParamPos();
    }

    /**
     * Every callback is empty, so a subclass can override just the events it cares about.
     */
    public static class SimpleViewPagerChartEventListener implements ViewPagerChartEventListener<DeviceChartPageData> {
        @Override
        public void onLongPressed(float yValue, String valueInfo) {

        }

        @Override
        public void onChartValueSelected(float yValue, String valueInfo) {

        }

        @Override
        public void onChartNothingSelected() {

        }

        @Override
        public void onParamChanged(BaseChartParam param) {

        }

        @Override
        public void onPageDataChanged(DeviceChartPageData chartPageData) {

        }
    }
}
