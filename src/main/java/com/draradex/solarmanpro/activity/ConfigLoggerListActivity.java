/*
 * Lists data loggers either for the whole account or for one plant, chosen once in onCreate by
 * whether a plant id came in with the start intent; -1 means account mode. A pull-to-refresh list
 * reloads page 1 on pull-down and fetches the next page on pull-up, and each mode routes to its
 * own request method, whose response replaces or extends the list the adapter shows. Tapping a row
 * builds a ConfigParam from that logger and opens the configuration screen for its logger type, or
 * the type chooser when the type is unknown. Search opens device search in the same flow.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbsLvItemView;
import com.draradex.solarmanpro.base.AbsSingleTypeLvAdapter_;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.bean.ConfigParam;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.LoggerServiceImpl;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetCollectorListRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetLoggerOfPlantRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.ConfigUtil;
import com.draradex.solarmanpro.util.DeviceUtil;
import com.draradex.solarmanpro.util.ExceptionUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.view.ListEmptyView;
import com.draradex.solarmanpro.widget.SubTextView;

import java.util.ArrayList;
import java.util.List;

public class ConfigLoggerListActivity extends AbstractActivity {
    @BindView(R.id.lv)
    PullToRefreshListView lv;

    /**
     * One-based page number, reset to 1 on pull-down and incremented before each pull-up request.
     */
    private int pageIndex = 1;
    private Adapter mAdapter;
    /**
     * Rows loaded in account mode; plantLoggers below holds rows for plant mode, and only one of
     * the two is filled per screen because plantid does not change after onCreate.
     */
    private List<GetCollectorListRetBean.DeviceCenterWapperBean> accountLoggers;
    private List<GetLoggerOfPlantRetBean.DataloggerCenterWapperEntity> plantLoggers;

    /**
     * -1 selects account mode in search, refresh and row handling alike.
     */
    private int plantid = -1;
    private String plantName;
    /**
     * Created on the first plant request and reused for later pages.
     */
    public PlantServiceImpl plantService;

    /**
     * Starts in account mode: the bundle has no plantId, so onCreate reads the default -1.
     */
    public static void startFrom(Activity ctx) {
        AppUtil.startActivity_(ctx, ConfigLoggerListActivity.class, new Bundle());
    }

    /**
     * Starts in plant mode; the keys must match the ones onCreate reads.
     */
    public static void startFrom(Activity ctx, int plantId, String plantName) {
        Bundle bundle = new Bundle();
        bundle.putInt("plantId", plantId);
        bundle.putString("plantName", plantName);
        AppUtil.startActivity_(ctx, ConfigLoggerListActivity.class, bundle);
    }

    @OnClick(R.id.btnBack)
    void onBack() {
        onBackKey();
    }

    @OnClick(R.id.btnSearch)
    void onSearch() {
        // Search does nothing when no user is stored; the company id is turned into a string by
        // concatenation.
        UserBean userBean = UserDao.getInStance().getUserBean();
        if (userBean != null) {
            String companyId = userBean.getCompanyId() + "";
            SearchDeviceActivity.startFrom(this,companyId, SearchDeviceActivity.DeviceSearchType.COLLECTOR_CONFIG,(plantid==-1?Type.ConfigFlow.CONFIG_LOGGER_IN_ACCOUNT:Type.ConfigFlow.CONFIG_LOGGER_IN_PLANT));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_config_logger_list_activity);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // An absent extra yields -1, which is account mode.
        plantid = intent.getIntExtra("plantId", -1);
        plantName = intent.getStringExtra("plantName");

        lv.getRefreshableView().setEmptyView(ListEmptyView.build(mPActivity, ListEmptyView.class));
        // BOTH enables pull-down for reloading and pull-up for the next page.
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new Adapter(mPActivity);
        lv.setAdapter(mAdapter);
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                pageIndex = 1;
                if (plantid==-1) {
                    doGetAccountLogger(pageIndex, true);
                } else {
                    doGetPlantLogger(pageIndex, true);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // For example, after the first page has loaded, the first pull-up requests page 2
                // and the next one page 3.
                ++pageIndex;
                if (plantid==-1) {
                    doGetAccountLogger(pageIndex, false);
                } else {
                    doGetPlantLogger(pageIndex, false);
                }
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConfigParam configParam = new ConfigParam();
                Type.CollectorType type;
                // The click position runs one ahead of the adapter index, so it is shifted down by
                // one, and the item's runtime type tells which mode produced the row.
                if (mAdapter.getItem(position - 1) instanceof GetCollectorListRetBean.DeviceCenterWapperBean) {
                    GetCollectorListRetBean.DeviceCenterWapperBean entity = (GetCollectorListRetBean.DeviceCenterWapperBean) mAdapter.getItem(position - 1);
                    configParam.setConfigFlow(Type.ConfigFlow.CONFIG_LOGGER_IN_ACCOUNT);
                    configParam.setPlantId(entity.getPlantId());
                    configParam.setSn(entity.getDataloggerSn());
                    // If the SSID cannot be derived from the serial number, the error is handled
                    // and the flow continues with no SSID set.
                    try {
                        configParam.setDeviceSSID(ConfigUtil.parseInverterSSIDFromSn(entity.getDataloggerSn()));
                    } catch (Exception e) {
                        ExceptionUtil.handleException(e);
                    }
                    type = DeviceUtil.formatCollectorType(entity.getDataloggerTypePage());
                } else {
                    GetLoggerOfPlantRetBean.DataloggerCenterWapperEntity entity = (GetLoggerOfPlantRetBean.DataloggerCenterWapperEntity) mAdapter.getItem(position-1);
                    configParam.setConfigFlow(Type.ConfigFlow.CONFIG_LOGGER_IN_PLANT);
                    // Plant rows take the plant id and name from the activity's start extras, not
                    // from the row's entity.
                    configParam.setPlantId(plantid);
                    configParam.setPlantName(plantName);
                    configParam.setSn(entity.getDataloggerSn());
                    try {
                        configParam.setDeviceSSID(ConfigUtil.parseInverterSSIDFromSn(entity.getDataloggerSn()));
                    } catch (Exception e) {
                        ExceptionUtil.handleException(e);
                    }
                    type = DeviceUtil.formatCollectorType(entity.getDataloggerTypePage());
                }
                // Unknown types go to the manual type chooser. Both outside WiFi variants keep
                // their own type but open the inner WiFi step-one screen, and a type with no case
                // here opens nothing.
                switch (type) {
                    case UNKNOW:
                        configParam.setLoggerType(Type.CollectorType.UNKNOW);
                        ConfigLoggerTypeChooseActivity.startFrom(mPActivity, configParam);
                        break;
                    case INNER_GPRS:
                        configParam.setLoggerType(Type.CollectorType.INNER_GPRS);
                        ConfigInnerGprsStep1Activity.startFrom(mPActivity, configParam);
                        break;
                    case OUTSIDE_GPRS:
                        configParam.setLoggerType(Type.CollectorType.OUTSIDE_GPRS);
                        ConfigOutsideGprsStep1Activity.startFrom(mPActivity, configParam);
                        break;
                    case INNER_WIFI:
                        configParam.setLoggerType(Type.CollectorType.INNER_WIFI);
                        ConfigInnerWifiStep1Activity.startFrom(mPActivity, configParam);
                        break;
                    case OUT_WIFI_WIRED:
                    case OUT_WIFI_WIRELESS:
                        configParam.setLoggerType(type);
                        ConfigInnerWifiStep1Activity.startFrom(mPActivity, configParam);
                        break;
                }
            }
        });

        // Puts the list into its refreshing state so that the first page is loaded when the screen
        // opens.
        lv.setRefreshing();
    }

    /**
     * Requests a page of ten account loggers. A refresh replaces the list, and a later page is
     * appended only when it is non-empty. A null response or logger list leaves the current list
     * unchanged.
     */
    private void doGetAccountLogger(int pageIndex, final boolean isRefresh) {
        LoggerServiceImpl.getCollectorList(pageIndex, 10, mPActivity).subscribe(new CommonSubscriber<GetCollectorListRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(GetCollectorListRetBean getCollectorListRetBean) {
                if (getCollectorListRetBean !=null&&getCollectorListRetBean.getDeviceCenterWapper()!=null){
                    if (isRefresh) {
                        // The adapter gets this same list object, so pages appended later go into
                        // the instance it already holds.
                        accountLoggers = getCollectorListRetBean.getDeviceCenterWapper();
                    }else{
                        if (accountLoggers==null) {
                            accountLoggers = new ArrayList<>();
                        }
                        if(!getCollectorListRetBean.getDeviceCenterWapper().isEmpty()){
                            accountLoggers.addAll(getCollectorListRetBean.getDeviceCenterWapper());
                        }
                    }
                }
                // This runs even when the response carried nothing, and then it simply re-sends
                // the current list, which may still be null.
                mAdapter.setDatas(accountLoggers);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Ends the pull indicator whether the request succeeded or failed.
                lv.onRefreshComplete();
            }
        });
    }

    /**
     * Plant counterpart of doGetAccountLogger, with the same replace or append rule. Unlike that
     * method, it reads the response and its logger list without a null check, so both must be
     * present.
     */
    public void doGetPlantLogger(int pageIndex, final boolean isRefresh) {
        if (plantService == null) {
            plantService = new PlantServiceImpl(mPActivity);
        }
        plantService.getLoggersOfPlant(plantid, pageIndex).subscribe(new CommonSubscriber<GetLoggerOfPlantRetBean>(lv) {
            @Override
            protected void onRightReturn(GetLoggerOfPlantRetBean ret) {
                if (isRefresh) {
                    plantLoggers = ret.getDataloggerCenterWapper();
                } else {
                    if (plantLoggers == null) {
                        plantLoggers = new ArrayList<>();
                    }
                    if(!ret.getDataloggerCenterWapper().isEmpty()){
                        plantLoggers.addAll(ret.getDataloggerCenterWapper());
                    }
                }
                mAdapter.setDatas(plantLoggers);
            }
        });
    }

    /**
     * The item type is Object so that one adapter can show both account and plant logger beans,
     * and each row is built as an LvCollector from the item layout.
     */
    static class Adapter extends AbsSingleTypeLvAdapter_<Object, ConfigLoggerListActivity> {

        public Adapter(Activity mPActivity) {
            super(mPActivity, LvCollector.class, R.layout.config_logger_lv_item_layout);
        }
    }

    static class LvCollector extends AbsLvItemView<Object, ConfigLoggerListActivity> {
        @BindView(R.id.tvSn)
        SubTextView tvSn;
        @BindView(R.id.tvStationName)
        SubTextView tvStationName;
        @BindView(R.id.tvLoggerType)
        SubTextView tvLoggerType;

        public LvCollector(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @Override
        public void updateUi(int pos, List<? extends Object> items) {
            super.updateUi(pos, items);
            // The row's type decides where the fields come from: account rows carry their own
            // plant, while plant rows use the activity's plant name.
            if (entity instanceof GetCollectorListRetBean.DeviceCenterWapperBean) {
                GetCollectorListRetBean.DeviceCenterWapperBean data = (GetCollectorListRetBean.DeviceCenterWapperBean) entity;
                tvSn.setText(StringUtil.formatStr(data.getDataloggerSn()));
                // An account logger may have no plant, and then a fixed string resource takes the
                // place of the station name.
                if (data.getPlant() != null) {
                    tvStationName.setText(StringUtil.formatStr(data.getPlant().getName(), mAppContext.getString(R.string.configloggerlistactivity_1)));
                } else {
                    tvStationName.setText(mAppContext.getString(R.string.configloggerlistactivity_2));
                }
                tvLoggerType.setText(DeviceUtil.convertLoggerTypeToStr(data.getDataloggerTypePage()));
            } else if (entity instanceof GetLoggerOfPlantRetBean.DataloggerCenterWapperEntity) {
                GetLoggerOfPlantRetBean.DataloggerCenterWapperEntity data = (GetLoggerOfPlantRetBean.DataloggerCenterWapperEntity) entity;
                tvSn.setText(StringUtil.formatStr(data.getDataloggerSn()));
                tvStationName.setText(mPActivity.plantName);
                tvLoggerType.setText(DeviceUtil.convertLoggerTypeToStr(data.getDataloggerTypePage()));
            }
        }
    }
}
