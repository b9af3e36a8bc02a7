/*
 * Shows one plant's screen: a picture banner, a weather header, a rotating status strip and three
 * tab fragments inside a pull-to-refresh scroll view. onCreate reads the plant id and flags from
 * the launching Intent, creates the services and calls init, which wires two tab bars kept in
 * step, the sticky-tab toggle, refresh handling and banner clicks. Public setters and update
 * methods let other code fill the header, weather, pictures and alarm state; alarm and
 * duplicate-data flags feed updateStatusTips, which shows one tip or rotates several through a
 * Timer and mHandler. A popup grid leads to settings, adding devices, deleting or unbinding the
 * plant and creating an order, and EventBus events trigger refreshes.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.view.RefreshInnerNestedScrollView;
import com.draradex.commonutil.apputil.ActivityManager;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.adapter.BannerImageAdapter;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.base.AbstractFragment;
import com.draradex.solarmanpro.bean.AdImageRequestBean;
import com.draradex.solarmanpro.bean.GridPopEntity;
import com.draradex.solarmanpro.bean.PhotoWallItemBean;
import com.draradex.solarmanpro.bean.PlantTipsEntity;
import com.draradex.solarmanpro.bean.TabEntity;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.dialog.CustomAlertDialog;
import com.draradex.solarmanpro.dialog.CustomThreeButtonsDialog;
import com.draradex.solarmanpro.event.ConfigAmmeterEvent;
import com.draradex.solarmanpro.event.DeletePlantEvent;
import com.draradex.solarmanpro.event.EditDeviceEvent;
import com.draradex.solarmanpro.event.EditPlantEvent;
import com.draradex.solarmanpro.fragment.PlantDetailFragment;
import com.draradex.solarmanpro.fragment.PlantDevicesFrag;
import com.draradex.solarmanpro.fragment.PlantInfoFrag;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.ServiceImpl.UserServiceImpl;
import com.draradex.solarmanpro.http.api.ServiceImpl.WeatherStationServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetIsConfigAndRepeatRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantCanDeleteRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantPicRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantRTDataRetBean;
import com.draradex.solarmanpro.http.api.retBean.PicRetBean;
import com.draradex.solarmanpro.http.api.retBean.WeatherDetailBean;
import com.draradex.solarmanpro.pop.GridPop;
import com.draradex.solarmanpro.pop.TipRightPop;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.ImageUtil;
import com.draradex.solarmanpro.util.JsonUtil;
import com.draradex.solarmanpro.util.MeasureUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.TipDialogUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.AlwaysMarqueeTextView;
import com.draradex.solarmanpro.widget.AutoVerticalScrollTextView;
import com.draradex.solarmanpro.widget.HomeBanner;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubScrollView;
import com.draradex.solarmanpro.widget.SubTextView;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers this screen with ARouter under this path in the "main" group, so it can also be opened
 * by route instead of only through the startFrom helpers.
 */
@Route(path = "/com/draradex/solarmanpro/activity/PlantMainActivity", group = "main")
public class PlantMainActivity extends AbstractActivity {

    /**
     * Timer timing for rotating status tips: the first switch happens 300 ms after startTimer,
     * then every 8000 ms.
     */
    private static final int DELAY = 300;
    private static final int PERIOD = 8000;

    /**
     * Passes only the plant id; onCreate then falls back to isCreated false and isCanCreateOrder
     * true.
     */
    public static void startFrom(final Activity activity, long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("plantId", id);
        AppUtil.startActivity_(activity, PlantMainActivity.class, bundle);
    }

    /**
     * Lets the caller decide whether order creation is offered; isCreated still falls back to
     * false in onCreate.
     */
    public static void startFrom(final Activity activity, long id,
                                 boolean isCanCreateOrder) {
        Bundle bundle = new Bundle();
        bundle.putLong("plantId", id);
        bundle.putBoolean("isCanCreateOrder", isCanCreateOrder);
        AppUtil.startActivity_(activity, PlantMainActivity.class, bundle);
    }

    /**
     * Marks the plant as just created; isCanCreateOrder is not put, so onCreate defaults it to
     * true.
     */
    public static void startFromByCreated(final Activity activity, long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("plantId", id);
        bundle.putBoolean("isCreated", true);
        AppUtil.startActivity_(activity, PlantMainActivity.class, bundle);
    }

    /**
     * Both flags false: the order item is left out of the popup and the order-creation hint is
     * never shown.
     */
    public static void startFromByOrder(final Activity activity, long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("plantId", id);
        bundle.putBoolean("isCreated", false);
        bundle.putBoolean("isCanCreateOrder", false);
        AppUtil.startActivity_(activity, PlantMainActivity.class, bundle);
    }

    /**
     * Filled from the "plantId" extra with -1 when absent; most actions return early for ids of
     * zero or less, while doGetPic only skips negative ids.
     */
    public long plantId;
    public String timezone;
    /**
     * Starts as ALL; every launch that passes it replaces a null value with ALL first.
     */
    public Type.InstallationType plantInstallationType = Type.InstallationType.ALL;
    /**
     * Energy source type, 1 until changed by setEnergyType, a successful gotoSetEnergyMode or a
     * settings result in onActivityResult; gotoSetEnergyMode compares against it to skip redundant
     * requests.
     */
    private int energyType = 1;
    private boolean isCreated;
    /**
     * Chooses which popup item appears: delete (type 3) when true, unbind (type 5) when false.
     */
    private boolean isCanDelete = false;
    /**
     * Also gates the one-time order hint in updateWeather and is forwarded to the alerts screen.
     */
    private boolean isCanCreateOrder = true;//是否是能够创建订单

    /**
     * Stays true until updateAd first runs; while true, onResume does not fetch pictures, so the
     * first banner fill has to come through a direct updateAd call.
     */
    private boolean isFirst = true;

    /**
     * Images currently in the banner; OnBannerClick ignores positions at or beyond its size.
     */
    private List<AdImageRequestBean> imageRequestBeans;
    /**
     * Rebuilt by updateAd from the banner image URLs; it is always an ArrayList, which keeps the
     * cast in the banner click handlers valid.
     */
    private List<PhotoWallItemBean> itemBeanList = new ArrayList<>();

    @BindView(R.id.tvTemp)
    public SubTextView tvTemp;
    @BindView(R.id.tvDesc)
    public SubTextView tvDesc;
    @BindView(R.id.tvRiluo)
    public SubTextView tvRiluo;
    @BindView(R.id.tvRichu)
    public SubTextView tvRichu;
    @BindView(R.id.tvCity)
    public SubTextView tvCity;
    @BindView(R.id.tvName)
    public SubTextView tvName;
    @BindView(R.id.tvPlantId)
    public SubTextView tvPlantId;
    @BindView(R.id.tvOwnerName)
    public SubTextView tvOwnerName;
    @BindView(R.id.tvUpdateStatus)
    public AlwaysMarqueeTextView tvUpdateStatus;
    @BindView(R.id.toolbar)
    public RelativeLayout toolbar;
    @BindView(R.id.frg)
    FrameLayout frg;
    @BindView(R.id.tab)
    CommonTabLayout tab;

    /**
     * Second tab bar with no fragments of its own; shown only while the scroll view is past the
     * toggle position and kept on the same tab as tab.
     */
    @BindView(R.id.tab_)
    CommonTabLayout tab_;

    /**
     * Its refresh mode changes with the selected tab, and setRefreshing on it is the refresh path
     * used after settings changes and events.
     */
    @BindView(R.id.scrollView)
    public SubScrollView scrollView;
    @BindView(R.id.banner)
    HomeBanner banner;

    @BindView(R.id.btnMore)
    SubImageButton btnMore;

    @BindView(R.id.ivWeatherIcon)
    public ImageView ivWeatherIcon;

    @BindView(R.id.tvStatus)
    public AutoVerticalScrollTextView tvStatus;

    @BindView(R.id.lyRoot)
    public LinearLayout lyRoot;

    @BindView(R.id.lyBaseInfo)
    public LinearLayout lyBaseInfo;

    @BindView(R.id.lyMore)
    public LinearLayout lyMore;


    /**
     * Prefix from the picture response, prepended to every picture name in updatePic.
     */
    private String basePicPath = "";

    /**
     * Loaded in onCreate before init, which creates one tab entity per title.
     */
    private String[] mTitles = null;
    private String plantName;
    private String plantAddr;
    /**
     * Shared by both tab bars so their titles always match.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Index equals tab position: position 0 is refreshed on every pull-down, and position 2 is
     * cast to PlantDevicesFrag for paging and device events.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * One-time order-creation hint anchored below the toolbar; its own click listener dismisses
     * it.
     */
    private TipRightPop tipRightPop;
    //电站是否发生告警：true 告警，false：不告警
    private boolean isPlantAlarm = false;
    //电站上的采集器是否存在数据重复：true 存在，false:不存在
    private boolean isRepeatData = false;
    //是否需要配置
    private boolean isNeedConfig = false;
    //是否都是逆变器
    private boolean isOnlyInverter = true;
    //顶部状态栏的提示列表
    private List<PlantTipsEntity> plantTipsEntities = new ArrayList<>();
    //设置正确的提示内容类型
    private int curTipsType = 1;
    //当前具体执行的步骤
    private int curProgress = 0;

    /**
     * Replaced on each showPop, so showPopPre dismisses the old one while the field still refers
     * to it.
     */
    private GridPop mGridPop;

    /**
     * Guards checkIsNeedConfigAndIsDataRepeat against overlapping requests; onStop also sets it so
     * a pending configuration launch is skipped, and onResume and the request's onFinish clear it.
     */
    private boolean isChecking = false;

    /**
     * Created in onCreate and recreated by doGetPic if found null; several actions build their own
     * PlantServiceImpl instead.
     */
    public PlantServiceImpl plantService;
    public WeatherStationServiceImpl weatherStationServiceImpl;

    /**
     * Non-null only while tips are rotating; stopTimer cancels and clears it.
     */
    private Timer mTimer;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Order matters: extras are read before the layout is set, ButterKnife must bind before
        // any view is touched, and init runs last because it needs mTitles, the bound views and
        // mPActivity.
        super.onCreate(savedInstanceState);
        mTitles = getResources().getStringArray(R.array.plant_tab);
        final Intent intent = getIntent();
        plantId = intent.getLongExtra("plantId", -1);
        isCreated = intent.getBooleanExtra("isCreated", false);
        isCanCreateOrder = intent.getBooleanExtra("isCanCreateOrder", true);
        setContentView(R.layout.plant_main_activity);
        ButterKnife.bind(this);
        // Pushing onto the app's activity stack lets updateConfigTips later check which screen is
        // on top.
        ActivityManager.getStackManager().pushActivity(this);
        // Registration is paired with unregister in onDestroy; the @Subscribe methods below
        // receive events only between the two.
        EventBus.getDefault().register(this);

        tvPlantId.setText(mPActivity.getString(R.string.plantmainactivity_5) + " " + plantId);
        // Overwrites the stored currency code with "CNY" every time this screen is created.
        SharedPrefUtil.putString(mAppContext, SharedPreKey.PLANT_CURRENCY_CODE, "CNY");
        plantService = new PlantServiceImpl(mPActivity);
        weatherStationServiceImpl = new WeatherStationServiceImpl(mPActivity);

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the config/duplicate check that onStop blocked.
        isChecking = false;
        // Reloads pictures when returning to the screen, but only after a first banner fill has
        // happened through updateAd.
        if (!isFirst) {
            doGetPic();
        }
    }

    /**
     * Fills the weather header from a realtime-data entity; before that it may show the order hint
     * once. If the weather object or its JSON text is missing, it shows a short toast and returns,
     * leaving the previous header values in place.
     */
    public void updateWeather(GetPlantRTDataRetBean.PlantWeatherEntity mWeather) {

        if (isCanCreateOrder) {
            // The preference defaults to true, so the first call shows the hint; it is set to
            // false right away even when the popup was null or already showing, so the hint is
            // offered only once.
            boolean isShow = SharedPrefUtil.getBoolean(mAppContext, SharedPreKey.IS_SHOW_CREATE_ORDER_TIP_PLANT, true);
            if (isShow) {
                if (tipRightPop != null && !tipRightPop.isShowing()) {
                    tipRightPop.showAsDropDown(toolbar);
                }
                SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.IS_SHOW_CREATE_ORDER_TIP_PLANT, false);
            }
        }

        if (mWeather.getWeather() == null
                || TextUtils.isEmpty(mWeather.getWeather().getWeatherData())) {
            final String msg = mAppContext.getString(R.string.plantmainactivity_6);
            //轻提示
            ToastUtil.showViewToastShort(mAppContext, msg, -1);
            return;
        }

        // The weather fields arrive as a JSON string inside the entity and are parsed into a
        // WeatherDetailBean before any text is set.
        WeatherDetailBean weatherDetailBean = JsonUtil.parseObject(
                mWeather.getWeather().getWeatherData(), WeatherDetailBean.class, false, false);
        //更新界面

        tvRichu.setText(weatherDetailBean.getSunrise());

        tvRiluo.setText(weatherDetailBean.getSunset());


        tvTemp.setText(weatherDetailBean.getTemp().toTempSpanStr(12, 10, "0"));

        // The same weather picture code drives both the description text and the icon set below.
        tvDesc.setText(StringUtil.getWeatherDesc(weatherDetailBean.getWeaPic()));

        // When the app language value is 1 only the local city name is shown; for other languages
        // formatStr combines the English and local names.
        if(AppUtil.getLanInt(mAppContext) == 1) {
            tvCity.setText(mWeather.getCityName());
        }else{
            tvCity.setText(StringUtil.formatStr(mWeather.getCityNameEn(), mWeather.getCityName()));
        }

        ivWeatherIcon.setImageResource(ImageUtil.getWeatherIcon(weatherDetailBean.getWeaPic()));

    }

    /**
     * Builds the order hint popup, creates the fragments, gives both tab bars the same entities,
     * and wires the scroll toggle, pull-to-refresh and banner clicks; it relies on mTitles and the
     * bound views being ready.
     */
    private void init() {

        //在此添加使用帮助的提示框！！！
        tipRightPop = new TipRightPop(this, getResources().getString(R.string.ord_create_order_tips), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipRightPop != null && tipRightPop.isShowing()) {
                    tipRightPop.dismiss();
                }
            }
        });


        // The add order fixes the tab positions 0, 1 and 2 that the refresh, paging and event
        // handlers rely on.
        mFragments.add(new PlantDetailFragment());
        mFragments.add(new PlantInfoFrag());
        mFragments.add(new PlantDevicesFrag());
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], -1, -1));
        }
        // Only tab gets the fragment list and the frg container, so it alone switches fragments;
        // tab_ at 355 gets titles only and forwards selections to tab.
        tab.setTabData(mTabEntities, this, R.id.frg, mFragments);
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(final int position) {
                // Mirrors the choice on the sticky bar and asks the selected fragment to reload.
                tab_.setCurrentTab(position);
                ((AbstractFragment) mFragments.get(position)).onUpdate();
                // Only position 2 allows pull-up, which onPullUpToRefresh turns into loading more
                // devices; other tabs allow pull-down only.
                if (position == 2) {
                    scrollView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                // One-time tip for position 3, posted 500 ms later; the preference is cleared
                // inside the Runnable, so if it never runs the tip stays pending for a later
                // selection.
                boolean isShowDeviceTip = SharedPrefUtil.getBoolean(mAppContext, SharedPreKey.IS_SHOW_PLANT_TIP_DEVICE, true);
                if (isShowDeviceTip) {
                    if (position == 3) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TextView textView = tab.getTitleView(position);
                                TipDialogUtil.showTipDialog(mPActivity, textView, mAppContext.getString(R.string.plantmainactivity_7));
                                SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.IS_SHOW_PLANT_TIP_DEVICE, false);
                            }
                        }, 500);
                    }
                }
                // One-time tip for position 2, shown at once under that tab's title view and then
                // switched off in preferences.
                boolean isShowInfoTip = SharedPrefUtil.getBoolean(mAppContext, SharedPreKey.IS_SHOW_PLANT_TIP_INFO, true);
                if (isShowInfoTip) {
                    if (position == 2) {
                        TextView textView = tab.getTitleView(position);
                        TipDialogUtil.showTipDialog(mPActivity, textView, mAppContext.getString(R.string.plantmainactivity_8));
                        SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.IS_SHOW_PLANT_TIP_INFO, false);
                    }
                }
            }

            @Override
            public void onTabReselect(final int position) {

            }
        });

        tab_.setTabData(mTabEntities);
        // Same sync, refresh and scroll-mode logic as tab's listener, without the one-time tips.
        tab_.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(final int position) {
                tab.setCurrentTab(position);
                ((AbstractFragment) mFragments.get(position)).onUpdate();
                if (position == 2) {
                    scrollView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

            @Override
            public void onTabReselect(final int position) {

            }
        });

        // Estimated toggle point in dp: banner height taken as 40% of screen width, plus 40 dp of
        // toolbar and 50 dp of margin; for example, a 1080 px wide screen gives 432 px, which is
        // 144 dp at density 3, so the toggle is 234. updateTogglePos later replaces this with
        // measured heights.
        float photoWallHeight_ = (float) (MeasureUtil.getScreenWidth(mAppContext) * 0.4);
        int photoWallHeight = MeasureUtil.px2dip(mAppContext, photoWallHeight_);
        int toolBarHeight = 40;
        int edgeHeight = 50;
        scrollView.setTogglePos(photoWallHeight + toolBarHeight + edgeHeight);
        scrollView.setOnScrollOverTogglePosListener(new SubScrollView.ScrollOverTogglePosListener() {
            @Override
            public void onScrollOverTogglePos(final int state) {
                // State 1 means scrolled past the toggle, so the sticky tab bar appears; -1 means
                // scrolled back above it; any other state leaves visibility unchanged.
                if (state == 1) {
                    //滚过去了
                    tab_.setVisibility(View.VISIBLE);
                } else if (state == -1) {
                    //滚回来
                    tab_.setVisibility(View.GONE);
                }
            }
        });
        scrollView.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener2<RefreshInnerNestedScrollView>() {
                    @Override
                    public void onPullDownToRefresh(final
                                                    PullToRefreshBase<RefreshInnerNestedScrollView> refreshView) {
                        //下拉
                        //更新顶部和当前的界面
                        final int pos = tab.getCurrentTab();
                        if (pos != 0) {
                            ((AbstractFragment) mFragments.get(0)).onUpdate();
                        }
                        ((AbstractFragment) mFragments.get(pos)).onUpdate();
                    }

                    @Override
                    public void onPullUpToRefresh(final PullToRefreshBase<RefreshInnerNestedScrollView> refreshView) {
                        // Pull-up is enabled only on position 2, and only there does it ask the
                        // devices fragment for the next page.
                        final int pos = tab.getCurrentTab();
                        if (pos == 2) {
                            ((PlantDevicesFrag) mFragments.get(pos)).onGetMore();
                        }
                    }
                });

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(final int position) {
                // A tap outside the current image list does nothing; a valid tap opens the picture
                // screen with the whole list, not the tapped index.
                if (null == imageRequestBeans || imageRequestBeans.size() <= position) {
                    return;
                }
                PlantPictureActivity.startFrom(mPActivity, plantId, (ArrayList<PhotoWallItemBean>) itemBeanList);
            }
        });
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A plain click on the banner view opens the same picture screen without the
                // bounds check.
                PlantPictureActivity.startFrom(mPActivity, plantId, (ArrayList<PhotoWallItemBean>) itemBeanList);
            }
        });
    }

    /**
     * Replaces the banner images and restarts it, then rebuilds itemBeanList from each image URL;
     * a null or empty list still goes to the banner but leaves itemBeanList empty. Setting isFirst
     * false lets onResume reload pictures from then on.
     */
    public void updateAd(final List<AdImageRequestBean> adImages) {
        imageRequestBeans = adImages;
        banner.setImageLoader(new BannerImageAdapter());
        banner.setImages(adImages);
        banner.start();

        itemBeanList = new ArrayList<>();
        if (null != adImages && !adImages.isEmpty()) {
            for (int i = 0; i < adImages.size(); i++) {
                final PhotoWallItemBean photoWallItemBean = new PhotoWallItemBean(adImages.get(i).getUrl());
                itemBeanList.add(photoWallItemBean);
            }
        }

        isFirst = false;
    }

    /**
     * Recomputes the sticky-tab toggle from the measured banner, base-info and tab heights, each
     * converted from px to dp before summing; views that are not laid out yet measure 0 and would
     * move the toggle too high.
     */
    public void updateTogglePos() {
        int height = banner.getHeight();
        int height_top = lyBaseInfo.getHeight();
        int height_tab = tab.getHeight();
        int temp = MeasureUtil.px2dip(mAppContext, height) + MeasureUtil.px2dip(mAppContext, height_top) + MeasureUtil.px2dip(mAppContext, height_tab);
        if (null != scrollView) {
            scrollView.setTogglePos(temp);
        }
    }

    @OnClick({
            R.id.btnMore,
            R.id.btnAlert,
            R.id.btnBack,
            R.id.tvStatus})
    public void onViewClicked(final View view) {
        // ButterKnife routes clicks from the four listed ids here.
        switch (view.getId()) {
            case R.id.btnMore:
                showPopPre();
                break;
            case R.id.btnAlert:
                // The alerts screen gets the plant id as a string and the trimmed name currently
                // shown in the header.
                PlantAlertsActivity.startTo(this, "" + plantId, tvName.getText().toString().trim(), isCanCreateOrder);
                break;
            case R.id.btnBack:
                onBackKey();
                break;
            case R.id.tvStatus:
                // What a status tap does depends on the tip now displayed: a duplicate-data tip
                // opens its dialog, any other tip opens the alerts screen.
                if (curTipsType == PlantTipsEntity.TIPS_REPEAT) {
                    showRepeatDataTipsDialog();
                } else {
                    PlantAlertsActivity.startTo(this, "" + plantId, tvName.getText().toString().trim(), isCanCreateOrder);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dismisses an open popup before showPop replaces mGridPop, since the field would otherwise
     * lose its reference to the old one.
     */
    private void showPopPre() {
        //先消失
        if (null != mGridPop && mGridPop.isShowing()) {
            mGridPop.dismiss();
        }
        showPop();
    }

    /**
     * Asks the server whether this plant may be deleted; a role of 1 enables the delete item, any
     * other role keeps the current isCanDelete, and the popup is shown once the answer arrives.
     */
    private void checkIsCanDelete() {
        if (plantId <= 0) {
            return;
        }
        PlantServiceImpl plantService = new PlantServiceImpl(mPActivity);
        plantService.isCanDeleltePlant(plantId)
                .subscribe(new CommonSubscriber<GetPlantCanDeleteRetBean>(mPActivity) {
                    @Override
                    protected void onRightReturn(final GetPlantCanDeleteRetBean getPlantCanDeleteRetBean) {
                        // A missing or unparseable role counts as 0.
                        int role = StringUtil.getIntValue(getPlantCanDeleteRetBean.getRole(), 0);
                        if (role == 1) {
                            isCanDelete = true;
                        }
                        showPop();
                    }
                });
    }

    /**
     * Items are added in a fixed order: settings (type 1), add device (type 2), then delete (3) or
     * unbind (5), and order (4) only when allowed. For example, with isCanDelete false and
     * isCanCreateOrder true the list holds types 1, 2, 5, 4, so tapping the third cell unbinds.
     */
    private void showPop() {
        //设置
        //添加设备
        final List<GridPopEntity> entities = new ArrayList<>();
        final GridPopEntity entity1 = new GridPopEntity(1,
                getResources().getString(R.string.popupwindow_plant_more_1),
                R.drawable.ic_plant_set);
        final GridPopEntity entity2 = new GridPopEntity(2,
                getResources().getString(R.string.popupwindow_plant_more_2),
                R.drawable.ic_plant_add);
        entities.add(entity1);
        entities.add(entity2);
        if (isCanDelete) {
            final GridPopEntity entity3 = new GridPopEntity(3,
                    getResources().getString(R.string.popupwindow_plant_more_3),
                    R.drawable.ic_plant_delete);
            entities.add(entity3);
        } else {
            final GridPopEntity entity5 = new GridPopEntity(5,
                    getResources().getString(R.string.popupwindow_plant_more_6),
                    R.drawable.ic_plant_unbundled);
            entities.add(entity5);
        }
        if (isCanCreateOrder) {
            // The variable name differs, but this item's type is 4, which toItemClick maps to
            // addOrder.
            final GridPopEntity entity6 = new GridPopEntity(4,
                    getResources().getString(R.string.popupwindow_plant_more_5),
                    R.drawable.btn_plant_order);
            entities.add(entity6);
        }

        mGridPop = new GridPop(mPActivity, entities, -1, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The tapped position indexes the same entity list the grid was built from, so it
                // maps back to the type shown.
                if (null != entities && entities.size() > position) {
                    toItemClick(entities.get(position).getType());
                }
                mGridPop.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mGridPop.dismiss();
            }
        });
        // Shown at the bottom of the root layout, whatever was tapped.
        mGridPop.showAtLocation(lyRoot, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Types come from the entities built in showPop; unknown types are ignored.
     */
    private void toItemClick(final int type) {
        switch (type) {
            case 1:
                setPlant();
                break;
            case 2:
                addDevice();
                break;
            case 3:
                deletePlant();
                break;
            case 4:
                addOrder();
                break;
            case 5:
                unbundledPlant();
                break;
            default:
                break;
        }

    }

    private void setPlant() {
        if (plantId <= 0) {
            return;
        }
        // A null installation type is replaced by ALL before the settings screen is opened.
        final Type.InstallationType _plantInstallationType = plantInstallationType == null ?
                Type.InstallationType.ALL : plantInstallationType;
        PlantSetActivity.startFrom(mPActivity, plantId, energyType, _plantInstallationType);
    }

    private void addDevice() {
        if (plantId <= 0) {
            return;
        }
        ScanDataLoggerActivity.startAddDevicePlant(mPActivity, plantId);
    }

    private void addOrder() {
        if (plantId <= 0) {
            return;
        }
        // Name and address may not have been set yet by the setters, so null becomes an empty
        // string.
        OrderCreateActivity.startFromByPlant(mPActivity, plantId + "",
                null == plantName ? "" : plantName,
                null == plantAddr ? "" : plantAddr);
    }

    /**
     * Asks for confirmation first: cancel only closes the dialog, and the positive button calls
     * toDelete.
     */
    private void deletePlant() {
        if (plantId <= 0) {
            return;
        }
        new CustomAlertDialog.Builder(mPActivity)
                .setTitle(mAppContext.getString(R.string.delete_plant_dialog_title))
                .setNegativeButton(mAppContext.getString(R.string.delete_plant_dialog_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,
                                                final int which) {
                            }
                        })
                .setPositiveButton(mAppContext.getString(R.string.delete_plant_dialog_delete),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,
                                                final int which) {
                                toDelete();
                            }
                        })
                .create()
                .show();
    }

    private void toDelete() {
        // On success it sets two preference flags, posts a DeletePlantEvent with the id as a
        // string and the name, then closes this screen; on failure it runs the base error
        // handling, shows a toast and stays open.
        new PlantServiceImpl(mPActivity).deletePlant(plantId, mPActivity)
                .subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
                    @Override
                    protected void onRightReturn(final BaseRetBean baseRetBean) {
                        SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.IS_DELETE_PLANT, true);
                        SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.SCAN_DATALOGGER_PLANT_DIRTY, true);
                        String msg = getResources().getString(R.string.plantlistactivity_2);
                        ToastUtil.showViewToastShort(mAppContext, msg, -1);
                        EventBus.getDefault().post(new DeletePlantEvent(plantId + "", plantName));
                        AppUtil.finish_(mPActivity);
                    }

                    @Override
                    protected void onErrorReturn(final BaseRetBean baseRetBean) {
                        super.onErrorReturn(baseRetBean);
                        String msg = getResources().getString(R.string.plantlistactivity_3);
                        ToastUtil.showViewToastShort(mAppContext, msg, -1);
                    }
                });
    }

    /**
     * Same confirm flow as deletePlant, but the positive button calls toUnbundled.
     */
    private void unbundledPlant() {
        if (plantId <= 0) {
            return;
        }
        new CustomAlertDialog.Builder(mPActivity)
                .setTitle(mAppContext.getString(R.string.unbundled_plant_dialog_title))
                .setNegativeButton(mAppContext.getString(R.string.unbundled_plant_dialog_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,
                                                final int which) {
                            }
                        })
                .setPositiveButton(mAppContext.getString(R.string.unbundled_plant_dialog_delete),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,
                                                final int which) {
                                toUnbundled();
                            }
                        })
                .create()
                .show();
    }

    private void toUnbundled() {
        // Success uses the same preference flags and DeletePlantEvent as deletion, so listeners
        // see an unbound plant the same way as a deleted one; only the toast texts differ.
        UserServiceImpl.unbindPlantFromCompany(plantId, mPActivity)
                .subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
                    @Override
                    protected void onRightReturn(final BaseRetBean baseRetBean) {
                        SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.IS_DELETE_PLANT, true);
                        SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.SCAN_DATALOGGER_PLANT_DIRTY, true);
                        String msg = getResources().getString(R.string.plantlistactivity_4);
                        ToastUtil.showViewToastShort(mAppContext, msg, -1);
                        EventBus.getDefault().post(new DeletePlantEvent(plantId + "", plantName));
                        AppUtil.finish_(mPActivity);
                    }

                    @Override
                    protected void onErrorReturn(final BaseRetBean baseRetBean) {
                        super.onErrorReturn(baseRetBean);
                        String msg = getResources().getString(R.string.plantlistactivity_5);
                        ToastUtil.showViewToastShort(mAppContext, msg, -1);
                    }
                });
    }

    public boolean isCreated() {
        return isCreated;
    }

    /**
     * The text is parsed as an int; this single-argument parse applies StringUtil's own fallback
     * for invalid input.
     */
    public void setEnergyType(String energyType) {
        this.energyType = StringUtil.getIntValue(energyType);
    }

    public int getEnergyType() {
        return energyType;
    }

    public void setIsCanDeletePlant(String isCanDeleteText) {
        // Only "1" enables deletion; any other value, including unparseable text read as 0,
        // disables it.
        int temp = StringUtil.getIntValue(isCanDeleteText, 0);
        isCanDelete = (temp == 1) ? true : false;
    }

    public String getPlantName() {
        return plantName;
    }

    public void setPlantName(String plantName) {
        this.plantName = plantName;
    }

    public String getPlantAddr() {
        return plantAddr;
    }

    public void setPlantAddr(String plantAddr) {
        this.plantAddr = plantAddr;
    }

    public boolean isCanCreateOrder() {
        return isCanCreateOrder;
    }

    public boolean isPlantAlarm() {
        return isPlantAlarm;
    }

    public void setPlantAlarm(boolean plantAlarm) {
        // The status strip is rebuilt at once so the alarm tip appears or disappears without
        // waiting for the duplicate check.
        isPlantAlarm = plantAlarm;
        //1、设置电站自身存在的告警
        updateStatusTips();
    }

    public boolean isOnlyInverter() {
        return isOnlyInverter;
    }

    //2、检查电站重复告警
    public void checkIsNeedConfigAndIsDataRepeat() {
        // Skipped for invalid ids and while a check is already running or the screen is stopped;
        // isChecking stays true until onFinish.
        if (plantId <= 0) {
            return;
        }
        if (isChecking) {
            return;
        }
        isChecking = true;
        new PlantServiceImpl(mPActivity).checkIsNeedConfigAndIsDataRepeat(plantId)
                .subscribe(new CommonSubscriber<GetIsConfigAndRepeatRetBean>(mPActivity, false) {
                    @Override
                    protected void onRightReturn(GetIsConfigAndRepeatRetBean retBean) {
                        // A null response changes no flags and refreshes no tips.
                        if (retBean != null) {
                            // Both flags are true only for the value 1, and missing values count
                            // as 0.
                            isRepeatData = StringUtil.getIntValue(retBean.getPlantDSisDuplicate(), 0) == 1;
                            isNeedConfig = StringUtil.getIntValue(retBean.getEleConfig(), 0) == 1;
                            //如果等于0表示电站内都是逆变器或其他以外的设备（包括只有采集器）；
                            isOnlyInverter = StringUtil.getIntValue(retBean.getIsInverter(), 1) == 1;
                            updateStatusTips();
                            updateConfigTips();
                        }
                    }

                    @Override
                    protected void onErrorReturn(GetIsConfigAndRepeatRetBean retBean) {
                        // On failure the flags return to their defaults, which clears the
                        // duplicate tip and blocks the configuration launch.
                        super.onErrorReturn(retBean);
                        isRepeatData = false;
                        isNeedConfig = false;
                        //如果命令失败，则认为什么都不显示！
                        isOnlyInverter = true;
                        updateStatusTips();
                        updateConfigTips();
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // The delayed launch in updateConfigTips reads this flag 200 ms later, so
                        // it proceeds only once the flag has been cleared here.
                        isChecking = false;
                    }
                });

    }


    /**
     * Stops any rotation first so timers are not stacked, then rebuilds the tip list with the
     * alarm before the duplicate tip. No tips hide the strip; one tip is shown directly; two start
     * the timer, for example alarm at 300 ms, duplicate at 8300 ms, alarm again at 16300 ms.
     */
    private synchronized void updateStatusTips() {
        //停止计时器
        stopTimer();
        plantTipsEntities = new ArrayList<>();
        if (isPlantAlarm) {
            //设备告警提示
            PlantTipsEntity alarm = new PlantTipsEntity(getResources().getString(R.string.plantmainactivity_10), ContextCompat.getColor(mAppContext, R.color.plant_alarm_color), PlantTipsEntity.TIPS_ALARM);
            plantTipsEntities.add(alarm);
        }
        //数据重复提示(未看提示就显示，看过提示就不在显示)
        if (isRepeatData && isShowRepeatTips()) {
            //重复告警提示
            PlantTipsEntity repeat = new PlantTipsEntity(getResources().getString(R.string.plantmainactivity_11), ContextCompat.getColor(mAppContext, R.color.plant_repeat_color), PlantTipsEntity.TIPS_REPEAT);
            plantTipsEntities.add(repeat);
        }

        // When the strip is hidden, curTipsType keeps its last value.
        if (plantTipsEntities == null || plantTipsEntities.isEmpty()) {
            tvStatus.setVisibility(View.GONE);
        } else {
            tvStatus.setVisibility(View.VISIBLE);
            //如果只有一个直接设置值
            if (plantTipsEntities.size() == 1) {
                tvStatus.setText(plantTipsEntities.get(0).getTipsText());
                tvStatus.setBackgroundColor(plantTipsEntities.get(0).getTipBgRes());
                curTipsType = plantTipsEntities.get(0).getTipsType();
            }
            //如果多于1个，自动滚动
            if (plantTipsEntities.size() > 1) {
                startTimer();
            }
        }
    }

    /**
     * Opens the configuration tips screen only when the check reported a need, this plant is not
     * in the stored shown list, and that screen is not already on top.
     */
    private synchronized void updateConfigTips() {
        //是否表示此电站已经检查过并检查到存在【未】配置的电表
        if (isNeedConfig) {
            //是否已经显示过配置提示
            if (isShowConfigTips()) {
                final Activity activity = ActivityManager.getStackManager().currentActivity();
                if (activity != null && activity instanceof AmmeterConfigTipsActivity) {
                    return;
                }
                //延迟200毫秒再启动，避免存在两个同时弹出的提示框
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isChecking) {
                            //启动配置流程
                            AmmeterConfigTipsActivity.startFrom(mPActivity, plantId, plantInstallationType);
                        }
                    }
                }, 200);

            }
        }
    }


    /**
     * Three choices: cancel only closes; the neutral button stores this plant as "don't remind"
     * and rebuilds the strip so the duplicate tip goes away; the positive button opens the
     * data-source settings.
     */
    private void showRepeatDataTipsDialog() {
        if (plantId <= 0) {
            return;
        }
        new CustomThreeButtonsDialog.Builder(mPActivity)
                .setTitle(getResources().getString(R.string.plant_repeat_tips_dialog_title))
                .setMessage(getResources().getString(R.string.plant_repeat_tips_dialog_message))
                .setNegativeButton(getResources().getString(R.string.plant_repeat_tips_dialog_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,
                                                final int which) {
                            }
                        })
                .setNeutralButton(getResources().getString(R.string.plant_repeat_tips_dialog_no_tip),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //添加此ID到列表中
                                addNoRepeatTips();
                                //再次检查
                                updateStatusTips();
                            }
                        })
                .setPositiveButton(getResources().getString(R.string.plant_repeat_tips_dialog_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,
                                                final int which) {
                                //跳转到配置响应的数据
                                toPlantSetData();
                            }
                        })
                .create()
                .show();
    }

    /**
     * 添加不要提示的提示
     */
    private void addNoRepeatTips() {
        // Ids are stored comma-terminated: an empty value becomes "15," for plant 15, and "10,20,"
        // becomes "10,20,15,"; an id already in the list is not appended again.
        String historyIds = SharedPrefUtil.getString(mAppContext, SharedPreKey.IS_SHOW_PLANT_REPEAT_DATA_TIPS, "");
        if (historyIds == null || historyIds.equals("")) {
            //第一种情况，不存在数据，则直接添加;
            historyIds = "" + plantId + ",";
        } else {
            //第二种情况，已经存在,先确认原id是否已经存在
            if (isShowRepeatTips()) {
                historyIds += plantId + ",";
            }
        }
        if (historyIds != null) {
            SharedPrefUtil.putString(mAppContext, SharedPreKey.IS_SHOW_PLANT_REPEAT_DATA_TIPS, historyIds);
        }

    }

    /**
     * 是否需要显示重复数据提示：true 为没有提示过，需要显示；false 为已经提示过
     *
     * @return
     */
    private boolean isShowRepeatTips() {
        // Returns true when the list is empty or does not contain this plant; for example,
        // "10,20," with plantId 20 returns false. Each piece is parsed as a long with -1 for bad
        // text, and only a stored value containing a comma is searched, so any other non-empty
        // value leaves the result true.
        String historyIds = SharedPrefUtil.getString(mAppContext, SharedPreKey.IS_SHOW_PLANT_REPEAT_DATA_TIPS, "");
        boolean result = true;
        if (historyIds == null || historyIds.equals("")) {
            //第一种情况，不存在数据
            result = true;
        } else {
            //第二种情况，已存在数据，看是否已经包含当前电站，如果包含则表示已经显示过;如果不包含则表示没有显示过
            if (historyIds.contains(",")) {
                //包含多个id如"10,20,30,"
                String[] arrays = historyIds.split(",");
                if (arrays != null && arrays.length > 0) {
                    for (String array : arrays) {
                        long temp = StringUtil.getLongValue(array, -1);
                        if (temp == plantId) {
                            result = false;
                            break;
                        }
                    }
                }
            }
        }

        return result;
    }


    /**
     * 是否需要显示配置电表提示：true 为没有提示过，需要显示；false 为已经提示过
     *
     * @return
     */
    private boolean isShowConfigTips() {
        // Same lookup as isShowRepeatTips, but over the separate meter-configuration preference
        // key.
        String historyIds = SharedPrefUtil
                .getString(mAppContext,
                        SharedPreKey.IS_SHOW_AMMETER_CONFIG_TIPS, "");
        boolean result = true;
        if (historyIds == null || historyIds.equals("")) {
            //第一种情况，不存在数据
            result = true;
        } else {
            //第二种情况，已存在数据，看是否已经包含当前电站，如果包含则表示已经显示过;如果不包含则表示没有显示过
            if (historyIds.contains(",")) {
                //包含多个id如"10,20,30,"
                String[] arrays = historyIds.split(",");
                if (arrays != null && arrays.length > 0) {
                    for (String array : arrays) {
                        long temp = StringUtil.getLongValue(array, -1);
                        if (temp == plantId) {
                            result = false;
                            break;
                        }
                    }
                }
            }
        }

        return result;

    }

    /**
     * 切换电站类型
     */
    public void gotoSwitchPlantType() {
        // Forwards the request to every PlantDetailFragment in the list; init places one at
        // position 0.
        if (null != mFragments && !mFragments.isEmpty()) {
            for (int i = 0; i < mFragments.size(); i++) {
                final Fragment fragment = mFragments.get(i);
                if (fragment instanceof PlantDetailFragment) {
                    ((PlantDetailFragment) fragment).gotoSwitch();
                }
            }
        }
    }

    /**
     * 切换能效来源
     */
    public void gotoSetEnergyMode(final int type) {
        if (plantId <= 0) {
            return;
        }
        // Sends a request only when the type really changes; on success it stores the new type,
        // shows a toast and starts a refresh, and on failure energyType stays as it was.
        if (type != energyType) {
            new PlantServiceImpl(mPActivity)
                    .changeEnergyType(plantId, type)
                    .subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
                        @Override
                        protected void onRightReturn(BaseRetBean retBean) {
                            energyType = type;
                            String text = getResources()
                                    .getString(
                                            R.string.plantmainactivity_9);
                            ToastUtil.showViewToastShort(mAppContext, text, -1);

                            if (scrollView != null) {
                                scrollView.setRefreshing();
                            }
                        }
                    });
        }

    }

    private void doGetPic() {
        // Only negative ids skip the request, so an id of 0 still fetches pictures.
        if (plantId < 0) {
            return;
        }
        if (plantService == null) {
            plantService = new PlantServiceImpl(mPActivity);
        }
        plantService.getPlantPic(plantId).subscribe(new CommonSubscriber<GetPlantPicRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(GetPlantPicRetBean getPlantPicRetBean) {
                if (null != getPlantPicRetBean) {
                    // The response gives a base path and a JSON text of picture names, which
                    // updatePic joins into full image addresses.
                    basePicPath = getPlantPicRetBean.getPath();
                    String pics = getPlantPicRetBean.getPic();
                    updatePic(pics);
                }
            }
        });
    }

    /**
     * Reads up to five picture slots, Pic_1 to Pic_5, keeping slot order and skipping invalid
     * names; for example, base "b/" with only pic_1 "a.jpg" and pic_3 "c.jpg" gives two banner
     * images, "b/a.jpg" then "b/c.jpg". Empty JSON leaves the banner untouched, while JSON that
     * parses to null clears it.
     */
    private void updatePic(String json) {
        if (!TextUtils.isEmpty(json)) {
            imageRequestBeans = new ArrayList<>();
            PicRetBean itemPicBeans = JsonUtil.parseObject(json, PicRetBean.class, false, false);

            if (null != itemPicBeans && StringUtil.isStringValueValid(itemPicBeans.getPic_1())) {
                AdImageRequestBean bean = new AdImageRequestBean(basePicPath + itemPicBeans.getPic_1(), "");
                imageRequestBeans.add(bean);
            }
            if (null != itemPicBeans && StringUtil.isStringValueValid(itemPicBeans.getPic_2())) {
                AdImageRequestBean bean = new AdImageRequestBean(basePicPath + itemPicBeans.getPic_2(), "");
                imageRequestBeans.add(bean);
            }
            if (null != itemPicBeans && StringUtil.isStringValueValid(itemPicBeans.getPic_3())) {
                AdImageRequestBean bean = new AdImageRequestBean(basePicPath + itemPicBeans.getPic_3(), "");
                imageRequestBeans.add(bean);
            }
            if (null != itemPicBeans && StringUtil.isStringValueValid(itemPicBeans.getPic_4())) {
                AdImageRequestBean bean = new AdImageRequestBean(basePicPath + itemPicBeans.getPic_4(), "");
                imageRequestBeans.add(bean);
            }
            if (null != itemPicBeans && StringUtil.isStringValueValid(itemPicBeans.getPic_5())) {
                AdImageRequestBean bean = new AdImageRequestBean(basePicPath + itemPicBeans.getPic_5(), "");
                imageRequestBeans.add(bean);
            }
            if (null != imageRequestBeans) {
                updateAd(imageRequestBeans);
            }
        }
    }


    private void toPlantSetData() {
        if (plantId <= 0) {
            return;
        }
        final Type.InstallationType plantInstallationType1 = plantInstallationType == null ?
                Type.InstallationType.ALL : plantInstallationType;
        // Opens the data-source settings with ALL in place of a null installation type.
        PlantSetDataSourcesActivity.startFrom(mPActivity, plantId, plantInstallationType1);
    }


    public void toPlantDataDetail() {
        if (plantId <= 0) {
            return;
        }
        final Type.InstallationType plantInstallationType1 = plantInstallationType == null ?
                Type.InstallationType.ALL : plantInstallationType;
        // Also passes isOnlyInverter, which the config check sets from the server and resets to
        // true on failure.
        PlantDataDetailActivity.startFrom(mPActivity, plantId, plantName,
                plantInstallationType1, isOnlyInverter());
    }

    public void gotoRefresh() {
        if (scrollView != null) {
            // Public entry point for starting the scroll view's refresh from other code.
            scrollView.setRefreshing();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled: request 3000 refreshes and, when setType is 3001,
        // takes the new energyType (keeping the current one if the extra is absent); request 3002
        // only refreshes.
        if (resultCode == Activity.RESULT_OK) {
            //如果是设置
            if (requestCode == 3000) {
                if (null != data && data.getIntExtra("setType", 0) == 3001) {
                    //电站设置成功
                    energyType = data.getIntExtra("energyType", energyType);
                }
                if (scrollView != null) {
                    scrollView.setRefreshing();
                }
            } else if (requestCode == 3002) {
                if (scrollView != null) {
                    scrollView.setRefreshing();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Blocks new config checks and any pending configuration launch until onResume clears the
        // flag.
        isChecking = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery, and stopping the timer ends its posts to mHandler
        // after the views are gone.
        EventBus.getDefault().unregister(this);
        stopTimer();
    }


    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onEditPlantEvent(EditPlantEvent event) {
        // Runs on the main thread with priority 1; it refreshes only when the event names this
        // plant and carries an empty name.
        if (event == null)
            return;
        if (event.getId() != null && !event.getId().equals("")) {
            if (plantId == StringUtil.getLongValue(event.getId())) {
                if (event.getName().equals("")) {
                    if (scrollView != null) {
                        scrollView.setRefreshing();
                    }
                }
            }
        }

    }

    @Subscribe(priority = 2, threadMode = ThreadMode.MAIN)
    public void onConfigAmmeterEvent(ConfigAmmeterEvent event) {
        if (event == null)
            return;
        // Any non-empty id triggers the update, whether or not the device belongs to this plant,
        // but only while the devices tab (position 2) is showing.
        if (event.getId() != null && !event.getId().equals("")) {
            //如果是设备
            int pos = tab.getCurrentTab();
            if (pos == 2) {
                ((PlantDevicesFrag) mFragments.get(pos)).onUpdate();
            }
        }

    }

    @Subscribe(priority = 3, threadMode = ThreadMode.MAIN)
    public void onEditDeviceEvent(EditDeviceEvent event) {
        if (event == null)
            return;
        // Same rule as onConfigAmmeterEvent: a non-empty id reloads the devices fragment only
        // while position 2 is selected.
        if (event.getId() != null && !event.getId().equals("")) {
            //如果是设备
            int pos = tab.getCurrentTab();
            if (pos == 2) {
                ((PlantDevicesFrag) mFragments.get(pos)).onUpdate();
            }
        }

    }

    /**
     * Created with the activity on the main thread, so its messages run where views may be
     * changed; message 100 is the rotation tick sent from the timer thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                if (plantTipsEntities != null && !plantTipsEntities.isEmpty()) {
                    // Cycles through the tips by modulo: with two tips, curProgress 0 shows the
                    // alarm, 1 the duplicate tip and 2 the alarm again. curProgress still advances
                    // when the list is empty.
                    int pos = curProgress % plantTipsEntities.size();
                    tvStatus.setText(plantTipsEntities.get(pos).getTipsText());
                    tvStatus.setBackgroundColor(plantTipsEntities.get(pos).getTipBgRes());
                    curTipsType = plantTipsEntities.get(pos).getTipsType();
                }
                curProgress++;
            }

        }
    };

    /**
     * A fresh timer resets curProgress so rotation starts at the first tip; every call schedules
     * one more task, which is why updateStatusTips stops the old timer first. The task runs off
     * the main thread and only sends a message.
     */
    private void startTimer() {
        if (mTimer == null) {
            curProgress = 0;
            mTimer = new Timer();
        }
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (plantTipsEntities != null && !plantTipsEntities.isEmpty()) {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(100);
                    }
                }

            }
        }, DELAY, PERIOD);
    }

    /**
     * Clearing the field makes the next startTimer create a new Timer and restart at the first
     * tip.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
