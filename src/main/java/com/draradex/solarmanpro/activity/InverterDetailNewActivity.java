/*
 * Shows one inverter's header, real-time values, information and history chart, all built from a
 * single detail request. onCreate reads the launch extras and, when no company id came in, takes
 * the signed-in user's. initView wires the views and starts a pull-to-refresh; its listener calls
 * doGetDetail, which stores the reply in detail and calls updateUI to rebuild the header and the
 * three tabs. The more button stays hidden until a detail with at least one menu entry arrives. A
 * successful rename result or delete sets INVERTER_LIST_DIRTY in shared preferences so the device
 * lists reload.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.view.RefreshInnerNestedScrollView;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.bean.GridPopEntity;
import com.draradex.solarmanpro.bean.InverterEntity;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.bean.device.InverterRealTimeEntity;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.InverterServiceImpl;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterDetailRetBean;
import com.draradex.solarmanpro.pop.GridPop;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.DateTimeUtil;
import com.draradex.solarmanpro.util.DeviceUtil;
import com.draradex.solarmanpro.util.ExceptionUtil;
import com.draradex.solarmanpro.util.JsonUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.UnitUtil;
import com.draradex.solarmanpro.view.InverterInfoItemView;
import com.draradex.solarmanpro.view.InverterRealTimeItemView;
import com.draradex.solarmanpro.view.chart.DeviceChartView;
import com.draradex.solarmanpro.view.devicechartpicker.bean.DeviceChartPickerStruct;
import com.draradex.solarmanpro.widget.InverterTabIndicator;
import com.draradex.solarmanpro.widget.SubScrollView;
import com.draradex.solarmanpro.widget.SubTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Detail of one inverter: a header (status, name, serial, last update, present power) over three
 * tabs, its real-time values, its information and its history chart (day, week, month, year,
 * total). The "more" menu renames it, opens its plant or logger, creates a work order or, opened
 * from a plant, moves it to the plant's recycle bin.
 */
public class InverterDetailNewActivity extends AbstractActivity {

    /** Request code of the rename screen (EditDeviceActivity.startFromInverter). */
    private static final int REQUEST_EDIT = 18;

    private ImageView ivStatus;
    private SubTextView tvName;
    private SubTextView tvSn;
    private SubTextView tvDate;
    private SubTextView tvPower;
    private View btnMore;
    private View lyRoot;
    private SubScrollView scrollView;
    private InverterTabIndicator indicator;
    private LinearLayout lyRealTime;
    private LinearLayout lyInfo;
    private FrameLayout lyChart;

    /**
     * Empty unless a plant's list opened the screen or updateUI later finds a valid plant id in
     * the detail; rename, work order and delete read it.
     */
    private String plantId = "";
    /**
     * Passed to the chart and to the logger screen; it is filled from the user record when the
     * extras carry none.
     */
    private String companyId = "";
    /**
     * Must parse to a positive long, or doGetDetail sends no request.
     */
    private String deviceId = "";
    private String deviceName = "";
    /**
     * Status code for the status icon; 2 is used when the extras carry none, and the value is kept
     * when the detail's state does not parse.
     */
    private int deviceState = 2;
    private boolean isCanCreateOrder = true;
    /** Deleting is offered only when the plant's device list opened this screen (a plantId came in). */
    private boolean isCanDelete = false;
    /**
     * Null until the first successful fetch. The menu code depends on it, and formatPopData
     * returns nothing while it is null, so toItemClick only runs once a detail is present.
     */
    private GetInverterDetailRetBean.DeviceWapperBean detail;
    private GridPop mGridPop;

    /** From a logger's device list after a scan. */
    public static void startFrom(Activity activity, String deviceId, String deviceName) {
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        bundle.putString("deviceName", deviceName);
        AppUtil.startActivity_(activity, InverterDetailNewActivity.class, bundle);
    }

    /** From an alert's detail. */
    public static void startFrom(Activity activity, String deviceId, String deviceName, boolean isCanCreateOrder) {
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        bundle.putString("deviceName", deviceName);
        bundle.putBoolean("isCanCreateOrder", isCanCreateOrder);
        AppUtil.startActivity_(activity, InverterDetailNewActivity.class, bundle);
    }

    /** From a plant's device list. */
    public static void startFrom(Activity activity, String plantId, String deviceId, String deviceName, boolean isCanCreateOrder) {
        Bundle bundle = new Bundle();
        bundle.putString("plantId", plantId);
        bundle.putString("deviceId", deviceId);
        bundle.putString("deviceName", deviceName);
        bundle.putBoolean("isCanCreateOrder", isCanCreateOrder);
        AppUtil.startActivity_(activity, InverterDetailNewActivity.class, bundle);
    }

    /** From a logger's or the account's device list, with the known status code. */
    public static void startFrom(Activity activity, String companyId, String deviceId, String deviceName, String deviceState,
                                 boolean isCanCreateOrder) {
        Bundle bundle = new Bundle();
        bundle.putString("companyId", companyId);
        bundle.putString("deviceId", deviceId);
        bundle.putString("deviceName", deviceName);
        // The status arrives as text and is stored as an int, with 2 given to the parser as the
        // fallback.
        bundle.putInt("deviceState", StringUtil.getIntValue(deviceState, 2));
        bundle.putBoolean("isCanCreateOrder", isCanCreateOrder);
        AppUtil.startActivity_(activity, InverterDetailNewActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inverter_detail_new_activity);
        // Without extras every field keeps its declared default.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            plantId = bundle.getString("plantId", "");
            companyId = bundle.getString("companyId", "");
            deviceId = bundle.getString("deviceId", "");
            deviceName = bundle.getString("deviceName", "");
            deviceState = bundle.getInt("deviceState", 2);
            isCanCreateOrder = bundle.getBoolean("isCanCreateOrder", true);
        }
        // Set once from the launch plantId only, so a plant id that updateUI takes from the detail
        // later never enables delete.
        isCanDelete = !"".equals(plantId);
        if ("".equals(companyId)) {
            UserBean userBean = UserDao.getInStance().getUserBean();
            if (userBean != null) {
                // Appending "" turns the numeric company id into the string the chart and logger
                // screens take.
                companyId = userBean.getCompanyId() + "";
            }
        }
        initView();
    }

    private void initView() {
        lyRoot = findViewById(R.id.ly_root);
        ivStatus = findViewById(R.id.iv_status);
        tvName = findViewById(R.id.tv_name);
        tvSn = findViewById(R.id.tv_sn);
        tvDate = findViewById(R.id.tv_date);
        tvPower = findViewById(R.id.tv_power);
        btnMore = findViewById(R.id.btn_more);
        scrollView = findViewById(R.id.scrollView);
        indicator = findViewById(R.id.indicator);
        lyRealTime = findViewById(R.id.lyRealTime);
        lyInfo = findViewById(R.id.lyInfo);
        lyChart = findViewById(R.id.lyChart);

        // Before any detail arrives, a blank name from the extras shows the inverter type label
        // instead.
        tvName.setText(StringUtil.formatStr(deviceName, getString(R.string.deviceutil_type_inverter)));
        ivStatus.setImageResource(DeviceUtil.getInverterStatusIcon(deviceState));
        // updateUI shows the button again once formatPopData yields entries.
        btnMore.setVisibility(View.GONE);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.finish_(mPActivity);
            }
        });
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });
        indicator.setIndicatorListener(new InverterTabIndicator.IndicatorClickedListener() {
            @Override
            public void onIndicatorClicked(int index) {
                showTab(index);
            }
        });
        // Starts on the real-time tab, so only lyRealTime is visible.
        showTab(0);
        // This listener is the only path to doGetDetail, both for a pull by the user and for
        // gotoRefresh.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RefreshInnerNestedScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RefreshInnerNestedScrollView> refreshView) {
                doGetDetail();
            }
        });
        // Starts the first load through the refresh listener.
        gotoRefresh();
    }

    private void gotoRefresh() {
        // setRefreshing does nothing while a refresh is already running, so that refresh is ended
        // first to make sure a new request is sent.
        if (scrollView.isRefreshing()) {
            scrollView.onRefreshComplete();
        }
        scrollView.setRefreshing();
    }

    /** Shows tab 0 (real-time values), 1 (information) or 2 (history chart). */
    private void showTab(int index) {
        // Exactly one container is visible for index 0 to 2; any other index hides all three.
        lyRealTime.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        lyInfo.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        lyChart.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
    }

    private void doGetDetail() {
        // A missing or non-numeric id sends nothing; the spinner still has to stop.
        if (StringUtil.getLongValue(deviceId, -1L) <= 0L) {
            scrollView.onRefreshComplete();
            return;
        }
        // The app language is sent as an int, so the server can localize the parameter names.
        InverterServiceImpl.getInverterDetail(StringUtil.getLongValue(deviceId), AppUtil.getLanInt(mAppContext), mPActivity)
                .subscribe(new CommonSubscriber<GetInverterDetailRetBean>(mPActivity) {
                    @Override
                    protected void onRightReturn(GetInverterDetailRetBean retBean) {
                        // A null reply or wrapper leaves the previous detail and screen unchanged.
                        if (retBean != null && retBean.getDeviceWapper() != null) {
                            detail = retBean.getDeviceWapper();
                            updateUI();
                        }
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Stops the spinner once the request ends, whatever gate the reply passed.
                        scrollView.onRefreshComplete();
                    }
                });
    }

    private void updateUI() {
        // Only a valid id overwrites plantId, so an id from the launch extras survives a detail
        // that has none.
        if (StringUtil.isStringValueValid(detail.getPlantId())) {
            plantId = detail.getPlantId();
        }
        // An unparsable state keeps the current code, so the icon does not change.
        deviceState = StringUtil.getIntValue(detail.getState(), deviceState);
        deviceName = StringUtil.formatStr(detail.getDeviceName(), getString(R.string.deviceutil_type_inverter));
        tvName.setText(deviceName);
        tvSn.setText(StringUtil.formatStr(detail.getSn()));
        ivStatus.setImageResource(DeviceUtil.getInverterStatusIcon(deviceState));
        // No update date shows "--". Otherwise the time is computed in the device's default time
        // zone, and a null result picks a different string resource from a formatted one.
        if (!StringUtil.isStringValueValid(detail.getUpdateDate())) {
            tvDate.setText("--");
        } else {
            String updateTime = DeviceUtil.calculateUpdateTime(detail.getUpdateDate(), TimeZone.getDefault());
            tvDate.setText(updateTime == null ? getString(R.string.inverter_detail_new_activity_16)
                    : String.format(getString(R.string.inverter_detail_new_activity_17), updateTime));
        }
        // The detail's data field is JSON text; record may be null, and power() handles that.
        InverterEntity record = JsonUtil.parseObject(detail.getData(), InverterEntity.class, false, true);
        // The same power text is shown in the header and in the first cell of tab 0.
        tvPower.setText(power(record));

        updateRealTime(record);
        updateInfo();
        updateChart();
        // For example, a detail without a logger SN or plant id, opened with isCanCreateOrder
        // false and no plantId, leaves the button hidden.
        btnMore.setVisibility(formatPopData().isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Tab 0: the output (power, energy), the grid state and the inverter's other present values. */
    private void updateRealTime(InverterEntity record) {
        // Clears the old groups so each refresh rebuilds the tab instead of appending to it.
        lyRealTime.removeAllViews();
        List<InverterRealTimeEntity.InverterRealTimeGridEntity> output = new ArrayList<>();
        output.add(cell(1, getString(R.string.inverter_detail_power), power(record)));
        // The energy cells use the wrapper's string fields, not the parsed record.
        output.add(cell(2, getString(R.string.inverter_detail_energy_today), energy(detail.getEnergyToday())));
        output.add(cell(3, getString(R.string.inverter_detail_energy_total), energy(detail.getEnergyTotal())));
        // The grid state is derived from the parsed record, which may be null.
        output.add(cell(4, getString(R.string.inverter_detail_grid_state),
                DeviceUtil.inverterGridStatusToString(DeviceUtil.parseInverterStatus(record))));
        addRealTimeGroup(getString(R.string.inverter_detail_output), output);

        List<InverterRealTimeEntity.InverterRealTimeGridEntity> values = new ArrayList<>();
        // A null parameter list adds no cells.
        if (detail.getRealTimeDataPower() != null) {
            for (GetInverterDetailRetBean.ParamBean param : detail.getRealTimeDataPower()) {
                // A valid unit is appended after a space: value "230.1" with unit "V" shows "230.1
                // V". A blank unit appends nothing.
                String unit = StringUtil.isStringValueValid(param.getUnit()) ? " " + param.getUnit() : "";
                // Ids start at 10 and grow with the list (10, 11, ...), which keeps them apart
                // from the output cells 1 to 4.
                values.add(cell(values.size() + 10, param.getName(), StringUtil.formatStr(param.getValue()) + unit));
            }
        }
        // The second group appears only when the detail lists at least one parameter.
        if (!values.isEmpty()) {
            addRealTimeGroup(getString(R.string.inverter_detail_values), values);
        }
    }

    private static InverterRealTimeEntity.InverterRealTimeGridEntity cell(int id, String title, String value) {
        // Only the id, title and value vary; the other constructor arguments are the same for
        // every cell on this screen.
        return new InverterRealTimeEntity.InverterRealTimeGridEntity(id, 0, 0, title, value, false, -1);
    }

    /** The record's AC output power as text with its unit ("--" without one). */
    private String power(InverterEntity record) {
        // A missing record or an invalid power value gives "--". The getter's result is used
        // without a null check.
        if (record == null || !record.getAcOutTotalPower().isValid()) {
            return "--";
        }
        return UnitUtil.parseValueWithUnitFromPower(record.getAcOutTotalPower().value, mAppContext);
    }

    /** An energy in kWh as text with its unit ("--" when not a number). */
    private String energy(String kWh) {
        if (!StringUtil.isStringValueValid(kWh)) {
            return "--";
        }
        // The kWh text is multiplied by 1000 before formatting, so "12.5" is passed as 12500.0.
        return UnitUtil.parseValueWithUnitFromEnergy(StringUtil.getDoubleValue(kWh) * 1000, mAppContext);
    }

    private void addRealTimeGroup(String title, List<InverterRealTimeEntity.InverterRealTimeGridEntity> cells) {
        InverterRealTimeItemView view = new InverterRealTimeItemView(this);
        // The group id is the current child count, so the output group gets 0 and the values group
        // gets 1.
        view.setData(new InverterRealTimeEntity(lyRealTime.getChildCount(), title, cells));
        lyRealTime.addView(view);
    }

    /** Tab 1: what the inverter is and where it works. */
    private void updateInfo() {
        lyInfo.removeAllViews();
        // Uses deviceName as updateUI formatted it, so a blank name shows the type label; the
        // other rows pass the detail's raw values.
        addInfo(R.string.inverter_detail_info_name, deviceName);
        addInfo(R.string.inverter_detail_info_sn, detail.getSn());
        addInfo(R.string.inverter_detail_info_model, detail.getModelName());
        addInfo(R.string.inverter_detail_info_logger, detail.getDataloggerSn());
        addInfo(R.string.inverter_detail_info_plant, detail.getPlantName());
    }

    private void addInfo(int titleRes, String desc) {
        InverterInfoItemView view = new InverterInfoItemView(this);
        view.update(getString(titleRes), desc);
        lyInfo.addView(view);
    }

    /** Tab 2: a new chart over the periods the detail's selector lists offer. */
    private void updateChart() {
        // descriptors holds one parameter button per selector entry; dates holds one period button
        // per period that has entries.
        List<DeviceChartPickerStruct.PDescriptor> descriptors = new ArrayList<>();
        List<DeviceChartPickerStruct.DDescriptor> dates = new ArrayList<>();
        // DAY and WEEK both read the day selectors, so a detail with day selectors gets both
        // periods; the DateAction arguments are fixed per period.
        addPeriod(descriptors, dates, detail.getParamDaySelectors(), Type.PlantChartDate.DAY,
                new DeviceChartPickerStruct.PDescriptor.TypeParam.DateAction(1, true, false, 900, 1));
        addPeriod(descriptors, dates, detail.getParamDaySelectors(), Type.PlantChartDate.WEEK,
                new DeviceChartPickerStruct.PDescriptor.TypeParam.DateAction(1, true, false, 900, 2));
        addPeriod(descriptors, dates, detail.getParamMonthSelectors(), Type.PlantChartDate.MONTH,
                new DeviceChartPickerStruct.PDescriptor.TypeParam.DateAction(2, false, false, 900, 5));
        addPeriod(descriptors, dates, detail.getParamYearSelectors(), Type.PlantChartDate.YEAR,
                new DeviceChartPickerStruct.PDescriptor.TypeParam.DateAction(2, false, false, 900, 4));
        addPeriod(descriptors, dates, detail.getParamAllSelectors(), Type.PlantChartDate.TOTAL,
                new DeviceChartPickerStruct.PDescriptor.TypeParam.DateAction(2, false, false, 900, 0));
        // The old chart is removed before the empty check, so a detail without selectors leaves
        // tab 2 blank instead of showing a stale chart.
        lyChart.removeAllViews();
        if (descriptors.isEmpty()) {
            return;
        }
        // A new chart view is built on every refresh rather than reused.
        DeviceChartView chartView = new DeviceChartView(this, null);
        lyChart.addView(chartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Starts the chart at the current date, converted with the device's default time zone.
        chartView.init(1, new DeviceChartPickerStruct(descriptors, dates), deviceId, companyId, true, 0, 0, 0,
                DateTimeUtil.changeStringFormat(DateTimeUtil.getCurrentDate(), TimeZone.getDefault()));
    }

    /**
     * Adds a period button and one parameter button per selector entry of that period; a period
     * without selectors is left out.
     */
    private void addPeriod(List<DeviceChartPickerStruct.PDescriptor> descriptors, List<DeviceChartPickerStruct.DDescriptor> dates,
                           String selectors, Type.PlantChartDate period,
                           DeviceChartPickerStruct.PDescriptor.TypeParam.DateAction action) {
        JSONArray array;
        try {
            // Null selectors give a null array; malformed JSON is passed to ExceptionUtil and the
            // period is left out, while the other periods still load.
            array = selectors == null ? null : JSON.parseArray(selectors);
        } catch (JSONException e) {
            ExceptionUtil.handleException(e);
            return;
        }
        // An empty array also adds no period button.
        if (array == null || array.isEmpty()) {
            return;
        }
        // Display names are keyed by the current language code, with one entry per map.
        String lan = AppUtil.getLan_(mPActivity);
        int colors = Type.ChartItemResource.values().length;
        // Each selector entry becomes one parameter descriptor; its "key" field serves as both the
        // parameter key and the last TypeParam argument.
        for (int i = 0; i < array.size(); i++) {
            JSONObject selector = array.getJSONObject(i);
            // A missing unit becomes "", which is then mapped to a unit key.
            String unit = selector.getString("unit") == null ? "" : selector.getString("unit");
            int unitKey = UnitUtil.parseUnitKeyByStr(unit, mPActivity);
            Map<String, String> names = new HashMap<>();
            names.put(lan, selector.getString("name"));
            DeviceChartPickerStruct.PDescriptor.TypeParam typeParam = new DeviceChartPickerStruct.PDescriptor.TypeParam(
                    names, selector.getString("key"), Collections.singletonList(action),
                    UnitUtil.checkIsCanConvertUnitFromUnitKey(unitKey), selector.getString("key"));
            descriptors.add(new DeviceChartPickerStruct.PDescriptor(Collections.singletonList(typeParam),
                    colors == 0 ? 0 : i % colors, unitKey, unit, period));
        }
        Map<String, String> periodName = new HashMap<>();
        periodName.put(lan, getString(period.getTextRes()));
        // The period button is added only after at least one parameter, so the pickers never list
        // an empty period.
        dates.add(new DeviceChartPickerStruct.DDescriptor(periodName, period));
    }

    /******************************************************************
     * "more" menu: 1 rename, 2 plant, 3 logger, 4 work order, 5 delete
     ******************************************************************/

    private List<GridPopEntity> formatPopData() {
        List<GridPopEntity> list = new ArrayList<>();
        // With no detail yet the list is empty, which keeps the more button hidden and makes
        // showPop do nothing.
        if (detail == null) {
            return list;
        }
        // Rename needs the logger SN, which toItemClick passes on to the edit screen.
        if (StringUtil.isStringValueValid(detail.getDataloggerSn())) {
            list.add(new GridPopEntity(1, getString(R.string.popupwindow_invert_edit_1), R.drawable.btn_inverter_edit));
        }
        if (StringUtil.isStringValueValid(detail.getPlantId())) {
            list.add(new GridPopEntity(2, getString(R.string.popupwindow_invert_edit_4), R.drawable.btn_inverter_satation));
        }
        if (StringUtil.isStringValueValid(detail.getDataloggerSn())) {
            list.add(new GridPopEntity(3, getString(R.string.popupwindow_invert_edit_5), R.drawable.btn_inverter_collector));
        }
        // Each entry's type number is what toItemClick switches on; list order is grid order.
        if (isCanCreateOrder) {
            list.add(new GridPopEntity(4, getString(R.string.popupwindow_plant_more_5), R.drawable.btn_inverter_order));
        }
        // Delete uses the launch-time flag, not the plant id from the detail.
        if (isCanDelete) {
            list.add(new GridPopEntity(5, getString(R.string.popupwindow_invert_edit_2), R.drawable.btn_inverter_delete));
        }
        return list;
    }

    private void showPop() {
        // Any open popup is closed first, so the rebuilt entries reflect the current detail and
        // flags.
        if (mGridPop != null && mGridPop.isShowing()) {
            mGridPop.dismiss();
        }
        final List<GridPopEntity> entities = formatPopData();
        if (entities.isEmpty()) {
            return;
        }
        mGridPop = new GridPop(mPActivity, entities, -1, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a position beyond the entries list before dispatching.
                if (entities.size() > position) {
                    toItemClick(entities.get(position).getType());
                }
                // The popup closes after every tap, whether or not an action ran.
                mGridPop.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGridPop.dismiss();
            }
        });
        mGridPop.showAtLocation(lyRoot, Gravity.BOTTOM, 0, 0);
    }

    private void toItemClick(int type) {
        switch (type) {
            case 1:
                // plantId may be empty here when neither the extras nor the detail gave one.
                EditDeviceActivity.startFromInverter(mPActivity, deviceId, deviceName, plantId, detail.getDataloggerSn());
                break;
            case 2:
                // The detail's plant id is parsed to a long; the menu only offers this entry when
                // that id is valid.
                PlantMainActivity.startFrom(mPActivity, StringUtil.getLongValue(detail.getPlantId()), isCanCreateOrder);
                break;
            case 3:
                // Opens the logger by its SN; the two empty strings fill the logger screen's other
                // text arguments.
                CollectorDetailActivity.startFrom(mPActivity, companyId, detail.getDataloggerSn(), "", "", isCanCreateOrder);
                break;
            case 4:
                // With a known plant the order form is prefilled with plant, SN, name and logger;
                // otherwise a blank form opens.
                if (StringUtil.isStringValueValid(plantId)) {
                    OrderCreateActivity.startFromByDevice(mPActivity, plantId, StringUtil.formatStr(detail.getPlantName(), ""), "",
                            detail.getSn(), 1, deviceName, detail.getDataloggerSn());
                } else {
                    OrderCreateActivity.startFrom(mPActivity);
                }
                break;
            case 5:
                delInverter();
                break;
            default:
                break;
        }
    }

    /** Moves the inverter to its plant's recycle bin (1 is the inverter's device type code). */
    private void delInverter() {
        // Sends the plant id and the detail's SN; the menu offers this only when the launch extras
        // carried a plantId.
        new PlantServiceImpl(mPActivity).delInverter(plantId, detail.getSn(), 1).subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(BaseRetBean baseRetBean) {
                // On success the inverter lists are marked for reload and this screen closes.
                SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.INVERTER_LIST_DIRTY, true);
                AppUtil.finish_(mPActivity);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to REQUEST_EDIT is handled; any other result is ignored.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            // A missing "ret" extra keeps the old name but still marks the list dirty and reloads.
            if (data != null && data.getStringExtra("ret") != null) {
                deviceName = data.getStringExtra("ret");
                tvName.setText(deviceName);
            }
            // The plant's device list shows the old name until it reloads.
            SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.INVERTER_LIST_DIRTY, true);
            // Reloads the detail so all tabs and the menu are rebuilt from the server's current
            // data.
            gotoRefresh();
        }
    }
}
