/*
 * Shows the detail screen for one ammeter device. onCreate reads the launch extras and calls
 * initView, which does four things: it wires two tab bars that mirror each other's selection,
 * loads a parameter-name map from an asset, hooks pull-to-refresh to doGetDetail, and starts a
 * refresh. doGetDetail stores the three response beans and hands off to upDateUI, which rebuilds
 * the header, the config status and the whole tab/fragment set from that data. A "more" popup
 * routes to the edit, config, plant and collector screens. An EventBus config event marks the
 * device configured at once and defers a full reload to the next onResume.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonSlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.view.RefreshInnerNestedScrollView;
import com.draradex.commonutil.apputil.ActivityManager;
import com.draradex.commonutil.apputil.ActivityUtils;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.base.AbstractFragment;
import com.draradex.solarmanpro.bean.GridPopEntity;
import com.draradex.solarmanpro.bean.InverterParamBean;
import com.draradex.solarmanpro.bean.InverterParamsBean;
import com.draradex.solarmanpro.bean.TabEntity;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.event.ConfigAmmeterEvent;
import com.draradex.solarmanpro.fragment.AmmeterCTFragment;
import com.draradex.solarmanpro.fragment.AmmeterHistoryFragment;
import com.draradex.solarmanpro.fragment.AmmeterOtherFragment;
import com.draradex.solarmanpro.fragment.AmmeterStateFragment;
import com.draradex.solarmanpro.fragment.AmmeterTotalFragment;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.AmmeterServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetAmmeterDetailRetBean;
import com.draradex.solarmanpro.pop.GridPop;
import com.draradex.solarmanpro.util.AmmeterUtil;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.DeviceUtil;
import com.draradex.solarmanpro.util.ExceptionUtil;
import com.draradex.solarmanpro.util.FileUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubScrollView;
import com.draradex.solarmanpro.widget.SubTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Most state here is overwritten by each successful detail load, so navigation targets use server
 * values once the first response arrives.
 */
public class AmmeterDetailActivity extends AbstractActivity {
    @BindView(R.id.frAmmeter)
    FrameLayout frAmmeter;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_name)
    SubTextView tvName;
    @BindView(R.id.tv_sn)
    SubTextView tvSn;
    @BindView(R.id.tv_date)
    SubTextView tvDate;
    @BindView(R.id.tv_system)
    SubTextView tvSystem;
    @BindView(R.id.ly_root)
    RelativeLayout lyRoot;
    @BindView(R.id.tab)
    CommonSlidingTabLayout tab;
    @BindView(R.id.btn_more)
    SubImageButton btnMore;
    @BindView(R.id.btn_alert)
    SubImageButton btnAlert;
    private String plantId;
    private String deviceId;
    private String deviceSn;  //设备sn
    private String collectorSn;   //采集器sn
    private String deviceName;
    /**
     * Only replaced when the launch bundle carries a "type" extra; it is read only by toConfig.
     */
    private Type.InstallationType installationType = Type.InstallationType.ALL_IN_DISTRIBUTED;
    /**
     * Recomputed from scratch in every upDateUI call and set early by onConfigAmmeterEvent;
     * toConfig forwards it to the config screen.
     */
    private boolean isConfiged = false;
    private GetAmmeterDetailRetBean.DeviceWapperBean deviceWapperBean;   //设备信息
    private GetAmmeterDetailRetBean.DataloggerWapperBean dataloggerWapperBean; //采集器信息
    private GetAmmeterDetailRetBean.AmmConfigBean ammConfigBean;    //电表配置信息
    @BindView(R.id.tab_)
    CommonSlidingTabLayout tab_;
    @BindView(R.id.scrollView)
    SubScrollView scrollView;
    private GridPop mGridPop;
    @BindView(R.id.tv_config_status)
    SubTextView tvConfigStatus;
    private String companyId = "";


    /**
     * Filled once by parseRealViewStruct before the first fetch and exposed through
     * getAmmeterParamsMaps; keys are the asset's part keys.
     */
    private Map<String, InverterParamBean> ammeterParamsMaps;//电表参数映射的map

    /**
     * mTabEntities and mFragments are kept index-aligned, so tab index i shows fragment i;
     * upDateUI replaces both lists together.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Set by onConfigAmmeterEvent and cleared by gotoRefresh, so one flagged event causes exactly
     * one reload on the next onResume.
     */
    private boolean isNeedToRefresh = false;

    /**
     * @param activity
     * @param plantId
     * @param deviceId
     * @param deviceName
     * @param collectorSn
     * @param deviceSn
     * @param installationType
     * @param isConfiged
     * @param isCanCreateOrder 可否创建工单
     */
    public static void startFrom(Activity activity, String plantId, String deviceId, String deviceName, String collectorSn, String deviceSn, Type.InstallationType installationType, boolean isConfiged, boolean isCanCreateOrder) {
        // Each argument goes under the key that onCreate reads back, and the enum travels as a
        // Serializable under "type".
        Bundle bundle = new Bundle();
        bundle.putString("plantId", plantId);
        bundle.putString("deviceId", deviceId);
        bundle.putString("deviceName", deviceName);
        bundle.putString("collectorSn", collectorSn);
        bundle.putString("deviceSn", deviceSn);
        bundle.putSerializable("type", installationType);
        bundle.putBoolean("isConfiged", isConfiged);
        bundle.putBoolean("isCanCreateOrder", isCanCreateOrder);
        AppUtil.startActivity_(activity, AmmeterDetailActivity.class, bundle);
    }

    /**
     * Puts no "type" extra and forces isConfiged to false, so a screen opened this way starts with
     * the default installation type until the detail response is read.
     */
    public static void startFrom(Activity activity, String plantId, String deviceId, String deviceName, String collectorSn, String deviceSn, boolean isCanCreateOrder) {
        Bundle bundle = new Bundle();
        bundle.putString("plantId", plantId);
        bundle.putString("deviceId", deviceId);
        bundle.putString("deviceName", deviceName);
        bundle.putString("collectorSn", collectorSn);
        bundle.putString("deviceSn", deviceSn);
        bundle.putBoolean("isConfiged", false);
        bundle.putBoolean("isCanCreateOrder", isCanCreateOrder);
        AppUtil.startActivity_(activity, AmmeterDetailActivity.class, bundle);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, or every @BindView field would stay
        // null.
        setContentView(R.layout.ammeter_detail_activity);
        ButterKnife.bind(this);

        ActivityManager.getStackManager().pushActivity(this);
        // Registration is paired with the unregister in onDestroy; without it onConfigAmmeterEvent
        // is never delivered.
        EventBus.getDefault().register(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            plantId = bundle.getString("plantId", "");
            deviceId = bundle.getString("deviceId", "");
            deviceName = bundle.getString("deviceName", "");
            collectorSn = bundle.getString("collectorSn", "");
            deviceSn = bundle.getString("deviceSn", "");
            // Older launches via the seven-argument startFrom put no "type" extra; the
            // ALL_IN_DISTRIBUTED default is then kept for toConfig to forward.
            Type.InstallationType type = (Type.InstallationType) bundle.getSerializable("type");
            if (type != null) {
                installationType = type;
            }
            isConfiged = bundle.getBoolean("isConfiged", false);
            // The extra defaults to true when absent, but the next line overrides whatever was
            // read.
            isCanCreateOrder = bundle.getBoolean("isCanCreateOrder", true);
        }
        // Runs after the bundle is read, so onAlarm always passes false regardless of how the
        // screen was launched.
        isCanCreateOrder = false;   //禁止创建工单
        // Must follow the extras parsing because initView shows deviceName and its refresh needs
        // deviceId.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is only true after a matching ConfigAmmeterEvent, so a plain return to this
        // screen does not refetch.
        if (isNeedToRefresh) {
            gotoRefresh();
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        //获取用户信息
        UserBean bean = UserDao.getInStance().getUserBean();
        if (bean != null) {
            // The "" concatenation turns the id into a String; without a stored user, companyId
            // keeps its initial empty value, which toCollector forwards as is.
            companyId = bean.getCompanyId() + "";
        }
        // Shows the launch name right away; the generic ammeter label is passed as formatStr's
        // fallback text.
        tvName.setText(StringUtil.formatStr(deviceName, getResources().getString(R.string.device_ammeter)));


        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //切换tab时刷新对应的fragment
                if (mFragments != null && mFragments.size() > position) {
                    ((AbstractFragment) mFragments.get(position)).onUpdate();
                }
                // Keeps the floating bar on the same index as the inline bar, so switching bars
                // while scrolling shows the same tab.
                tab_.setCurrentTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        tab_.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only mirrors the selection; the fragment refresh happens in the inline bar's
                // listener.
                tab.setCurrentTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //设置scrollview的拦截位置
        scrollView.setTogglePos(100);
        // The scroll view reports 1 when scrolling past the toggle position of 100 and -1 when
        // scrolling back above it.
        scrollView.setOnScrollOverTogglePosListener(new SubScrollView.ScrollOverTogglePosListener() {
            @Override
            public void onScrollOverTogglePos(int togglePos) {
                if (togglePos == 1) {
                    //滚过拦截位置，显示悬浮tab
                    tab_.setVisibility(View.VISIBLE);
                    // Copies the inline strip's horizontal offset to the floating strip so the
                    // visible tab titles do not jump when it appears.
                    tab_.smoothScrollTo(tab.getScrollX(), 0);
                } else if (togglePos == -1) {
                    //滚回拦截位置，同步滚动位置后隐藏悬浮tab
                    if (tab_.getVisibility() == View.VISIBLE) {
                        // Copies the offset back before hiding the floating strip, so the inline
                        // strip continues where the user left off.
                        tab.smoothScrollTo(tab_.getScrollX(), 0);
                    }
                    tab_.setVisibility(View.GONE);
                }
            }
        });
        // Both a user pull and the programmatic setRefreshing in gotoRefresh end up here, so every
        // fetch goes through doGetDetail.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RefreshInnerNestedScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RefreshInnerNestedScrollView> refreshView) {
                doGetDetail();
            }
        });

        // Runs before the first fetch so the parameter map is ready by the time upDateUI builds
        // fragments that may read it.
        parseRealViewStruct();


        gotoRefresh();
    }


    private void doGetDetail() {
        // getLongValue falls back to -1, so an empty or non-numeric id (for example "" gives -1)
        // or a zero id stops the spinner and sends no request.
        if (StringUtil.getLongValue(deviceId, -1L) <= 0L) {
            scrollView.onRefreshComplete();
            return;
        }
        // The language code is sent with the request, presumably so server-side text matches the
        // app's language.
        int lanInt = AppUtil.getLanInt(mAppContext);
        AmmeterServiceImpl
                .getAmmeterDetail(StringUtil.getLongValue(deviceId), lanInt, mPActivity)
                .subscribe(new CommonSubscriber<GetAmmeterDetailRetBean>(mPActivity) {
                    @Override
                    protected void onRightReturn(GetAmmeterDetailRetBean ret) {
                        // On a null response the previous beans are kept, and upDateUI still runs
                        // and redraws from them.
                        if (ret != null) {
                            dataloggerWapperBean = ret.getDataloggerWapper();
                            deviceWapperBean = ret.getDeviceWapper();
                            ammConfigBean = ret.getAmmConfig();
                        }
                        upDateUI();
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Ends the spinner started by gotoRefresh or by the user's pull, so the
                        // scroll view can be refreshed again.
                        scrollView.onRefreshComplete();
                    }
                });
    }

    /**
     * 解析ammeterCommonParams.txt配置文件
     * 生成参数key到名称和单位的映射
     */
    private void parseRealViewStruct() {
        //初始化map
        ammeterParamsMaps = new HashMap<>();

        //获取配置文件的信息
        String strFromAssert = FileUtil.getStringFromAssert(mAppContext, "ammeterCommonParams.txt");
        // A missing or empty asset leaves the map empty rather than null, so getAmmeterParamsMaps
        // can be iterated safely afterwards.
        if (strFromAssert == null || "".equals(strFromAssert)) {
            return;
        }

        InverterParamsBean bean = null;
        try {
            // A malformed asset raises JSONException, which is handled and leaves bean null, so
            // the method returns with an empty map.
            bean = JSONObject.parseObject(strFromAssert, InverterParamsBean.class);
        } catch (JSONException json) {
            ExceptionUtil.handleException(json);
        }
        if (bean == null || bean.getParts() == null || bean.getParts().isEmpty()) {
            return;
        }

        if (ammeterParamsMaps == null) {
            ammeterParamsMaps = new HashMap<>();
        }

        for (InverterParamsBean.PartsBean partsBean : bean.getParts()) {
            // Parts without a key cannot be looked up and are skipped.
            if (partsBean.getKey() == null || partsBean.getKey().equals("")) {
                continue;
            }
            String name = "";
            // Language code 1 selects the zh text and any other code selects en, so the names
            // follow the same code sent with the detail request.
            if (AppUtil.getLanInt(mAppContext) == 1) {
                name = partsBean.getZh();
            } else {
                name = partsBean.getEn();
            }
            String unit = partsBean.getUnit();

            InverterParamBean inverterParamBean = new InverterParamBean(name, unit);

            // A key repeated in the asset overwrites the earlier entry, so the last part with that
            // key wins.
            ammeterParamsMaps.put(partsBean.getKey(), inverterParamBean);
        }
    }


    /**
     * 更新UI，并根据返回的实时数据生成对应的tab
     */
    private void upDateUI() {

        // The reset means a response without ammConfigBean shows the device as not configured,
        // even if the config event had set the flag earlier.
        isConfiged = false;
        if (deviceWapperBean != null) {
            // Server values replace the launch extras, so formatPopData, toStation and onAlarm use
            // the current plant and sn from here on.
            this.plantId = deviceWapperBean.getPlantId();
            deviceSn = deviceWapperBean.getSn();
            // The state arrives as a string and is parsed to int before choosing the status icon.
            ivStatus.setImageResource(DeviceUtil.getInverterStatusIcon(StringUtil.getIntValue(deviceWapperBean.getState())));
            tvSn.setText(StringUtil.formatStr(deviceWapperBean.getSn()));
            deviceName = StringUtil.formatStr(deviceWapperBean.getDeviceName(), getResources().getString(R.string.device_ammeter));
            tvName.setText(StringUtil.formatStr(deviceWapperBean.getDeviceName(), getResources().getString(R.string.device_ammeter)));
            if (deviceWapperBean.getUpdateDate() != null && !deviceWapperBean.getUpdateDate().equals("")) {
                // A null result from calculateUpdateTime shows fixed text; otherwise the computed
                // time is inserted into a format string.
                String timeString = DeviceUtil.calculateUpdateTime(deviceWapperBean.getUpdateDate(), TimeZone.getDefault());
                if (timeString == null) {
                    tvDate.setText(mAppContext.getString(R.string.inverter_detail_new_activity_16));
                } else {
                    tvDate.setText(String.format(mAppContext.getString(R.string.inverter_detail_new_activity_17), timeString));
                }
            } else {
                tvDate.setText("--");
            }
        }

        //dataloggerWapperBean
        if (dataloggerWapperBean != null) {
            // A collector sn from the response enables the collector entry in formatPopData and
            // lets toEditDevice proceed.
            collectorSn = dataloggerWapperBean.getDataloggerSn();
        }

        if (ammConfigBean != null) {
            // isConfig is parsed with default 0, so "1" marks the device configured, while "0",
            // null or unparsable text all count as not configured.
            if (StringUtil.getIntValue(ammConfigBean.getIsConfig(), 0) != 0) {
                isConfiged = true;
                tvSystem.setText(AmmeterUtil.getAmmeterSystemStrByInt(mAppContext, StringUtil.getIntValue(ammConfigBean.getCurrentSystemValue())));
            } else {
                isConfiged = false;
            }
        }
        if (isConfiged) {
            tvConfigStatus.setText(getResources().getString(R.string.ammeter_detail_activity_9));
            tvConfigStatus.setTextColor(ContextCompat.getColor(mAppContext, R.color.black));
        } else {
            tvConfigStatus.setText(getResources().getString(R.string.ammeter_detail_activity_4));
            tvConfigStatus.setTextColor(ContextCompat.getColor(mAppContext, R.color.red));
            // The system label is cleared only in the unconfigured case; a configured device has
            // just had it set above.
            tvSystem.setText("--");
        }

        // Reapplied after the header block so the name shows even when deviceWapperBean is null
        // and the block above was skipped.
        tvName.setText(StringUtil.formatStr(deviceName, getResources().getString(R.string.device_ammeter)));


        //对于tabList进行初始化
        mTabEntities = new ArrayList<>();
        mFragments = new ArrayList<>();
        // Old fragment views are removed before setTabData attaches the new fragment set to this
        // container.
        frAmmeter.removeAllViews();
        if(deviceWapperBean != null){
            // Each CTn list that is non-empty adds a CT fragment told its CT number and a tab
            // titled CTn. With only CT1 and CT3 present, tab 0 is CT1 with position 1 and tab 1 is
            // CT3 with position 3.
            if(deviceWapperBean.getRealTimeDataCT1() != null && !deviceWapperBean.getRealTimeDataCT1().isEmpty()){
                AmmeterCTFragment fragment = new AmmeterCTFragment();
                fragment.setPosition(1);
                mFragments.add(fragment);
                mTabEntities.add(new TabEntity("CT"+1,-1,-1));
            }
            if(deviceWapperBean.getRealTimeDataCT2() != null && !deviceWapperBean.getRealTimeDataCT2().isEmpty()){
                AmmeterCTFragment fragment = new AmmeterCTFragment();
                fragment.setPosition(2);
                mFragments.add(fragment);
                mTabEntities.add(new TabEntity("CT"+2,-1,-1));
            }
            if(deviceWapperBean.getRealTimeDataCT3() != null && !deviceWapperBean.getRealTimeDataCT3().isEmpty()){
                AmmeterCTFragment fragment = new AmmeterCTFragment();
                fragment.setPosition(3);
                mFragments.add(fragment);
                mTabEntities.add(new TabEntity("CT"+3,-1,-1));
            }
            if(deviceWapperBean.getRealTimeDataCT4() != null && !deviceWapperBean.getRealTimeDataCT4().isEmpty()){
                AmmeterCTFragment fragment = new AmmeterCTFragment();
                fragment.setPosition(4);
                mFragments.add(fragment);
                mTabEntities.add(new TabEntity("CT"+4,-1,-1));
            }
            if(deviceWapperBean.getRealTimeDataCT5() != null && !deviceWapperBean.getRealTimeDataCT5().isEmpty()){
                AmmeterCTFragment fragment = new AmmeterCTFragment();
                fragment.setPosition(5);
                mFragments.add(fragment);
                mTabEntities.add(new TabEntity("CT"+5,-1,-1));
            }
            if(deviceWapperBean.getRealTimeDataCT6() != null && !deviceWapperBean.getRealTimeDataCT6().isEmpty()){
                AmmeterCTFragment fragment = new AmmeterCTFragment();

                fragment.setPosition(6);

                mFragments.add(fragment);
                mTabEntities.add(new TabEntity("CT"+6,-1,-1));
            }
            if(deviceWapperBean.getRealTimeDataCT7() != null && !deviceWapperBean.getRealTimeDataCT7().isEmpty()){
                AmmeterCTFragment fragment = new AmmeterCTFragment();
                fragment.setPosition(7);
                mFragments.add(fragment);
                mTabEntities.add(new TabEntity("CT"+7,-1,-1));
            }
            if(deviceWapperBean.getRealTimeDataCT8() != null && !deviceWapperBean.getRealTimeDataCT8().isEmpty()){
                AmmeterCTFragment fragment = new AmmeterCTFragment();
                fragment.setPosition(8);
                mFragments.add(fragment);
                mTabEntities.add(new TabEntity("CT"+8,-1,-1));
            }
            if(deviceWapperBean.getRealTimeDataCT9() != null && !deviceWapperBean.getRealTimeDataCT9().isEmpty()){
                AmmeterCTFragment fragment = new AmmeterCTFragment();
                fragment.setPosition(9);
                mFragments.add(fragment);
                mTabEntities.add(new TabEntity("CT"+9,-1,-1));
            }
            if(deviceWapperBean.getRealTimeDataCT10() != null && !deviceWapperBean.getRealTimeDataCT10().isEmpty()){
                AmmeterCTFragment fragment = new AmmeterCTFragment();
                fragment.setPosition(10);
                mFragments.add(fragment);
                mTabEntities.add(new TabEntity("CT"+10,-1,-1));
            }
            if(deviceWapperBean.getRealTimeDataCT11() != null && !deviceWapperBean.getRealTimeDataCT11().isEmpty()){
                AmmeterCTFragment fragment = new AmmeterCTFragment();
                fragment.setPosition(11);
                mFragments.add(fragment);
                mTabEntities.add(new TabEntity("CT"+11,-1,-1));
            }
            if(deviceWapperBean.getRealTimeDataCT12() != null && !deviceWapperBean.getRealTimeDataCT12().isEmpty()){
                AmmeterCTFragment fragment = new AmmeterCTFragment();
                fragment.setPosition(12);
                mFragments.add(fragment);
                mTabEntities.add(new TabEntity("CT"+12,-1,-1));
            }

            // Total, other and state tabs follow the CT tabs, each only when its data list is
            // non-empty.
            if(deviceWapperBean.getRealTimeDataTotal() != null && !deviceWapperBean.getRealTimeDataTotal().isEmpty()){
                mFragments.add(new AmmeterTotalFragment());
                mTabEntities.add(new TabEntity(getResources().getString(R.string.ammeter_detail_activity_5),-1,-1));
            }
            if(deviceWapperBean.getRealTimeDataOther() != null && !deviceWapperBean.getRealTimeDataOther().isEmpty()){
                mFragments.add(new AmmeterOtherFragment());
                mTabEntities.add(new TabEntity(getResources().getString(R.string.ammeter_detail_activity_6),-1,-1));
            }
            if(deviceWapperBean.getRealTimeDataState() != null && !deviceWapperBean.getRealTimeDataState().isEmpty()){
                mFragments.add(new AmmeterStateFragment());
                mTabEntities.add(new TabEntity(getResources().getString(R.string.ammeter_detail_activity_7),-1,-1));
            }
            // The history tab is added whenever device data exists; with no deviceWapperBean both
            // lists stay empty and no tabs are shown.
            mFragments.add(new AmmeterHistoryFragment());
            mTabEntities.add(new TabEntity(getResources().getString(R.string.ammeter_detail_activity_8),-1,-1));
        }
        //设置tab
        tab.setTabData(mTabEntities, this, R.id.frAmmeter, mFragments);
        tab_.setTabData(mTabEntities);

        // Reselects the previously current index on the rebuilt data and syncs the floating bar to
        // the same index.
        tab.setCurrentTab(tab.getCurrentTab());
        tab_.setCurrentTab(tab.getCurrentTab());

        // 300 ms later on the main thread the current fragment is told to update; the size check
        // skips the call when the index is past the new list.
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        int position = tab.getCurrentTab();
                        if (mFragments != null && mFragments.size() > position) {
                            ((AbstractFragment) mFragments.get(position)).onUpdate();
                        }
                    }
                });


        // formatPopData always contains the edit and config entries, so the list is never empty
        // and the more button is always shown.
        if (formatPopData() != null && !formatPopData().isEmpty()) {
            btnMore.setVisibility(View.VISIBLE);
        } else {
            btnMore.setVisibility(View.GONE);
        }


    }

    public Map<String, InverterParamBean> getAmmeterParamsMaps() {
        return ammeterParamsMaps;
    }


    public GetAmmeterDetailRetBean.DeviceWapperBean getDeviceWapperBean() {
        return deviceWapperBean;
    }

    /**
     * The null check covers calls made before the views are bound.
     */
    private void gotoRefresh() {
        if (scrollView == null) {
            return;
        }
        // Clears the deferred-refresh flag before reloading so onResume does not trigger the same
        // reload again.
        isNeedToRefresh = false;
        // An ongoing refresh is ended first so setRefreshing starts a new load instead of being
        // ignored.
        if (scrollView.isRefreshing()) {
            scrollView.onRefreshComplete();
        }
        scrollView.setRefreshing();
    }

    private void showPop() {
        // Dismisses any open popup so only one is on screen at a time.
        if (mGridPop != null && mGridPop.isShowing()) {
            mGridPop.dismiss();
        }
        final List<GridPopEntity> entities = formatPopData();

        if (entities == null || entities.isEmpty()) {
            return;
        }

        mGridPop = new GridPop(mPActivity, entities, -1, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //点击选项
                if (entities != null && entities.size() > position) {
                    // Passes the entry's type id, not its list index, because the entries for
                    // plant and collector may be left out and shift the indexes.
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

        mGridPop.showAtLocation(lyRoot, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The argument is a type id from GridPopEntity: 1 edit, 2 config, 3 plant, 4 collector; other
     * values do nothing.
     */
    private void toItemClick(int position) {
        switch (position) {
            case 1:
                toEditDevice();
                break;
            case 2:
                toConfig();
                break;
            case 3:
                toStation();
                break;
            case 4:
                toCollector();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh list on each call from the current plantId and collectorSn, so the menu
     * reflects the latest detail response.
     */
    private List<GridPopEntity> formatPopData() {
        List<GridPopEntity> list = new ArrayList<>();
        list.add(new GridPopEntity(1, getResources().getString(R.string.popupwindow_invert_edit_1), R.drawable.btn_inverter_edit));
        list.add(new GridPopEntity(2, getResources().getString(R.string.popupwindow_invert_edit_6), R.drawable.btn_ammeter_config));
        // 有所属电站时才显示电站入口
        if (plantId != null && !plantId.equals("")) {
            list.add(new GridPopEntity(3, getResources().getString(R.string.popupwindow_invert_edit_4), R.drawable.btn_inverter_satation));
        }
        if (collectorSn != null && !collectorSn.equals("")) {
            list.add(new GridPopEntity(4, getResources().getString(R.string.popupwindow_invert_edit_5), R.drawable.btn_inverter_collector));
        }

        return list;
    }

    public String getDeviceId_2() {
        return deviceId;
    }

    public String getCompanyId() {
        return companyId;
    }

    /**
     * 编辑设备
     */
    private void toEditDevice() {
        // Without a collector sn, or with an invalid device id, the edit screen is not opened and
        // nothing is shown to the user.
        if (collectorSn == null || collectorSn.equals("")) {
            //当前设备没有归属采集器
            return;
        }
        if (!StringUtil.isStringValueValid(deviceId)) {
            return;
        }
        EditDeviceActivity.startFromEditAmmeter(mPActivity, deviceId,
                StringUtil.formatStr(this.deviceName, getResources().getString(R.string.device_ammeter)),
                plantId, collectorSn);
    }

    /**
     * 前去编辑参数设置界面
     */
    private void toConfig() {
        if (!StringUtil.isStringValueValid(deviceId)) {
            return;
        }
        // Forwards the installation type and the current config flag so the config screen starts
        // from this screen's state.
        AmmeterConfigActivity.startFrom(mPActivity, deviceId, deviceSn, plantId, installationType, isConfiged);
    }

    /**
     * 前去电站
     */
    private void toStation() {
        // Checks the response bean rather than the plantId field, so before a successful load the
        // user sees a tip even if a plantId came from the launch extras.
        if (deviceWapperBean == null || deviceWapperBean.getPlantId() == null || deviceWapperBean.getPlantId().equals("") || deviceWapperBean.getPlantName() == null) {
            ToastUtil.showShort(mAppContext, mAppContext.getResources().getString(R.string.inverter_detail_new_activity_tips1));
            return;
        }
        // plantId equals deviceWapperBean's plant id here, because upDateUI copied it from the
        // same bean that passed the check above.
        PlantMainActivity.startFrom(mPActivity, StringUtil.getLongValue(plantId));

    }


    /**
     * 前去采集器
     */
    private void toCollector() {
        // Needs a collector sn from the latest response; a launch-time collectorSn alone is not
        // enough to open the collector screen.
        if (dataloggerWapperBean == null || dataloggerWapperBean.getDataloggerSn() == null || dataloggerWapperBean.getDataloggerSn().equals("")) {
            ToastUtil.showShort(mAppContext, mAppContext.getResources().getString(R.string.inverter_detail_new_activity_tips2));
            return;
        }
        CollectorDetailActivity.startFrom(mPActivity, companyId, dataloggerWapperBean.getDataloggerSn(), dataloggerWapperBean.getDataloggerName(), dataloggerWapperBean.getState(), true);
    }


    @OnClick(R.id.btn_back)
    void onBack() {
        // Closes the screen through ActivityUtils rather than a direct finish.
        ActivityUtils.finish_(mPActivity);
    }

    @OnClick(R.id.btn_more)
    void onMore() {
        // showPop builds the menu from the current state each time it is opened.
        showPop();
    }

    @OnClick(R.id.iv_config)
    void onConfig() {
        toConfig();
    }

    private boolean isCanCreateOrder = false;

    @OnClick(R.id.btn_alert)
    void onAlarm() {
        // Before any detail has loaded, the plant name is sent as an empty string.
        AmmeterAlertsActivity.startTo(mPActivity, plantId, deviceWapperBean == null ? "" : deviceWapperBean.getPlantName(), deviceId, deviceSn, isCanCreateOrder);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the register in onCreate so the bus drops this instance once it is destroyed.
        EventBus.getDefault().unregister(this);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with code 37 are handled; the returned name is shown at once, then a full
        // reload fetches the server copy.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 37:
                    if (data != null) {
                        String name = data.getStringExtra("ret");
                        tvName.setText(StringUtil.formatStr(name, getResources().getString(R.string.device_ammeter)));
                    }
                    gotoRefresh();
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * Only an event whose id equals this screen's deviceId is handled; other ammeters' events are
     * ignored.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onConfigAmmeterEvent(ConfigAmmeterEvent event) {
        if (event != null && event.getId() != null && !event.getId().equals("") && event.getId().equals(deviceId)) {
            // The status text changes immediately, but the full reload waits for onResume through
            // isNeedToRefresh.
            isConfiged = true;

            tvConfigStatus.setText(getResources().getString(R.string.ammeter_detail_activity_9));
            tvConfigStatus.setTextColor(ContextCompat.getColor(mAppContext, R.color.black));

            //回到页面时刷新整个页面
            isNeedToRefresh = true;
        }
    }

}
