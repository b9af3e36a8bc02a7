/*
 * Shows the home screen: a pull-to-refresh list whose header carries an ad banner and a grid of up
 * to twelve app shortcuts, and whose only row is a login prompt for tourists or an empty-list
 * notice otherwise. onCreateView builds the header, attaches it and the adapter, fills the
 * shortcuts through initAppLayout, then loads ads with getAd, which each pull-down repeats. The
 * shortcut list lives in buildinAppBeens. It comes from stored records or a default set, gets a
 * trailing all-apps entry with id 15, and is replaced from the result of the app list screen in
 * onActivityResult. Every ad callback ends the refresh indicator, whether the request succeeds or
 * fails.
 */
package com.draradex.solarmanpro.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.AppListActivity;
import com.draradex.solarmanpro.activity.LoginActivity;
import com.draradex.solarmanpro.activity.MainActivity;
import com.draradex.solarmanpro.activity.RegisterActivity;
import com.draradex.solarmanpro.activity.TogetherSearchActivity;
import com.draradex.solarmanpro.activity.WebViewActivity;
import com.draradex.solarmanpro.adapter.BannerImageAdapter;
import com.draradex.solarmanpro.base.AbsFrameLayout;
import com.draradex.solarmanpro.base.AbsLvItemView;
import com.draradex.solarmanpro.base.AbsMultiTypeLvAdapter;
import com.draradex.solarmanpro.base.AbstractFragment;
import com.draradex.solarmanpro.base.AdapterMultiTypeDataBean;
import com.draradex.solarmanpro.base.MyApplication;
import com.draradex.solarmanpro.bean.AdImageRequestBean;
import com.draradex.solarmanpro.bean.BuildinAppBean;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.db.AppInfoDao;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.help.InnerAppHelper;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.AdServiceimpl;
import com.draradex.solarmanpro.http.api.ServiceImpl.CommonServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetADRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetNewAdRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.AuthorizationUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.util.UpdateNoticeUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */
public class HomeFragment extends AbstractFragment {
    FrameLayout lySearch;
    @BindView(R.id.lv)
    PullToRefreshListView lv;
    /**
     * Serves the single list row chosen in onCreateView.
     */
    private Adapter adapter;
    /**
     * Built in onCreateView before initAppLayout runs, so the first shortcut layout finds it
     * non-null.
     */
    private HeadView headView;
    private CommonServiceImpl commonService;
    /**
     * Shortcut entries in display order, including the id 15 all-apps entry; HeadView.updateUi
     * keeps this same list and passes it on when a shortcut is clicked.
     */
    private ArrayList<BuildinAppBean> buildinAppBeens = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.home_frag_layout, container, false);
        ButterKnife.bind(this, contentView);
        // The adapter must exist before the header is added and the adapter is set a few lines
        // below.
        adapter = new Adapter(mPActivity);
        // Enables both pull directions; initView sets what each of them does.
        lv.setMode(PullToRefreshBase.Mode.BOTH);

        headView = HeadView.build(mPActivity, HeadView.class);
        // Before Android 4.4 a header can only be added before the adapter is set.
        lv.getRefreshableView().addHeaderView(headView);
        lv.setAdapter(adapter);
        // Runs after the header is attached so the shortcut grid is drawn in the same pass.
        initAppLayout();

        List<AdapterMultiTypeDataBean> datas = new ArrayList<>();
        // A tourist sees a login prompt row; a signed-in user sees the empty-list notice row.
        if (AuthorizationUtil.isTouristModel()) {
            datas.add(new AdapterMultiTypeDataBean(Adapter.TYPE_LOGIN));
        } else {
            datas.add(new AdapterMultiTypeDataBean(Adapter.TYPE_LIST_NODATA));
        }

        adapter.setDatas(datas);

        initView();
        // Ads are loaded once on creation here, and again only on pull-down.
        getAd();

        //检查是否要更新
        UpdateNoticeUtil util = new UpdateNoticeUtil();
        util.initUpdate(mPActivity);

        return contentView;
    }

    private void initView() {
        // Only pull-down loads anything. Pull-up is accepted by Mode.BOTH and only ends the indicator.
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getAd();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getAd() {
        // Language code 1 uses the ad service and takes names from the response; every other code
        // uses the common service and filters images by file name.
        if (AppUtil.getLanInt(mAppContext) == 1) {
            AdServiceimpl adService = new AdServiceimpl(mPActivity);
            adService.getAd(13)
                    .subscribe(new CommonSubscriber<GetNewAdRetBean>(mPActivity) {
                        @Override
                        protected void onRightReturn(GetNewAdRetBean retBean) {
                            lv.onRefreshComplete();
                            // A null or empty list leaves the banner as it was; only the refresh
                            // indicator is ended.
                            if (retBean.getList() != null && retBean.getList().size() > 0) {
                                List<AdImageRequestBean> datas = new ArrayList<>();
                                // Lists of fewer than four ads are shown whole: three ads give
                                // three banner pages.
                                if(retBean.getList().size() < 4){
                                    for(GetNewAdRetBean.ListEntity entity : retBean.getList()){
                                        datas.add(new AdImageRequestBean(entity.getPic(),entity.getUrl(),entity.getName()));
                                    }
                                    headView.updateAd(datas);
                                }else{
                                    //跳过前三条数据
                                    for(int i=3;i< retBean.getList().size();i++){
                                        datas.add(new AdImageRequestBean(retBean.getList().get(i).getPic()
                                                ,retBean.getList().get(i).getUrl(),retBean.getList().get(i).getName()));
                                    }
                                    headView.updateAd(datas);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            lv.onRefreshComplete();
                        }

                        @Override
                        protected void onErrorReturn(GetNewAdRetBean retBean) {
                            lv.onRefreshComplete();
                        }
                    });
        } else {
            // A new service object is created on each refresh and stored in the field.
            commonService = new CommonServiceImpl(mPActivity);
            commonService.getAd().subscribe(new CommonSubscriber<GetADRetBean>(mPActivity) {
                @Override
                protected void onRightReturn(GetADRetBean retBean) {
                    lv.onRefreshComplete();
                    List<AdImageRequestBean> datas = new ArrayList<>();
                    List<GetADRetBean.ListEntity> listEntities = retBean.getList();
                    for (GetADRetBean.ListEntity entity : listEntities) {
                        String pic = entity.getPic();
                        // Language code 2 keeps only images whose name contains "en"; every other
                        // code keeps only images without it, so each ad appears in one language
                        // only.
                        if (AppUtil.getLanInt(mAppContext) == 2) {
                            if (pic != null && pic.contains("en")){
                                // The full image address is the response path followed by the
                                // picture name, and all pages share the same title string.
                                datas.add(new AdImageRequestBean(retBean.getPath() + entity.getPic(), entity.getUrl(), mAppContext.getString(R.string.homefragment_14)));
                            }
                        } else {
                            if (pic != null && !pic.contains("en")){
                                datas.add(new AdImageRequestBean(retBean.getPath() + entity.getPic(), entity.getUrl(), mAppContext.getString(R.string.homefragment_14))); // 默认是不带en的图片
                            }
                        }
                    }
                    // Called even when no image passed the filter; an empty list removes the
                    // banner click handler in updateAd.
                    headView.updateAd(datas);
                }

                @Override
                public void onError(Throwable e) {
                    lv.onRefreshComplete();
                }

                @Override
                protected void onErrorReturn(GetADRetBean retBean) {
                    lv.onRefreshComplete();
                }
            });
        }
    }

    /**
     * Builds the shortcut list. Without the edit flag, the stored records are deleted and a
     * default set is written. With the flag, stored records are used, or the defaults when none
     * exist. The all-apps entry is added only in memory and is never saved.
     */
    private void initAppLayout() {

        AppInfoDao dao = AppInfoDao.getInStance();
        buildinAppBeens = new ArrayList<>();

        // The flag defaults to false, so a first run takes the reset path.
        boolean isEdit = SharedPrefUtil.getBoolean(mAppContext, SharedPreKey.IS_EDIT_APP_LIST, false);
        if (!isEdit) {

            // Clears any stored shortcuts so the default set below starts from nothing.
            dao.deleteAll();
            SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.IS_FIRST_USE_APP, true);

            // Defaults are seven apps, ids 1, 2, 3, 5, 14, 6 and 12; language code 1 adds ids 8
            // and 16, for nine.
            buildinAppBeens.add(new BuildinAppBean(1, mAppContext.getString(R.string.homefragment_1),
                    R.drawable.btn_home_plant, BuildinAppBean.PageStatus.NORMAL, BuildinAppBean.AppStatus.ADDED));

            buildinAppBeens.add(new BuildinAppBean(2, mAppContext.getString(R.string.homefragment_2),
                    R.drawable.btn_home_device, BuildinAppBean.PageStatus.NORMAL, BuildinAppBean.AppStatus.ADDED));
            buildinAppBeens.add(new BuildinAppBean(3, mAppContext.getString(R.string.homefragment_3),
                    R.drawable.btn_home_alert, BuildinAppBean.PageStatus.NORMAL, BuildinAppBean.AppStatus.ADDED));
            buildinAppBeens.add(new BuildinAppBean(5, mAppContext.getString(R.string.homefragment_5),
                    R.drawable.btn_home_bluetooth, BuildinAppBean.PageStatus.NORMAL, BuildinAppBean.AppStatus.ADDED));
            buildinAppBeens.add(new BuildinAppBean(14, mAppContext.getString(R.string.homefragment_15),
                    R.drawable.btn_scan_datalogger, BuildinAppBean.PageStatus.NORMAL, BuildinAppBean.AppStatus.ADDED));
            buildinAppBeens.add(new BuildinAppBean(6, mAppContext.getString(R.string.homefragment_6),
                    R.drawable.btn_home_config, BuildinAppBean.PageStatus.NORMAL, BuildinAppBean.AppStatus.ADDED));
            buildinAppBeens.add(new BuildinAppBean(12, mAppContext.getString(R.string.applistactivity_14),
                    R.drawable.btn_home_gongdan, BuildinAppBean.PageStatus.NORMAL, BuildinAppBean.AppStatus.ADDED));
            if (AppUtil.getLanInt(mAppContext) == 1) {
                buildinAppBeens.add(new BuildinAppBean(8, mAppContext.getString(R.string.applistactivity_10),
                        R.drawable.btn_home_chongzhi, BuildinAppBean.PageStatus.NORMAL, BuildinAppBean.AppStatus.ADDED));
                buildinAppBeens.add(new BuildinAppBean(16, mAppContext.getString(R.string.applistactivity_20),
                        R.drawable.ic_applist_insurance, BuildinAppBean.PageStatus.NORMAL, BuildinAppBean.AppStatus.ADDED));
            }

            // Only the real apps are saved; the all-apps entry is appended after this, so the grid
            // shows eight or ten entries.
            dao.add(buildinAppBeens);

            buildinAppBeens.add(new BuildinAppBean(15, mAppContext.getString(R.string.homefragment_8),
                    R.drawable.btn_home_all, BuildinAppBean.PageStatus.NORMAL, BuildinAppBean.AppStatus.ADDED));
        } else {

            List<BuildinAppBean> additionApps = dao.queryAllRecord();

            // With the edit flag set but nothing stored, the same defaults are saved, without
            // deleting records or setting the first-use flag.
            if (additionApps == null || additionApps.size() == 0) {
                buildinAppBeens.add(new BuildinAppBean(1, mAppContext.getString(R.string.homefragment_1),
                        R.drawable.btn_home_plant, BuildinAppBean.PageStatus.NORMAL, BuildinAppBean.AppStatus.ADDED));
                buildinAppBeens.add(new BuildinAppBean(2, mAppContext.getString(R.string.homefragment_2),
                        R.drawable.btn_home_device, BuildinAppBean.PageStatus.NORMAL, BuildinAppBean.AppStatus.ADDED));
                buildinAppBeens.add(new BuildinAppBean(3, mAppContext.getString(R.string.homefragment_3),
                        R.drawable.btn_home_alert, BuildinAppBean.PageStatus.NORMAL, BuildinAppBean.AppStatus.ADDED));
                buildinAppBeens.add(new BuildinAppBean(5, mAppContext.getString(R.string.homefragment_5),
                        R.drawable.btn_home_bluetooth, BuildinAppBean.PageStatus.NORMAL, BuildinAppBean.AppStatus.ADDED));
                buildinAppBeens.add(new BuildinAppBean(14, mAppContext.getString(R.string.homefragment_15),
                        R.drawable.btn_scan_datalogger, BuildinAppBean.PageStatus.NORMAL, BuildinAppBean.AppStatus.ADDED));
                buildinAppBeens.add(new BuildinAppBean(6, mAppContext.getString(R.string.homefragment_6),
                        R.drawable.btn_home_config, BuildinAppBean.PageStatus.NORMAL, BuildinAppBean.AppStatus.ADDED));
                buildinAppBeens.add(new BuildinAppBean(12, mAppContext.getString(R.string.applistactivity_14),
                        R.drawable.btn_home_gongdan, BuildinAppBean.PageStatus.NORMAL, BuildinAppBean.AppStatus.ADDED));
                if (AppUtil.getLanInt(mAppContext) == 1) {
                    buildinAppBeens.add(new BuildinAppBean(8, mAppContext.getString(R.string.applistactivity_10),
                            R.drawable.btn_home_chongzhi, BuildinAppBean.PageStatus.NORMAL, BuildinAppBean.AppStatus.ADDED));
                    buildinAppBeens.add(new BuildinAppBean(16, mAppContext.getString(R.string.applistactivity_20),
                            R.drawable.ic_applist_insurance, BuildinAppBean.PageStatus.NORMAL, BuildinAppBean.AppStatus.ADDED));
                }

                dao.add(buildinAppBeens);

                buildinAppBeens.add(new BuildinAppBean(15, mAppContext.getString(R.string.homefragment_8),
                        R.drawable.btn_home_all, BuildinAppBean.PageStatus.NORMAL, BuildinAppBean.AppStatus.ADDED));
            } else {
                // Only the stored app id is used; the name and icon are derived from that id
                // again, so resource changes show up in the grid.
                for (BuildinAppBean bb : additionApps) {
                    buildinAppBeens.add(new BuildinAppBean(bb.getAppId(),
                            InnerAppHelper.parseAppNameByAppId(bb.getAppId()),
                            InnerAppHelper.parseAppDrawableResByAppId(bb.getAppId()),
                            BuildinAppBean.PageStatus.NORMAL, BuildinAppBean.AppStatus.ADDED));
                }
                // With exactly twelve stored apps, all-apps goes in at index 11, ahead of the
                // twelfth app. That makes 13 entries, and the grid's last slot shows all-apps.
                // With five stored apps, it is simply appended as the sixth entry.
                if (buildinAppBeens.size() == 12) {
                    buildinAppBeens.add(buildinAppBeens.size() - 1, new BuildinAppBean(15, mAppContext.getString(R.string.homefragment_9),
                            R.drawable.btn_home_all, BuildinAppBean.PageStatus.NORMAL, BuildinAppBean.AppStatus.ADDED));
                } else {
                    buildinAppBeens.add(new BuildinAppBean(15, mAppContext.getString(R.string.homefragment_10),
                            R.drawable.btn_home_all, BuildinAppBean.PageStatus.NORMAL, BuildinAppBean.AppStatus.ADDED));
                }

            }
        }
        // Guards calls made before the header exists; in onCreateView the header is already built.
        if (headView != null) {
            headView.updateUi(buildinAppBeens, this);
        }
    }

    /**
     * Takes the edited shortcut list back from the screen opened by a shortcut click, and re-adds
     * the all-apps entry by the same twelve-entry rule as initAppLayout.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Any OK result replaces the list with the "ret" extra, and the request code is not
            // checked.
            buildinAppBeens = data.getParcelableArrayListExtra("ret");
            // Twelve returned apps put all-apps at index 11; fewer apps put it last.
            if (buildinAppBeens.size() == 12) {
                buildinAppBeens.add(buildinAppBeens.size() - 1, new BuildinAppBean(15,
                        mAppContext.getString(R.string.homefragment_11),
                        R.drawable.btn_home_all, BuildinAppBean.PageStatus.NORMAL, BuildinAppBean.AppStatus.ADDED));
            } else {
                buildinAppBeens.add(new BuildinAppBean(15,
                        mAppContext.getString(R.string.homefragment_12),
                        R.drawable.btn_home_all, BuildinAppBean.PageStatus.NORMAL, BuildinAppBean.AppStatus.ADDED));
            }
        }

        // Redraws even when the result was not OK, using the list already held, unless that list
        // is null or empty.
        if (headView != null) {
            if (buildinAppBeens != null && !buildinAppBeens.isEmpty())
                headView.updateUi(buildinAppBeens, this);
        }
    }


    /**
     * A tourist is sent to login instead of the search screen.
     */
    @OnClick({R.id.lySearch})
    void onSearch() {
        if (AuthorizationUtil.isTouristModel()) {
            LoginActivity.startFrom(mPActivity);
        } else {
            TogetherSearchActivity.startFrom(mPActivity);
        }
    }

    /**
     * Row shown when there is nothing to list; it shows a fixed tip from resources and ignores its
     * position and data.
     */
    static class LvItem extends AbsLvItemView<AdapterMultiTypeDataBean, MainActivity> {
        @BindView(R.id.tvTip)
        TextView tvTip;

        public LvItem(Context context, int resId) {
            super(context, resId);
        }

        @Override
        public void updateUi(int curPosition, List<? extends AdapterMultiTypeDataBean> datas) {
            super.updateUi(curPosition, datas);
            tvTip.setText(mAppContext.getString(R.string.homefragment_13));
        }
    }

    /**
     * Row shown to tourists, with buttons that open the login and register screens.
     */
    static class LoginView extends AbsLvItemView<AdapterMultiTypeDataBean, MainActivity> {
        @BindView(R.id.btnLogin)
        Button btnLogin;
        @BindView(R.id.btnRegister)
        Button btnRegister;

        public LoginView(Context context, int resId) {
            super(context, resId);
        }

        @Override
        public void updateUi(int curPosition, List<? extends AdapterMultiTypeDataBean> datas) {
            super.updateUi(curPosition, datas);
        }

        @OnClick({R.id.btnLogin})
        void onLogin() {
            // The activity may be absent when the row is detached, so the click does nothing in
            // that case.
            if (mPActivity != null) LoginActivity.startFrom(mPActivity);
        }

        @OnClick({R.id.btnRegister})
        void onRegister() {
            if (mPActivity != null) RegisterActivity.startFrom(mPActivity);
        }
    }

    /**
     * List header holding the ad banner and twelve fixed shortcut slots. updateUi fills the slots
     * from the fragment's list, and onViewClicked opens the app stored in the tapped slot.
     */
    static class HeadView extends AbsFrameLayout<MainActivity> {
        @BindView(R.id.banner)
        Banner banner;

        @BindViews({R.id.ibtn1, R.id.ibtn2, R.id.ibtn3, R.id.ibtn4, R.id.ibtn5, R.id.ibtn6, R.id.ibtn7, R.id.ibtn8, R.id.ibtn9,
                R.id.ibtn10, R.id.ibtn11, R.id.ibtn12})
        List<ImageButton> ibtns;

        @BindViews({R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9,
                R.id.tv10, R.id.tv11, R.id.tv12})
        List<TextView> tvs;

        @BindViews({R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6, R.id.iv7, R.id.iv8, R.id.iv9,
                R.id.iv10, R.id.iv11, R.id.iv12})
        List<ImageView> ivs;

        /**
         * Same list object the fragment passed in; it is handed to the app list screen and to
         * InnerAppHelper on click.
         */
        private ArrayList<BuildinAppBean> appDatas;
        private HomeFragment frag;
        private List<AdImageRequestBean> imageRequestBeans;

        public HeadView(Context context) {
            super(context, null, R.layout.home_page_lv_head_layout);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
        }

        /**
         * Replaces the banner images and click handling. The click handler reads the list passed
         * to this call, so a later call with a new list takes effect on the next click.
         */
        public void updateAd(List<AdImageRequestBean> imageRequestBeans) {
            this.imageRequestBeans = imageRequestBeans;
            if (imageRequestBeans != null && !imageRequestBeans.isEmpty()) {
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Guards a click position beyond the current list.
                        if (imageRequestBeans != null && imageRequestBeans.size() > position) {
                            UserBean bean = UserDao.getInStance().getUserBean();
                            // With no saved user, uid and companyId are 0.
                            long uid = bean == null ? 0 : bean.getUid();
                            long companyId = bean == null ? 0 : bean.getCompanyId();

                            // Keeps the ad address and appends its query parameters. uid 0 gives
                            // an empty userId value, but companyId 0 is sent as "0".
                            Uri.Builder builder = Uri.parse(imageRequestBeans.get(position).getAdUrl()).buildUpon();
                            builder.appendQueryParameter("userId", uid == 0 ? "" : uid + "");
                            builder.appendQueryParameter("platformType", 11 + "");
                            builder.appendQueryParameter("companyId", companyId + "");
                            builder.appendQueryParameter("fromApp", "android");
                            WebViewActivity.startFrom(mPActivity, imageRequestBeans.get(position).getTitle(), builder.toString());
                        }
                    }
                });
            } else {
                banner.setOnBannerListener(null);
            }
            // The loader, images and start are applied even for an empty list, so a refresh
            // without ads resets the banner.
            banner.setImageLoader(new BannerImageAdapter());
            banner.setImages(imageRequestBeans);
            banner.start();
        }

        /**
         * Draws the first twelve entries into the fixed slots and hides the slots with no entry;
         * entries beyond index 11 are not shown.
         */
        public void updateUi(ArrayList<BuildinAppBean> appDatas, HomeFragment frag) {
            this.appDatas = appDatas;
            this.frag = frag;
            for (int i = 0; i < 12; i++) {
                // With eight entries, slots 0 to 7 are shown and slots 8 to 11 are hidden.
                if (i < appDatas.size()) {
                    ibtns.get(i).setVisibility(View.VISIBLE);
                    tvs.get(i).setVisibility(View.VISIBLE);
                    ibtns.get(i).setImageResource(appDatas.get(i).getDrawableRes());
                    tvs.get(i).setText(appDatas.get(i).getValue());
                    // The entry is stored on the button so onViewClicked can read it back without
                    // an index lookup.
                    ibtns.get(i).setTag(appDatas.get(i));
                    // The badge marks apps that InnerAppHelper reports as newly added.
                    if (InnerAppHelper.isNewAddAppModule(appDatas.get(i).getAppId(), mAppContext)) {
                        ivs.get(i).setVisibility(View.VISIBLE);
                    } else {
                        ivs.get(i).setVisibility(View.INVISIBLE);
                    }

                } else {
                    ibtns.get(i).setVisibility(View.GONE);
                    tvs.get(i).setVisibility(View.GONE);
                }
            }
        }

        /**
         * Handles a tap on any of the twelve shortcut buttons.
         */
        @OnClick({R.id.ibtn1, R.id.ibtn2, R.id.ibtn3, R.id.ibtn4, R.id.ibtn5, R.id.ibtn6, R.id.ibtn7, R.id.ibtn8, R.id.ibtn9,
                R.id.ibtn10, R.id.ibtn11, R.id.ibtn12})
        public void onViewClicked(View view) {
            // Only slots filled by updateUi carry a tag, so taps before the first fill are
            // ignored.
            if (view.getTag() != null) {
                int position = parseIndexById(view.getId());
                BuildinAppBean bean = (BuildinAppBean) view.getTag();
                // Clears the slot's badge on the first tap; the position check skips views not
                // mapped by parseIndexById.
                if (ivs != null) {
                    if (position >= 0 && position < ivs.size()) {
                        if (ivs.get(position).getVisibility() == View.VISIBLE) {
                            ivs.get(position).setVisibility(View.INVISIBLE);
                        }
                    }
                }
                // Tourists are checked for availability and tourist support first; signed-in users
                // open the app directly.
                if (AuthorizationUtil.isTouristModel()) {
                    if (InnerAppHelper.isAvailableApp(bean.getAppId(), mAppContext)) { // true 表示可以支持
                        // Id 15 is the all-apps entry; it opens the app list screen with the
                        // fragment and the current list.
                        if (bean.getAppId() == 15) {
                            AppListActivity.startFrom(mPActivity, frag, appDatas);
                        } else {
                            if (InnerAppHelper.isSupportTouristModel(bean.getAppId())) { // true 表示游客模式下可以使用此功能
                                InnerAppHelper.startTo(bean.getAppId(), mPActivity, frag, appDatas);
                            } else {
                                // Apps that need an account send the tourist to login.
                                LoginActivity.startFrom(mPActivity);
                            }
                        }

                    } else {

                        ToastUtil.showViewToastShort(mAppContext, MyApplication.getAppContext().getString(R.string.innerapphelper_15), -1);
                    }

                } else {
                    InnerAppHelper.startTo(bean.getAppId(), mPActivity, frag, appDatas);
                }

            }
        }

        /**
         * Maps a button id to its slot, 0 for ibtn1 up to 11 for ibtn12, and returns -1 for any
         * other id.
         */
        private int parseIndexById(int viewId) {
            int position = -1;
            switch (viewId) {
                case R.id.ibtn1: {
                    position = 0;
                    break;
                }
                case R.id.ibtn2: {
                    position = 1;
                    break;
                }
                case R.id.ibtn3: {
                    position = 2;
                    break;
                }
                case R.id.ibtn4: {
                    position = 3;
                    break;
                }
                case R.id.ibtn5: {
                    position = 4;
                    break;
                }
                case R.id.ibtn6: {
                    position = 5;
                    break;
                }
                case R.id.ibtn7: {
                    position = 6;
                    break;
                }
                case R.id.ibtn8: {
                    position = 7;
                    break;
                }
                case R.id.ibtn9: {
                    position = 8;
                    break;
                }
                case R.id.ibtn10: {
                    position = 9;
                    break;
                }
                case R.id.ibtn11: {
                    position = 10;
                    break;
                }
                case R.id.ibtn12: {
                    position = 11;
                    break;
                }
            }
            return position;
        }

    }

    /**
     * Supplies one of two row views by data type; onCreateView gives it one entry.
     */
    static class Adapter extends AbsMultiTypeLvAdapter<AdapterMultiTypeDataBean, MainActivity> {
        /**
         * Type values must stay below onGetTypeCount, so these two constants are 0 and 1.
         */
        public static final int TYPE_LIST_NODATA = 0;
        public static final int TYPE_LOGIN = 1;

        public Adapter(Activity pActivity) {
            super(pActivity);
        }

        @Override
        protected int onGetTypeCount() {
            return 2;
        }

        @Override
        protected AbsLvItemView<AdapterMultiTypeDataBean, MainActivity> onCreateItemView(int viewType) {
            // Any type other than the two constants gives null.
            AbsLvItemView<AdapterMultiTypeDataBean, MainActivity> itemView = null;
            switch (viewType) {
                case TYPE_LOGIN: {
                    itemView = AbsLvItemView.build(getPActivity(), LoginView.class, R.layout.home_page_lv_login_layout);
                    break;
                }
                case TYPE_LIST_NODATA: {
                    itemView = AbsLvItemView.build(getPActivity(), LvItem.class, R.layout.listview_empty_layout);
                    break;
                }
            }
            return itemView;
        }
    }
}
