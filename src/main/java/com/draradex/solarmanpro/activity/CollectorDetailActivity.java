/*
 * Shows one data collector (logger) by reading its identifiers from the launch extras, filling a
 * header and hosting two tab fragments: index 0 for real-time detail and index 1 for the devices
 * attached to the collector. gotoRefresh starts the pull-to-refresh. Its listener calls doGet,
 * which requests data only for the selected tab, stores the response in a field and calls
 * updateUI. updateUI redraws the header, tells the selected fragment to update and decides whether
 * the "more" button shows. The public getters hand the stored state to the fragments. The "more"
 * grid offers jumping to the plant, deleting the collector or creating an order.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.view.RefreshInnerNestedScrollView;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractFragment;
import com.draradex.solarmanpro.bean.GridPopEntity;
import com.draradex.solarmanpro.bean.TabEntity;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.dialog.CustomAlertDialog;
import com.draradex.solarmanpro.event.DeleteDeviceEvent;
import com.draradex.solarmanpro.fragment.CollectorDeviceListFragment;
import com.draradex.solarmanpro.fragment.CollectorRealTimeFragment;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.LoggerServiceImpl;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetCollectorDetailRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetCollectorDeviceListRetBean;
import com.draradex.solarmanpro.pop.GridPop;
import com.draradex.solarmanpro.pop.TipRightPop;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.DeviceUtil;
import com.draradex.solarmanpro.util.ExceptionUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.AlwaysMarqueeTextView;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubScrollView;
import com.draradex.solarmanpro.widget.SubTextView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * mPActivity and mAppContext are not declared here and come from AbstractActivity; they are used
 * for requests, dialogs, toasts and strings.
 */
public class CollectorDetailActivity extends AbstractActivity {

    @BindView(R.id.btn_back)
    SubImageButton btnBack;
    @BindView(R.id.btn_more)
    SubImageButton btnMore;
    @BindView(R.id.lyStation)
    LinearLayout lyStation;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.frContent)
    FrameLayout frContent;
    @BindView(R.id.ly_root)
    RelativeLayout lyRoot;
    @BindView(R.id.scrollView)
    SubScrollView scrollView;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_name)
    SubTextView tvName;
    @BindView(R.id.tv_sn)
    SubTextView tvSn;
    @BindView(R.id.tv_type)
    SubTextView tvType;
    @BindView(R.id.tv_date)
    AlwaysMarqueeTextView tvDate;
    /**
     * tab is the bar that owns fragment switching in frContent; tab_ is a second bar with the same
     * entries, shown only once the scroll view passes its toggle position.
     */
    @BindView(R.id.tl)
    CommonTabLayout tab;
    @BindView(R.id.tl_)
    CommonTabLayout tab_;
    @BindView(R.id.tv_brand)
    SubTextView tvBrand;

    /**
     * Loaded from R.array.collector_tab in afterView. Its length sets the tab count, while
     * mFragments always holds exactly two fragments.
     */
    private String[] mTitles = null;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * The launch identifiers are read from the extras in afterView. An absent key becomes "" (or 2
     * for deviceState), so the later equality checks never see null from a missing key.
     */
    private String deviceSn;
    private String deviceName;
    /**
     * Used only for the first status icon in initView; after the detail loads, the icon comes from
     * the response state instead.
     */
    private int deviceState;
    private String companyId;
    /**
     * Starts as the launch value, but updateUI overwrites it with the plant id from the detail
     * response.
     */
    private String plantId;
    /**
     * Null until the first non-null detail response. The delete, station, order, alert and getter
     * paths all check it, or its wrapper, before use.
     */
    private GetCollectorDetailRetBean dataloggerRetBean;
    /**
     * Replaced by each device list response and may stay null if none has arrived.
     */
    private List<GetCollectorDeviceListRetBean.ListBean> listBeanList;
    private GridPop mGridPop;
    /**
     * Set in initView only from the launch plantId and never recomputed, so a plant id that
     * arrives later in the response does not enable delete.
     */
    private boolean isCanDelete = false;
    /**
     * Defaults to true when the extra is absent; startFromByOrder always passes false.
     */
    private boolean isCanCreateOrder = true;
    private TipRightPop tipRightPop;
    /**
     * lat and lng stay 0.0 until checkedIsSupportLocation finds both coordinate strings. A later
     * failed parse clears isSupportLocation but leaves the old coordinates.
     */
    private double lat = 0.0;
    private double lng = 0.0;
    private boolean isSupportLocation = false;

    /**
     * Each startFrom overload puts only some keys into the bundle, and afterView supplies defaults
     * for the rest. For example, this overload leaves companyId empty, so the user's company id is
     * used.
     */
    public static void startFrom(Activity act, String deviceSn, String deviceName) {
        Bundle bundle = new Bundle();
        bundle.putString("deviceSn", deviceSn);
        bundle.putString("deviceName", deviceName);
        AppUtil.startActivity_(act, CollectorDetailActivity.class, bundle);
    }

    public static void startFrom(Activity act, String deviceSn, String deviceName, boolean isCanCreateOrder) {
        Bundle bundle = new Bundle();
        bundle.putString("deviceSn", deviceSn);
        bundle.putString("deviceName", deviceName);
        bundle.putBoolean("isCanCreateOrder", isCanCreateOrder);
        AppUtil.startActivity_(act, CollectorDetailActivity.class, bundle);
    }

    public static void startFrom(Activity act, String plantId, String deviceSn, String deviceName, boolean isCanCreateOrder) {
        Bundle bundle = new Bundle();
        bundle.putString("plantId", plantId);
        bundle.putString("deviceSn", deviceSn);
        bundle.putString("deviceName", deviceName);
        bundle.putBoolean("isCanCreateOrder", isCanCreateOrder);
        AppUtil.startActivity_(act, CollectorDetailActivity.class, bundle);
    }

    /**
     * Same as the two-argument startFrom, but with order creation turned off, which also removes
     * the order entry from the "more" grid.
     */
    public static void startFromByOrder(Activity act, String deviceSn, String deviceName) {
        Bundle bundle = new Bundle();
        bundle.putString("deviceSn", deviceSn);
        bundle.putString("deviceName", deviceName);
        bundle.putBoolean("isCanCreateOrder", false);
        AppUtil.startActivity_(act, CollectorDetailActivity.class, bundle);
    }

    /**
     * deviceState arrives as a string and is stored as an int through StringUtil.getIntValue,
     * because afterView reads it with getInt.
     */
    public static void startFrom(Activity act, String companyId, String deviceSn, String deviceName, String deviceState) {
        Bundle bundle = new Bundle();
        bundle.putString("companyId", companyId);
        bundle.putString("deviceSn", deviceSn);
        bundle.putString("deviceName", deviceName);
        bundle.putInt("deviceState", StringUtil.getIntValue(deviceState));
        AppUtil.startActivity_(act, CollectorDetailActivity.class, bundle);
    }

    public static void startFrom(Activity act, String companyId, String deviceSn, String deviceName, String deviceState, boolean isCanCreateOrder) {
        Bundle bundle = new Bundle();
        bundle.putString("companyId", companyId);
        bundle.putString("deviceSn", deviceSn);
        bundle.putString("deviceName", deviceName);
        bundle.putInt("deviceState", StringUtil.getIntValue(deviceState));
        bundle.putBoolean("isCanCreateOrder", isCanCreateOrder);
        AppUtil.startActivity_(act, CollectorDetailActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before afterView, because initView writes to the bound views
        // at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collector_detail_activity);
        ButterKnife.bind(this);
        afterView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void afterView() {
        // Titles must be loaded before initView, which builds one tab entity per title.
        mTitles = getResources().getStringArray(R.array.collector_tab);
        Bundle bundle = getIntent().getExtras();
        companyId = bundle.getString("companyId", "");
        plantId = bundle.getString("plantId", "");
        deviceSn = bundle.getString("deviceSn", "");
        deviceName = bundle.getString("deviceName", "");
        deviceState = bundle.getInt("deviceState", 2);
        isCanCreateOrder = bundle.getBoolean("isCanCreateOrder", true);

        // An empty companyId falls back to the stored user's company id, converted to a string. If
        // there is no stored user it stays "", and both request methods then return without
        // calling the server.
        if ("".equals(companyId)) {
            UserBean userBean = UserDao.getInStance().getUserBean();
            if (userBean != null) {
                companyId = userBean.getCompanyId() + "";
            }

        }
        initView();
    }


    private void initView() {
        // Shows the launch name, or the generic logger label when formatStr falls back to it,
        // until the detail response replaces it.
        tvName.setText(StringUtil.formatStr(deviceName, getResources().getString(R.string.device_logger)));
        tvSn.setText(StringUtil.formatStr(deviceSn));
        ivStatus.setImageResource(DeviceUtil.getInverterStatusIcon(deviceState));
        // The order here fixes the meaning of tab indexes everywhere else: 0 is real-time detail
        // and 1 is the device list, as used by doGet and updateUI.
        mFragments = new ArrayList<>();
        mFragments.add(new CollectorRealTimeFragment());
        mFragments.add(new CollectorDeviceListFragment());
        for (int i = 0; i < mTitles.length; i++) {
            // The -1 arguments are passed for each entry's two icon values.
            mTabEntities.add(new TabEntity(mTitles[i], -1, -1));
        }
        // Only tab receives the container and the fragments. tab_ gets the entities alone, so it
        // changes content solely by setting tab's current tab.
        tab.setTabData(mTabEntities, CollectorDetailActivity.this, R.id.frContent, mFragments);
        // Each bar's select listener sets the same position on the other bar, which keeps the
        // fixed and sticky bars showing the same tab.
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tab_.setCurrentTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        tab_.setTabData(mTabEntities);
        tab_.setCurrentTab(0);
        tab_.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tab.setCurrentTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // An overState of 1 means the scroll passed position 95 and shows the sticky bar; -1 hides
        // it. Any other value leaves it as it is.
        scrollView.setTogglePos(95);


        scrollView.setOnScrollOverTogglePosListener(new SubScrollView.ScrollOverTogglePosListener() {
            @Override
            public void onScrollOverTogglePos(int overState) {
                if (overState == 1) {
                    tab_.setVisibility(View.VISIBLE);
                } else if (overState == -1) {
                    tab_.setVisibility(View.GONE);
                }
            }
        });

        // A pull reloads only the data for the tab selected at that moment.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RefreshInnerNestedScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RefreshInnerNestedScrollView> refreshView) {
                doGet();
            }
        });

        if (!TextUtils.isEmpty(plantId)) {
            isCanDelete = true;
        }


        // The tip popup closes itself when clicked; updateUI decides whether it is ever shown.
        tipRightPop = new TipRightPop(this, getResources().getString(R.string.ord_create_order_tips), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipRightPop != null && tipRightPop.isShowing()) {
                    tipRightPop.dismiss();
                }
            }
        });
        // The first data load starts here, through gotoRefresh and the refresh listener above.
        gotoRefresh();
    }

    private void showDeleteDialog() {
        // Deleting needs a loaded detail with its wrapper and a plant id; otherwise the menu entry
        // does nothing.
        if (dataloggerRetBean == null || dataloggerRetBean.getDataloggerWapper() == null || TextUtils.isEmpty(plantId)) {
            return;
        }
        // The negative button has an empty handler, so it only closes the dialog; the positive
        // button starts the delete request.
        new CustomAlertDialog.Builder(mPActivity)
                .setTitle(mAppContext.getString(R.string.delete_collector_dialog_title))
                .setNegativeButton(mAppContext.getString(R.string.delete_collector_dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(mAppContext.getString(R.string.delete_collector_dialog_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delLogger();
                    }
                })
                .create().show();
    }


    /**
     * Reached only from the dialog's positive button, after showDeleteDialog has already checked
     * that dataloggerRetBean is not null.
     */
    private void delLogger() {
        if (dataloggerRetBean.getDataloggerWapper() == null || TextUtils.isEmpty(plantId)) {
            return;
        }

        // The serial number sent is the one from the detail response, not the launch deviceSn; 99
        // is the same collector type code used in addOrder.
        new PlantServiceImpl(mPActivity).delDataLogger(plantId, dataloggerRetBean.getDataloggerWapper().getDataloggerSn(), 99).subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(BaseRetBean baseRetBean) {
                ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.collectordetailactivity_9), -1);


                // On success, both collector-list dirty flags are stored, a DeleteDeviceEvent is
                // posted with the serial number and current name, and then the screen closes.
                SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.COLLECTOR_LIST_DIRTY, true);
                SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.SCAN_DATALOGGER_COLLECTOR_LIST_DIRTY, true);
                EventBus.getDefault().post(new DeleteDeviceEvent(dataloggerRetBean.getDataloggerWapper().getDataloggerSn(),deviceName));
                AppUtil.finish_(mPActivity);
            }
        });
    }


    private void doGet() {
        // Tab 0 loads the detail and tab 1 loads the device list; any other index sends no
        // request.
        if (tab.getCurrentTab() == 0) {
            doGetDetail();
        } else if (tab.getCurrentTab() == 1) {
            doGetDeviceList();
        }
    }

    private void doGetDetail() {
        // With no company id or serial number, the spinner is stopped at once and no request is
        // sent.
        if (companyId.equals("") || deviceSn.equals("")) {
            scrollView.onRefreshComplete();
            return;
        }
        // The app language code is sent so the server can return localized detail.
        int lanId = AppUtil.getLanInt(mAppContext);
        LoggerServiceImpl.getCollectorDetail(deviceSn, lanId, mPActivity)
                .subscribe(new CommonSubscriber<GetCollectorDetailRetBean>(mPActivity) {
                    @Override
                    protected void onRightReturn(GetCollectorDetailRetBean getCollectorDetailRetBean) {
                        Logger.d(getCollectorDetailRetBean);
                        // A null response leaves the previous detail in place. Location support is
                        // recomputed before updateUI, so the real-time fragment sees the new
                        // coordinates when onUpdate runs.
                        if (getCollectorDetailRetBean != null) {
                            dataloggerRetBean = getCollectorDetailRetBean;
                            checkedIsSupportLocation();
                            updateUI(tab.getCurrentTab());
                        }
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Stopping the spinner in onFinish ends the pull-to-refresh once the
                        // request completes.
                        scrollView.onRefreshComplete();
                    }
                });
    }


    private void doGetDeviceList() {
        if (companyId.equals("") || deviceSn.equals("")) {
            scrollView.onRefreshComplete();
            return;
        }
        LoggerServiceImpl.getCollectorDeviceList(deviceSn, mPActivity).subscribe(new CommonSubscriber<GetCollectorDeviceListRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(GetCollectorDeviceListRetBean getCollectorDeviceListRetBean) {
                Logger.d(getCollectorDeviceListRetBean);
                if (getCollectorDeviceListRetBean != null) {
                    listBeanList = getCollectorDeviceListRetBean.getList();
                    // The tab index is read when the response arrives, so a list response received
                    // after the user switched to tab 0 calls updateUI(0).
                    updateUI(tab.getCurrentTab());
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                scrollView.onRefreshComplete();
            }
        });
    }

    private void checkedIsSupportLocation() {
        // The flag is cleared first, so a response without location data turns location off even
        // if an earlier response turned it on.
        isSupportLocation = false;
        if (dataloggerRetBean == null || dataloggerRetBean.getDataloggerWapper() == null || !StringUtil.isStringValueValid(dataloggerRetBean.getDataloggerWapper().getExtend())) {
            return;
        }
        String extend = dataloggerRetBean.getDataloggerWapper().getExtend();
        try {
            JSONObject extendJSON = JSON.parseObject(extend);
            // The extend value is a JSON string whose "-ie" entry is itself a JSON string, so it
            // is parsed twice.
            String iExtend = extendJSON.getString("-ie");
            if (StringUtil.isStringValueValid(iExtend)) {
                JSONObject iExtendJSON = JSON.parseObject(iExtend);
                if (iExtendJSON != null) {
                    String secValue = iExtendJSON.getString("fm");
                    String minValue = iExtendJSON.getString("fo");

                    String latValue = iExtendJSON.getString("fn");
                    String lngValue = iExtendJSON.getString("fp");

                    // Location counts as supported only when both fn and fp hold valid strings.
                    // lat combines fn with fm, and lng combines fp with fo.
                    if (StringUtil.isStringValueValid(lngValue) && StringUtil.isStringValueValid(latValue)) {
                        isSupportLocation = true;
                        lat = StringUtil.getLngAndLonDoubleValue(latValue, secValue);
                        lng = StringUtil.getLngAndLonDoubleValue(lngValue, minValue);
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed JSON string is passed to the exception handler instead of crashing. If
            // parsing fails before the flag is set, isSupportLocation stays false.
            ExceptionUtil.handleException(e);
        }
    }

    /**
     * Refreshes the header only for tab 0 and only once dataloggerRetBean is set, then the
     * selected fragment, then the "more" button.
     */
    private void updateUI(int tabIndex) {
        if (tabIndex == 0) {
            if (dataloggerRetBean != null && dataloggerRetBean.getDataloggerWapper() != null) {
                // From here on, getPlantId, formatPopData and addOrder use the plant id from the
                // server instead of the launch value.
                plantId = dataloggerRetBean.getDataloggerWapper().getPlantId();

                // The station row can be tapped only when the collector belongs to a plant.
                if (dataloggerRetBean.getDataloggerWapper().getPlantId() == null || dataloggerRetBean.getDataloggerWapper().getPlantId().equals(""))
                    lyStation.setEnabled(false);
                else
                    lyStation.setEnabled(true);

                // An empty update date shows "--". If calculateUpdateTime returns null, the fixed
                // string 16 is shown; otherwise string 17 is formatted with the computed time.
                if (dataloggerRetBean.getDataloggerWapper().getUpdateDate() == null || dataloggerRetBean.getDataloggerWapper().getUpdateDate().equals("")) {
                    tvDate.setText("--");
                } else {
                    String updateTime = DeviceUtil.calculateUpdateTime(dataloggerRetBean.getDataloggerWapper().getUpdateDate(), TimeZone.getDefault());
                    if (null == updateTime) {
                        tvDate.setText(mAppContext.getString(R.string.inverter_detail_new_activity_16));
                    } else {
                        tvDate.setText(String.format(mAppContext.getString(R.string.inverter_detail_new_activity_17), updateTime));
                    }
                }
                // deviceName is replaced as well, so the delete event and order creation use the
                // server name rather than the launch name.
                deviceName = StringUtil.formatStr(dataloggerRetBean.getDataloggerWapper().getDataloggerName(), getResources().getString(R.string.device_logger));
                tvName.setText(StringUtil.formatStr(dataloggerRetBean.getDataloggerWapper().getDataloggerName(), getResources().getString(R.string.device_logger)));
                ivStatus.setImageResource(DeviceUtil.getInverterStatusIcon(StringUtil.getIntValue(dataloggerRetBean.getDataloggerWapper().getState())));
                tvSn.setText(StringUtil.formatStr(dataloggerRetBean.getDataloggerWapper().getDataloggerSn()));

                // The numeric collector type from the response is turned into a display label.
                tvType.setText(StringUtil.formatStr(DeviceUtil.getCollectorTypeStrByType(StringUtil.getIntValue(dataloggerRetBean.getDataloggerWapper().getDataloggerType()))));
            }
        }

        // onUpdate is only sent to the fragment at the current index, and to the real-time tab
        // only once the detail is loaded. The cast assumes every entry in mFragments extends
        // AbstractFragment.
        if (mFragments != null && mFragments.size() > tabIndex && (tabIndex != 0 || dataloggerRetBean != null)) {
            ((AbstractFragment) mFragments.get(tabIndex)).onUpdate();
        }

        // The grid entries are rebuilt on each call. For example, with no plant id, isCanDelete
        // false and isCanCreateOrder false, the list is empty and the button is hidden.
        if (formatPopData() == null || formatPopData().isEmpty()) {
            btnMore.setVisibility(View.GONE);
        } else {
            btnMore.setVisibility(View.VISIBLE);
            // The create-order tip shows at most once per install. The stored flag defaults to
            // true and is written false the first time this branch runs, even if the popup was
            // already showing.
            if (isCanCreateOrder && SharedPrefUtil.getBoolean(mAppContext, SharedPreKey.IS_SHOW_CREATE_ORDER_TIP_COLLECTOR, true)) {
                if (tipRightPop != null && !tipRightPop.isShowing()) {
                    tipRightPop.showAsDropDown(toolbar);
                }
                SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.IS_SHOW_CREATE_ORDER_TIP_COLLECTOR, false);
            }
        }
    }


    public void gotoRefresh() {
        // A refresh already in progress is completed first, so that setRefreshing enters the
        // refreshing state again and fires the onRefresh listener set in initView.
        if (scrollView.isRefreshing()) {
            scrollView.onRefreshComplete();
        }
        scrollView.setRefreshing();
    }


    /******************************************************************
     * 提供数据给子Fragment
     ******************************************************************/

    public String getDeviceSn() {
        return deviceSn;
    }

    public GetCollectorDetailRetBean getDataloggerRetBean() {
        return dataloggerRetBean;
    }

    public List<GetCollectorDeviceListRetBean.ListBean> getListBeanList() {
        return listBeanList;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getPlantId() {
        return plantId;
    }

    public String getPlantName() {
        // Returns "" until the detail is loaded; after that, the wrapper's plant name is returned
        // as is.
        if (dataloggerRetBean == null || dataloggerRetBean.getDataloggerWapper() == null) {
            return "";
        }
        return dataloggerRetBean.getDataloggerWapper().getPlantName();
    }

    public String getPlantAddress() {
        if (dataloggerRetBean == null || dataloggerRetBean.getDataloggerWapper() == null) {
            return "";
        }
        return dataloggerRetBean.getDataloggerWapper().getAddress();
    }

    public boolean isCanCreateOrder() {
        return isCanCreateOrder;
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }

    public boolean isSupportLocation() {
        return isSupportLocation;
    }
    /******************************************************************
     * 点击事件
     ******************************************************************/

    private void showPop() {
        // A grid that is already open is closed before a new one is built from the current state.
        if (mGridPop != null && mGridPop.isShowing()) {
            mGridPop.dismiss();
        }
        // The list is final so the item listener can map the clicked position back to the entry's
        // type code.
        final List<GridPopEntity> entities = formatPopData();
        if (entities == null || entities.isEmpty()) {
            return;
        }
        mGridPop = new GridPop(mPActivity, entities, -1, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bounds check stops a click position outside the list from reaching
                // toItemClick, and the grid closes either way.
                if (entities != null && entities.size() > position) {
                    toItemClick(entities.get(position).getType());
                }
                mGridPop.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGridPop.dismiss();
            }
        });
        // The grid opens at the bottom of the root layout.
        mGridPop.showAtLocation(lyRoot, Gravity.BOTTOM, 0, 0);


    }

    private void toItemClick(int type) {
        // Type codes match those assigned in formatPopData: 1 is station, 2 is delete and 3 is
        // order. Any other value does nothing.
        switch (type) {
            case 1:
                toStation();
                break;
            case 2:
                showDeleteDialog();
                break;
            case 3:
                addOrder();
                break;
            default:
                break;
        }
    }


    private void toStation() {
        // Both the plant id and the plant name must be present; the id string is converted to a
        // long for PlantMainActivity.
        if (dataloggerRetBean == null || dataloggerRetBean.getDataloggerWapper() == null || dataloggerRetBean.getDataloggerWapper().getPlantId() == null || dataloggerRetBean.getDataloggerWapper().getPlantName() == null) {
            return;
        }

        PlantMainActivity.startFrom(mPActivity, StringUtil.getLongValue(dataloggerRetBean.getDataloggerWapper().getPlantId()), isCanCreateOrder);
    }


    private void addOrder() {
        // Without a plant id or a loaded detail, a blank order form opens. Otherwise the form is
        // filled in with the plant name and address, with null values replaced by "".
        if (plantId == null || plantId.equals("") || dataloggerRetBean == null || dataloggerRetBean.getDataloggerWapper() == null) {
            OrderCreateActivity.startFrom(mPActivity);
        } else {
            String plantName, plantAddress;
            plantName = (dataloggerRetBean.getDataloggerWapper().getPlantName() == null) ? "" : dataloggerRetBean.getDataloggerWapper().getPlantName();
            plantAddress = dataloggerRetBean.getDataloggerWapper().getAddress() == null ? "" : dataloggerRetBean.getDataloggerWapper().getAddress();

            // 99 is the device type code for a collector
            OrderCreateActivity.startFromByDevice(mPActivity, plantId, plantName, plantAddress, deviceSn, 99, deviceName, deviceSn);
        }


    }

    private List<GridPopEntity> formatPopData() {
        List<GridPopEntity> list = new ArrayList<>();

        // Entries are added in a fixed order: station, delete, order. For example, with plantId
        // "12" given at launch and order creation allowed, the grid shows types 1, 2 and 3.
        if (plantId != null && !plantId.equals("")) {
            list.add(new GridPopEntity(1, getResources().getString(R.string.popupwindow_invert_edit_4), R.drawable.btn_inverter_satation));
        }

        if (isCanDelete) {
            list.add(new GridPopEntity(2, getResources().getString(R.string.popupwindow_invert_edit_2), R.drawable.btn_inverter_delete));
        }
        if (isCanCreateOrder) {
            list.add(new GridPopEntity(3, getResources().getString(R.string.popupwindow_plant_more_5), R.drawable.btn_inverter_order));
        }
        return list;

    }

    @OnClick(R.id.btn_back)
    void onBack() {
        // Closes through AppUtil.finish_ instead of calling finish directly.
        AppUtil.finish_(mPActivity);
    }


    @OnClick(R.id.btn_more)
    void onMore() {
        showPop();
    }


    @OnClick(R.id.bt_inverter_alert_action)
    void onAlarm() {
        // The plant name stays "" unless the detail has loaded; plantId is whichever value is
        // current.
        String plantName = "";
        if (dataloggerRetBean != null && dataloggerRetBean.getDataloggerWapper() != null) {
            plantName = dataloggerRetBean.getDataloggerWapper().getPlantName();
        }
        LoggerAlertsActivity.startTo(this, deviceSn, plantId, plantName, isCanCreateOrder);
    }


}
