/*
 * Searches the account's inverters or data loggers page by page and opens what the user picks.
 * onCreate reads the company id, the search type (INVERTER when absent) and the configuration
 * flow. initView then picks one adapter for that type and wires the keyboard search key, the
 * list's pulls and item clicks. onViewClicked saves the typed text into keywords and asks doSearch
 * for page 1. Later pulls reuse keywords and pageNo, and doSearch refills the inverters or loggers
 * list and hands it to the matching adapter. A tapped row is dispatched on its class; in
 * COLLECTOR_CONFIG mode, toConfig builds a ConfigParam and opens the step for the logger's type.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.adapter.CollectorListAdapter;
import com.draradex.solarmanpro.adapter.InverterListAdapter;
import com.draradex.solarmanpro.bean.ConfigParam;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.InverterServiceImpl;
import com.draradex.solarmanpro.http.api.ServiceImpl.LoggerServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetCollectorListRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterListRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.ConfigUtil;
import com.draradex.solarmanpro.util.DeviceUtil;
import com.draradex.solarmanpro.util.ExceptionUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.SubEditText;
import com.draradex.solarmanpro.widget.SubTextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the account's inverters or data loggers by serial, name or plant name, ten results to
 * a page (a pull up loads more). A result opens the device's detail, or, when searching loggers to
 * configure, the configuration step for the logger's type.
 */
public class SearchDeviceActivity extends AbstractActivity {

    /** What is searched and what a result opens. */
    public enum DeviceSearchType {
        INVERTER,
        COLLECTOR,
        /** Loggers; a result continues the Wi-Fi configuration flow. */
        COLLECTOR_CONFIG
    }

    /**
     * Rows requested per call. pageNo counts pages of this size.
     */
    private static final int PAGE_SIZE = 10;

    SubEditText et;
    SubTextView btnSearch;
    ImageView ivDelete;
    /** The results area, shown once a search has been made. */
    LinearLayout lyRecord;
    PullToRefreshListView lvDevice;
    View divideLine1;

    private String companyId;
    private DeviceSearchType searchType;
    private Type.ConfigFlow configFlow;
    /**
     * The text of the last accepted search. Pulls search it again even if the box has been edited
     * since.
     */
    private String keywords = "";
    /**
     * The last page that returned rows; a pull up requests the page after it.
     */
    private int pageNo = 1;
    private InverterListAdapter inverterAdapter;
    private CollectorListAdapter collectorAdapter;
    /**
     * Rows gathered across pages. Only the list that matches searchType is ever filled.
     */
    private final List<GetInverterListRetBean.DeviceCenterWapperBean> inverters = new ArrayList<>();
    private final List<GetCollectorListRetBean.DeviceCenterWapperBean> loggers = new ArrayList<>();

    public static void startFrom(Activity activity, String companyId, DeviceSearchType type) {
        Bundle bundle = new Bundle();
        bundle.putString("companyId", companyId);
        bundle.putSerializable("type", type);
        AppUtil.startActivity_(activity, SearchDeviceActivity.class, bundle);
    }

    /** Searching loggers to configure: flow is the configuration flow a result continues. */
    public static void startFrom(Activity activity, String companyId, DeviceSearchType type, Type.ConfigFlow flow) {
        Bundle bundle = new Bundle();
        bundle.putString("companyId", companyId);
        bundle.putSerializable("type", type);
        bundle.putSerializable("flow", flow);
        AppUtil.startActivity_(activity, SearchDeviceActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_device_activity);
        ButterKnife.bind(this);
        companyId = getIntent().getStringExtra("companyId");
        searchType = (DeviceSearchType) getIntent().getSerializableExtra("type");
        // A missing type falls back to INVERTER. A missing flow stays null, and toConfig supplies
        // a default for it.
        if (searchType == null) {
            searchType = DeviceSearchType.INVERTER;
        }
        configFlow = (Type.ConfigFlow) getIntent().getSerializableExtra("flow");
        initView();
    }

    private void initView() {
        // Inverter searches get their own hint; both logger search types share the other one.
        et.setHint(searchType == DeviceSearchType.INVERTER ? R.string.searchdevice_hint_inverter : R.string.searchdevice_hint_logger);
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search and consumes the event. Other
                // actions are passed on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onViewClicked();
                    return true;
                }
                return false;
            }
        });
        // The results area stays hidden until the first accepted search.
        lyRecord.setVisibility(View.GONE);
        // While the adapter has no rows, the list shows tvEmpty instead.
        lvDevice.getRefreshableView().setEmptyView(findViewById(R.id.tvEmpty));
        // Only pulling from the end is enabled, so the gesture asks for the next page. The
        // pull-down callback would reload page 1 if it were ever called.
        lvDevice.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // This choice must match the branch doSearch takes: INVERTER fills inverterAdapter, and
        // both logger types fill collectorAdapter, which would be null otherwise.
        if (searchType == DeviceSearchType.INVERTER) {
            inverterAdapter = new InverterListAdapter(this);
            lvDevice.setAdapter(inverterAdapter);
        } else {
            collectorAdapter = new CollectorListAdapter(this);
            lvDevice.setAdapter(collectorAdapter);
        }
        lvDevice.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                doSearch(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                doSearch(pageNo + 1);
            }
        });
        lvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read from the parent's adapter by position and dispatched on its
                // class. A row of neither bean type does nothing.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof GetInverterListRetBean.DeviceCenterWapperBean) {
                    GetInverterListRetBean.DeviceCenterWapperBean bean = (GetInverterListRetBean.DeviceCenterWapperBean) item;
                    // The device state is passed as text, so state 1 becomes "1".
                    InverterDetailNewActivity.startFrom(mPActivity, companyId, bean.getDeviceId(), bean.getDeviceName(),
                            String.valueOf(bean.getDeviceState()), true);
                } else if (item instanceof GetCollectorListRetBean.DeviceCenterWapperBean) {
                    GetCollectorListRetBean.DeviceCenterWapperBean bean = (GetCollectorListRetBean.DeviceCenterWapperBean) item;
                    if (searchType == DeviceSearchType.COLLECTOR_CONFIG) {
                        toConfig(bean);
                    } else {
                        CollectorDetailActivity.startFrom(mPActivity, companyId, bean.getDataloggerSn(), bean.getDataloggerName(),
                                bean.getState(), true);
                    }
                }
            }
        });
    }

    /** The search button: searches the text typed (refused when blank). */
    void onViewClicked() {
        String text = et.getText().toString().trim();
        // Text made only of spaces trims to empty and is refused with a toast, which leaves
        // keywords and the shown results unchanged.
        if (text.isEmpty()) {
            ToastUtil.showViewToastShort(mAppContext, getString(R.string.searchdevice_empty), -1);
            return;
        }
        keywords = text;
        lyRecord.setVisibility(View.VISIBLE);
        doSearch(1);
    }

    /** The clear button: empties the search box. */
    void onDelete() {
        et.setText("");
    }

    /** Loads one page of results; page 1 replaces the rows, later pages are appended. */
    private void doSearch(final int page) {
        if (searchType == DeviceSearchType.INVERTER) {
            InverterServiceImpl.searchInverter(keywords, page, PAGE_SIZE, mPActivity)
                    .subscribe(new CommonSubscriber<GetInverterListRetBean>(mPActivity) {
                        @Override
                        protected void onRightReturn(GetInverterListRetBean retBean) {
                            // Page 1 clears the rows and resets pageNo before adding, so an empty
                            // first page shows the empty view. On later pages pageNo moves only
                            // when rows come back: with pageNo at 2, an empty page 3 keeps pageNo
                            // at 2, and the next pull asks for page 3 again.
                            if (page == 1) {
                                inverters.clear();
                                pageNo = 1;
                            }
                            if (retBean.getDeviceCenterWapper() != null && !retBean.getDeviceCenterWapper().isEmpty()) {
                                inverters.addAll(retBean.getDeviceCenterWapper());
                                pageNo = page;
                            }
                            // The whole accumulated list is handed over each time, not just the
                            // new page.
                            inverterAdapter.setDatas(inverters);
                        }

                        @Override
                        protected void onFinish() {
                            // Ends the list's pull indicator once the request has finished.
                            super.onFinish();
                            lvDevice.onRefreshComplete();
                        }
                    });
        } else {
            LoggerServiceImpl.searchCollector(keywords, page, PAGE_SIZE, mPActivity)
                    .subscribe(new CommonSubscriber<GetCollectorListRetBean>(mPActivity) {
                        @Override
                        protected void onRightReturn(GetCollectorListRetBean retBean) {
                            // Same paging rules as the inverter branch, applied to the loggers
                            // list.
                            if (page == 1) {
                                loggers.clear();
                                pageNo = 1;
                            }
                            if (retBean.getDeviceCenterWapper() != null && !retBean.getDeviceCenterWapper().isEmpty()) {
                                loggers.addAll(retBean.getDeviceCenterWapper());
                                pageNo = page;
                            }
                            collectorAdapter.setDatas(loggers);
                        }

                        @Override
                        protected void onFinish() {
                            super.onFinish();
                            lvDevice.onRefreshComplete();
                        }
                    });
        }
    }

    /** Continues the configuration flow with the logger found, as the logger list does. */
    private void toConfig(GetCollectorListRetBean.DeviceCenterWapperBean bean) {
        ConfigParam configParam = new ConfigParam();
        // Without a flow from the caller, the flow for a logger already in the account is used.
        configParam.setConfigFlow(configFlow == null ? Type.ConfigFlow.CONFIG_LOGGER_IN_ACCOUNT : configFlow);
        configParam.setPlantId(bean.getPlantId());
        if (bean.getPlant() != null) {
            configParam.setPlantName(bean.getPlant().getName());
        }
        configParam.setSn(bean.getDataloggerSn());
        // If the SSID cannot be derived from the serial, the exception goes to ExceptionUtil and
        // configuration continues with no SSID set.
        try {
            configParam.setDeviceSSID(ConfigUtil.parseInverterSSIDFromSn(bean.getDataloggerSn()));
        } catch (Exception e) {
            ExceptionUtil.handleException(e);
        }
        // The logger type from the tapped row picks the first configuration step. Each known type
        // is stored on the param before its step opens.
        Type.CollectorType type = DeviceUtil.formatCollectorType(bean.getDataloggerTypePage());
        switch (type) {
            case INNER_GPRS:
                configParam.setLoggerType(type);
                ConfigInnerGprsStep1Activity.startFrom(mPActivity, configParam);
                break;
            case OUTSIDE_GPRS:
                configParam.setLoggerType(type);
                ConfigOutsideGprsStep1Activity.startFrom(mPActivity, configParam);
                break;
            case INNER_WIFI:
                configParam.setLoggerType(type);
                ConfigInnerWifiStep1Activity.startFrom(mPActivity, configParam);
                break;
            // Both outside Wi-Fi types continue to the inner Wi-Fi first step.
            case OUT_WIFI_WIRED:
            case OUT_WIFI_WIRELESS:
                configParam.setLoggerType(type);
                ConfigInnerWifiStep1Activity.startFrom(mPActivity, configParam);
                break;
            // Any other type is stored as UNKNOW, and the type-choosing screen opens so the user
            // can select it.
            default:
                configParam.setLoggerType(Type.CollectorType.UNKNOW);
                ConfigLoggerTypeChooseActivity.startFrom(mPActivity, configParam);
                break;
        }
    }
}
