/*
 * Shows one plant's devices in a single list that switches between inverters, data loggers,
 * recycle-bin entries, ammeters and weather stations through a spinner group. A category change,
 * onUpdate, or a set flag seen in onResume resets mpage and loads page 1 of the current category,
 * while onGetMore requests page mpage and appends it. Each loader's response handler discards
 * results once curItem has moved to another category, and advances the shared mpage only after the
 * adapter has new data. Row clicks open a detail screen chosen by the entity's class, except
 * recycle-bin rows, which open a pop that restores or purges the entry and then reloads. The
 * nested row classes render each entity type into views filled by the matching *_ViewBinding
 * classes.
 */
package com.draradex.solarmanpro.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.AmmeterDetailActivity;
import com.draradex.solarmanpro.activity.CollectorDetailActivity;
import com.draradex.solarmanpro.activity.InverterDetailNewActivity;
import com.draradex.solarmanpro.activity.PlantMainActivity;
import com.draradex.solarmanpro.activity.ScanDataLoggerActivity;
import com.draradex.solarmanpro.activity.WeatherStationDetailActivity;
import com.draradex.solarmanpro.base.AbsLvItemView;
import com.draradex.solarmanpro.base.AbsMultiTypeLvAdapter_;
import com.draradex.solarmanpro.base.AbstractFragment;
import com.draradex.solarmanpro.base.AdapterMultiTypeDataBean;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.help.DeviceHelper;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetAmmetersOfPlantRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInvertersOfPlantRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetLoggerOfPlantRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetRecycleListRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetWeatherStationsOfPlantRetBean;
import com.draradex.solarmanpro.pop.AbsPop;
import com.draradex.solarmanpro.pop.RecoverPop;
import com.draradex.solarmanpro.util.DateTimeUtil;
import com.draradex.solarmanpro.util.ExceptionUtil;
import com.draradex.solarmanpro.util.MeasureUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.view.ListEmptyView;
import com.draradex.solarmanpro.widget.SubButton;
import com.draradex.solarmanpro.widget.SubTextView;
import com.linearlistview.LinearListView;
import com.yingzhen.mutilspinner.SpinnerGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Reads the plant ID, services, scroll view, root layout, plant name, address and timezone from
 * the host PlantMainActivity through mPActivity, so it only works while attached to that activity
 * type.
 */
public class PlantDevicesFrag extends AbstractFragment<PlantMainActivity> {

    @BindView(R.id.lv)
    LinearListView lv;
    @BindView(R.id.lvContainer)
    FrameLayout lvContainer;

    /**
     * List categories: the value held in curItem decides which loader doGet calls and which late
     * responses the handlers keep.
     */
    public enum Item {
        INVERTER, COLLECTOR, TRASH, WEINI,AMMETER,WEATHER_STATION
    }

    /**
     * Defaults to inverters; it is written only by the spinner listener and read by doGet and
     * every response handler.
     */
    public Item curItem = Item.INVERTER;

    @BindView(R.id.rg)
    SpinnerGroup rg;
    @BindView(R.id.btnConfigure)
    SubButton btnConfigure;

    @BindView(R.id.trashDivide)
    View trashDivide;
    @BindView(R.id.divide4)
    View divide4;
    @BindView(R.id.divide1)
    View divide1;
    @BindView(R.id.divide2)
    View divide2;

    /**
     * Holds whatever the current category last loaded; the class of each entity decides which row
     * view draws it and which click action applies.
     */
    private Adapter adapter;

    /**
     * Next page for onGetMore. onUpdate resets it to 1 and each kept response increments it, so
     * once page 1 arrives it is 2, and onGetMore asks for page 2.
     */
    private int mpage = 1;

    /**
     * Last clicked entity per category. Only choosedRecycleEntity is read after the click, by the
     * pop listener, recover and clearCycle.
     */
    private GetInvertersOfPlantRetBean.DeviceCenterWapperEntity choosedDeviceEntity;
    private GetLoggerOfPlantRetBean.DataloggerCenterWapperEntity choosedLoggerEntity;
    private GetRecycleListRetBean.GroupEntityWrapperEntity choosedRecycleEntity;
    private GetWeatherStationsOfPlantRetBean.DeviceCenterWapperEntity choosedWeatherStationEntity;
    private GetAmmetersOfPlantRetBean.DeviceCenterWapperBean choosedAmmeterEntity;

    /**
     * Pop offering restore and purge for the chosen recycle-bin entry; it is created anew with
     * each view creation.
     */
    private RecoverPop recover;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plant_devices_frag, container, false);

        // Must run before rg, lv, lvContainer and btnConfigure are touched below, because it fills
        // those @BindView fields and attaches the @OnClick handlers.
        ButterKnife.bind(this, view);

        // Every selection change, even one back to the current category, reloads page 1 through
        // onUpdate. An ID outside the five cases leaves curItem as it was and still reloads.
        rg.setOnChoosedChangeListener(new SpinnerGroup.OnChoosedChangeListener() {
            @Override
            public void onChoosedChanged(SpinnerGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rbtn_1:
                        curItem = Item.INVERTER;

                        break;
                    case R.id.rbtn_2:
                        curItem = Item.COLLECTOR;


                        break;
                    case R.id.rbtn_3:
                        curItem = Item.TRASH;


                        break;
                    case R.id.rbtn_4:
                        curItem = Item.AMMETER;


                        break;
                    case R.id.rbtnWeatherStation:
                        curItem = Item.WEATHER_STATION;

                        break;
                }

                onUpdate();
            }
        });

        // One adapter serves every category; switching categories only swaps its data.
        adapter = new Adapter(mPActivity);

        ListEmptyView lvEmptyView = ListEmptyView.build(mPActivity, ListEmptyView.class);

        // 计算一下控件高度
        int titleHeight = 50;
        titleHeight = MeasureUtil.dip2px(getContext(), titleHeight);
        int statusHeight = MeasureUtil.getStatusHeight(getContext());
        int headerHeight = 150;
        headerHeight = MeasureUtil.dip2px(getContext(), headerHeight);
        int rgHeight = 58;
        rgHeight = MeasureUtil.dip2px(getContext(), rgHeight);
        int btnHeight = 50;
        btnHeight = MeasureUtil.dip2px(getContext(), btnHeight);

        // The empty view fills the screen height left after the status bar and the fixed title,
        // spinner-group, header and button heights. With a dip2px factor of 2, a 1920 px screen
        // and a 50 px status bar, this gives 1920 - 50 - 100 - 116 - 300 - 100 = 1254 px.
        int emptyHeight = MeasureUtil.getScreenHeight(getContext())
                - statusHeight
                - titleHeight
                - rgHeight
                - headerHeight
                - btnHeight;

        lvEmptyView.updateTv(mAppContext.getString(R.string.plantdevicesfrag_1));

        // Added to the container here and registered with lv below as its empty view, so it can
        // stand in for rows when the adapter has no data.
        lvContainer.addView(lvEmptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, emptyHeight));

        lv.setEmptyView(lvEmptyView);
        lv.setAdapter(adapter);

        recover = new RecoverPop(mPActivity);
        recover.setOnPopActionToggledListener(new AbsPop.OnPopActionToggledListener() {
            @Override
            public void onActionToggled(AbsPop.PopAction action) {
                // Action type 1 restores the entry and 0 purges it; any other type does nothing.
                // Both calls read choosedRecycleEntity while building their request, so clearing
                // the field afterwards does not affect a request already sent.
                switch (action.getActionType()) {

                    // 恢复
                    case 1:
                        if (choosedRecycleEntity != null) {
                            recover();
                        }
                        break;
                    // 彻底清除
                    case 0:
                        if (choosedRecycleEntity != null) {
                            clearCycle();
                        }
                        break;

                }
                // Reset after every action, so a later pop action without a fresh row click finds
                // null and does nothing.
                choosedRecycleEntity = null;
            }
        });

        lv.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                // Dispatches on the entity's runtime class, since all categories share one adapter
                // typed as AdapterMultiTypeDataBean; an entity of none of these classes is
                // ignored.
                AdapterMultiTypeDataBean entity = adapter.getItem(position);

                if (entity instanceof GetInvertersOfPlantRetBean.DeviceCenterWapperEntity) {
                    // 点击逆变器

                    choosedDeviceEntity = (GetInvertersOfPlantRetBean.DeviceCenterWapperEntity) entity;

                    // plantId is turned into a string by concatenating an empty string; the
                    // collector branch below does the same.
                    InverterDetailNewActivity.startFrom(mPActivity, mPActivity.plantId + "", choosedDeviceEntity.getDeviceId(), choosedDeviceEntity.getDeviceName(), mPActivity.isCanCreateOrder());

                } else if (entity instanceof GetLoggerOfPlantRetBean.DataloggerCenterWapperEntity) {
                    // 点击采集器

                    choosedLoggerEntity = (GetLoggerOfPlantRetBean.DataloggerCenterWapperEntity) entity;

                    CollectorDetailActivity.startFrom(mPActivity, mPActivity.plantId + "", choosedLoggerEntity.getDataloggerSn(), choosedLoggerEntity.getDataloggerName(), mPActivity.isCanCreateOrder());

                } else if (entity instanceof GetRecycleListRetBean.GroupEntityWrapperEntity) {
                    // 点击回收站

                    choosedRecycleEntity = (GetRecycleListRetBean.GroupEntityWrapperEntity) entity;
                    // Shows the restore/purge pop at the top of the activity root; the chosen
                    // action runs later, in the listener set above.
                    recover.showAtLocation(mPActivity.lyRoot,
                            Gravity.TOP, 0, 0);
                }else if (entity instanceof GetAmmetersOfPlantRetBean.DeviceCenterWapperBean){
                    choosedAmmeterEntity=(GetAmmetersOfPlantRetBean.DeviceCenterWapperBean)entity;
                    // isConfig is parsed to an int with 0 as the default, so a value that is 0 or
                    // falls back to 0 is passed as false, and any non-zero value as true.
                    AmmeterDetailActivity.startFrom(mPActivity, mPActivity.plantId + "", choosedAmmeterEntity.getDeviceId(), choosedAmmeterEntity.getDeviceName(), choosedAmmeterEntity.getDataloggerSn(),choosedAmmeterEntity.getSn(), mPActivity.plantInstallationType,StringUtil.getIntValue(choosedAmmeterEntity.getIsConfig(),0)!=0, mPActivity.isCanCreateOrder());

                } else if (entity instanceof GetWeatherStationsOfPlantRetBean.DeviceCenterWapperEntity) {
                    //气象站
                    choosedWeatherStationEntity = (GetWeatherStationsOfPlantRetBean.DeviceCenterWapperEntity) entity;
                    // Unlike the other branches, this passes plantId unconverted, together with
                    // the plant name, address and the whole entity.
                    WeatherStationDetailActivity.startFrom(mPActivity,mPActivity.plantId,mPActivity.getPlantName(),mPActivity.getPlantAddr(),choosedWeatherStationEntity);
                }
            }
        });
        return view;
    }

    @OnClick(R.id.btnAdd)
    void onAdd() {
        // Opens the scan screen for adding a device to this plant. Nothing is reloaded here;
        // onResume reloads the list if one of its flags was set meanwhile.
        ScanDataLoggerActivity.startAddDevicePlant(mPActivity, mPActivity.plantId);
    }

    @OnClick(R.id.btnConfigure)
    void onConfig() {
        // Navigates by ARouter path in group "main", passing the plant ID as a long extra named
        // plantId.
        ARouter.getInstance().build("/com/draradex/solarmanpro/activity/DataLoggersToConfigActivity", "main").withLong("plantId", mPActivity.plantId).navigation();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads only when at least one of three shared-preference flags is true. All three are
        // cleared before the reload, so one pass triggers one reload whichever flag was set.
        boolean b1 = SharedPrefUtil.getBoolean(mAppContext, SharedPreKey.COLLECTOR_LIST_DIRTY, false);
        boolean b2 = SharedPrefUtil.getBoolean(mAppContext, SharedPreKey.INVERTER_LIST_DIRTY, false);
        boolean b3 = SharedPrefUtil.getBoolean(mAppContext, SharedPreKey.COLLECTOR_LIST_ADD, false);
        if (b1 || b2 || b3) {
            SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.COLLECTOR_LIST_DIRTY, false);
            SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.INVERTER_LIST_DIRTY, false);
            SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.COLLECTOR_LIST_ADD, false);

            onUpdate();
        }
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // Always restarts at page 1 of the current category; the loader then replaces the adapter
        // data instead of appending.
        mpage = 1;
        doGet(1);
    }

    public void onGetMore() {
        // mpage advances only inside a response handler after setDatas, so after an empty
        // follow-up page the same page number is requested again.
        doGet(mpage);
    }

    /**
     * 获取逆变器
     */
    private void getInverters(final int page) {
        // page is final so the anonymous subscriber can read it in both callbacks: page 1 replaces
        // the list, and any other page is appended to the current rows.
        mPActivity.plantService.getInvertersOfPlant(mPActivity.plantId, page).subscribe(new CommonSubscriber<GetInvertersOfPlantRetBean>(mPActivity.scrollView) {
            @Override
            protected void onRightReturn(GetInvertersOfPlantRetBean ret) {
                if (curItem != Item.INVERTER) {
                    return;
                }
                List<GetInvertersOfPlantRetBean.DeviceCenterWapperEntity> vs = null;
                // Later pages are appended to the current adapter data. A response that arrives
                // after a category switch is ignored above, so the adapter still holds inverters.
                if (page != 1) {
                    // An empty later page only shows a toast and returns, leaving both the adapter
                    // and mpage unchanged.
                    if (ret.getDeviceCenterWapper().size() == 0) {
                        ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.plantdevicesfrag_2), -1);
                        return;
                    }

                    vs = new ArrayList<>();
                    for (AdapterMultiTypeDataBean v : adapter.getDatas()) {
                        vs.add((GetInvertersOfPlantRetBean.DeviceCenterWapperEntity) v);
                    }

                    vs.addAll(ret.getDeviceCenterWapper());
                } else {
                    // Page 1 uses the response list as is, replacing whatever the adapter held,
                    // including rows of another category.
                    vs = ret.getDeviceCenterWapper();
                }
                adapter.setDatas(vs);

                // Advances only after the data is set, so onGetMore next asks for the following
                // page; after pages 1 and 2 have arrived, mpage is 3.
                mpage++;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // After a first-page request finishes, asks the activity to run its configuration
                // and duplicate-data check, unless the activity reference is null or the fragment
                // is detached. Later pages skip this check.
                if (mPActivity != null && page == 1 && !isDetached()) {
                    mPActivity.checkIsNeedConfigAndIsDataRepeat();
                }
            }
        });
    }

    /**
     * 获取数据记录器
     */
    private void getLoggers(final int page) {
        // Same paging flow as getInverters, applied to data loggers.
        mPActivity.plantService.getLoggersOfPlant(mPActivity.plantId, page).subscribe(new CommonSubscriber<GetLoggerOfPlantRetBean>(mPActivity.scrollView) {
            @Override
            protected void onRightReturn(GetLoggerOfPlantRetBean ret) {
                // A logger response is dropped once the selection has moved on, so it cannot
                // overwrite the rows of the newly chosen category.
                if (curItem != Item.COLLECTOR) {
                    return;
                }
                 List<GetLoggerOfPlantRetBean.DataloggerCenterWapperEntity> vs = null;
                if (page != 1) {
                    if (ret.getDataloggerCenterWapper().size() == 0) {
                        ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.plantdevicesfrag_3), -1);
                        return;
                    }

                    vs = new ArrayList<>();
                    for (AdapterMultiTypeDataBean v : adapter.getDatas()) {
                        vs.add((GetLoggerOfPlantRetBean.DataloggerCenterWapperEntity) v);
                    }

                    vs.addAll(ret.getDataloggerCenterWapper());
                } else {
                    vs = ret.getDataloggerCenterWapper();
                }
                adapter.setDatas(vs);

                mpage++;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (mPActivity != null && page == 1 && !isDetached()) {
                    mPActivity.checkIsNeedConfigAndIsDataRepeat();
                }
            }
        });
    }

    /**
     * 获取回收站
     */
    private void getRecycle(final int page) {
        // Loads recycle-bin entries, whose entityType separates data loggers (99) from other
        // devices, with the same guard, append and mpage rules.
        mPActivity.plantService.getRecycleOfPlant(mPActivity.plantId, page).subscribe(new CommonSubscriber<GetRecycleListRetBean>(mPActivity.scrollView) {
            @Override
            protected void onRightReturn(GetRecycleListRetBean ret) {
                if (curItem != Item.TRASH) {
                    return;
                }
                List<GetRecycleListRetBean.GroupEntityWrapperEntity> vs = null;
                if (page != 1) {
                    if (ret.getGroupEntityWrapper().size() == 0) {
                        ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.plantdevicesfrag_4), -1);
                        return;
                    }

                    vs = new ArrayList<>();
                    for (AdapterMultiTypeDataBean v : adapter.getDatas()) {
                        vs.add((GetRecycleListRetBean.GroupEntityWrapperEntity) v);
                    }

                    vs.addAll(ret.getGroupEntityWrapper());
                } else {
                    vs = ret.getGroupEntityWrapper();
                }
                adapter.setDatas(vs);

                mpage++;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (mPActivity != null && page == 1 && !isDetached()) {
                    mPActivity.checkIsNeedConfigAndIsDataRepeat();
                }
            }
        });
    }

    /**
     * 获取电表
     */
    private void getAmmeter(final int page) {
        // Paged loader for ammeters; its empty-page toast uses the same text resource as the
        // logger loader.
        mPActivity.plantService.getAmmetersOfPlant(mPActivity.plantId, page).subscribe(new CommonSubscriber<GetAmmetersOfPlantRetBean>(mPActivity.scrollView) {
            @Override
            protected void onRightReturn(GetAmmetersOfPlantRetBean ret) {
                if (curItem != Item.AMMETER) {
                    return;
                }
                List<GetAmmetersOfPlantRetBean.DeviceCenterWapperBean> vs = null;
                if (page != 1) {
                    if (ret.getDeviceCenterWapper().size() == 0) {
                        ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.plantdevicesfrag_3), -1);
                        return;
                    }

                    vs = new ArrayList<>();
                    for (AdapterMultiTypeDataBean v : adapter.getDatas()) {
                        vs.add((GetAmmetersOfPlantRetBean.DeviceCenterWapperBean) v);
                    }

                    vs.addAll(ret.getDeviceCenterWapper());
                } else {
                    vs = ret.getDeviceCenterWapper();
                }
                adapter.setDatas(vs);

                mpage++;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (mPActivity != null && page == 1 && !isDetached()) {
                    mPActivity.checkIsNeedConfigAndIsDataRepeat();
                }
            }
        });
    }

    /**
     * 获取气象站
     */
    private void getWeatherStations(final int page) {
        // Goes through weatherStationServiceImpl instead of plantService, but otherwise follows
        // the same guard, append and mpage rules.
        mPActivity.weatherStationServiceImpl.getWeatherStationsOfPlant(mPActivity.plantId, page).subscribe(new CommonSubscriber<GetWeatherStationsOfPlantRetBean>(mPActivity.scrollView) {
            @Override
            protected void onRightReturn(GetWeatherStationsOfPlantRetBean ret) {
                if (curItem != Item.WEATHER_STATION) {
                    return;
                }
                List<GetWeatherStationsOfPlantRetBean.DeviceCenterWapperEntity> vs = null;
                if (page != 1) {
                    if (ret.getDeviceCenterWapper().size() == 0) {
                        ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.plantdevicesfrag_2), -1);
                        return;
                    }

                    vs = new ArrayList<>();
                    for (AdapterMultiTypeDataBean v : adapter.getDatas()) {
                        vs.add((GetWeatherStationsOfPlantRetBean.DeviceCenterWapperEntity) v);
                    }

                    vs.addAll(ret.getDeviceCenterWapper());
                } else {
                    vs = ret.getDeviceCenterWapper();
                }
                adapter.setDatas(vs);

                mpage++;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (mPActivity != null && page == 1 && !isDetached()) {
                    mPActivity.checkIsNeedConfigAndIsDataRepeat();
                }
            }
        });
    }


    /**
     * Routes a page request to the loader for curItem. A value with no case here, such as WEINI,
     * requests nothing.
     */
    private void doGet(int page) {
        switch (curItem) {
            case INVERTER:
                getInverters(page);
                break;
            case COLLECTOR:
                getLoggers(page);
                break;
            case TRASH:
                getRecycle(page);
                break;
            case AMMETER:
                getAmmeter(page);
                break;
            case WEATHER_STATION:
                getWeatherStations(page);
                break;
        }
    }

    /**
     * 恢复设备
     */
    private void recover() {

        // Entries of type 99 are restored by SN through recoverLogger; any other type is restored
        // by entityId through recoverDev. Both reload page 1 of the current category on success.
        if (choosedRecycleEntity.getGroupEntity().getEntityType() != 99) {
            // 设备恢复
            mPActivity.plantService.recoverDev(mPActivity.plantId, choosedRecycleEntity.getGroupEntity().getId(),
                    choosedRecycleEntity.getGroupEntity().getEntityId(), choosedRecycleEntity.getGroupEntity().getEntityType())
                    .subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
                        @Override
                        protected void onRightReturn(BaseRetBean ret) {
                            // 刷新
                            onUpdate();
                        }
                    });
        } else {
            // 恢复采集器
            mPActivity.plantService.recoverLogger(mPActivity.plantId, choosedRecycleEntity.getGroupEntity().getId(),
                    choosedRecycleEntity.getGroupEntity().getEntitySn(), choosedRecycleEntity.getGroupEntity().getEntityType())
                    .subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
                        @Override
                        protected void onRightReturn(BaseRetBean ret) {
                            // 刷新
                            onUpdate();
                        }
                    });
        }
    }

    /**
     * 彻底清除
     */
    private void clearCycle() {
        String entityIdOrSn;
        // entityType 为 99 时是数据采集器，按 SN 删除，其余按 entityId 删除
        if(choosedRecycleEntity.getGroupEntity().getEntityType()==99){
            entityIdOrSn=choosedRecycleEntity.getGroupEntity().getEntitySn();
        }else {
            entityIdOrSn=choosedRecycleEntity.getGroupEntity().getEntityId();
        }
        // 彻底删除
        mPActivity.plantService
                .delRecycleDev(mPActivity.plantId, choosedRecycleEntity.getGroupEntity().getId(),
                               entityIdOrSn, choosedRecycleEntity.getGroupEntity().getEntityType())
                .subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
                    @Override
                    protected void onRightReturn(BaseRetBean ret) {
                        // 刷新
                        onUpdate();
                    }
                });
    }

    /**
     * The type number handed to onCreateItemView picks the row class. Every row receives the same
     * full-width, wrap-content layout params instance.
     */
    static class Adapter extends AbsMultiTypeLvAdapter_<AdapterMultiTypeDataBean, PlantMainActivity> {

        private ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        public Adapter(Activity activity) {
            super(activity);
        }

        @Override
        protected AbsLvItemView<AdapterMultiTypeDataBean, PlantMainActivity> onCreateItemView(int type) {
            // Types 0 to 4 map to the inverter, logger, recycle, ammeter and weather-station rows,
            // in that order; any other type yields null.
            switch (type) {
                case 0:
                    InvertorLvItem invertorLvItem = AbsLvItemView.build(getPActivity(), InvertorLvItem.class, R.layout.plant_invertor_lv_item_layout);
                    invertorLvItem.setLayoutParams(layoutParams);
                    return invertorLvItem;

                case 1:
                    LoggerLvItem loggerLvItem = AbsLvItemView.build(getPActivity(), LoggerLvItem.class, R.layout.plant_logger_lv_item_layout);
                    loggerLvItem.setLayoutParams(layoutParams);
                    return loggerLvItem;

                case 2:
                    RecycleLvItem recycleLvItem = AbsLvItemView.build(getPActivity(), RecycleLvItem.class, R.layout.plant_recycle_lv_item_layout);
                    recycleLvItem.setLayoutParams(layoutParams);
                    return recycleLvItem;
                case 3:
                    AmmeterItem ammeterItem = AbsLvItemView.build(getPActivity(), AmmeterItem.class, R.layout.plant_ammeter_lv_item_layout);
                    ammeterItem.setLayoutParams(layoutParams);
                    return ammeterItem;

                case 4:
                    WeatherStationItem weatherStationItem = AbsLvItemView.build(getPActivity(), WeatherStationItem.class, R.layout.plant_weather_station_lv_item_layout);
                    weatherStationItem.setLayoutParams(layoutParams);
                    return weatherStationItem;
            }
            return null;
        }

        @Override
        protected int onGetTypeCount() {
            return 4;
        }


    }

    /**
     * Inverter row. Its view fields are set by the matching ViewBinding class and must be non-null
     * before updateUi runs.
     */
    static class InvertorLvItem extends AbsLvItemView<AdapterMultiTypeDataBean, PlantMainActivity> {

        SubTextView tvName;
        SubTextView tvId;
        SubTextView tvCurPower;
        ImageView ivStatusException;
        SubTextView tvStatusException;
        LinearLayout lyStatusException;
        LinearLayout lyStatusOfNormal;
        SubTextView tvBatteryStatus;
        LinearLayout lyBatteryStatus;

        public InvertorLvItem(Context context, int type) {
            super(context, type);
        }


        @Override
        public void updateUi(int position, List<? extends AdapterMultiTypeDataBean> vs) {
            super.updateUi(position, vs);

            // The cast assumes the adapter handed this row an inverter entity; any other entity
            // class throws ClassCastException here.
            GetInvertersOfPlantRetBean.DeviceCenterWapperEntity entity = (GetInvertersOfPlantRetBean.DeviceCenterWapperEntity) this.entity;

            // Falls back to a default label when the device name is null or empty.
            tvName.setText(TextUtils.isEmpty(entity.getDeviceName()) ? mAppContext.getString(R.string.plantdevicesfrag_5) : entity.getDeviceName());
            tvId.setText(entity.getSn());

            Type.InverterStatus status = DeviceHelper.parseInvertorStatus(entity.getDeviceState());
            // The parsed status picks a drawable drawn on the left of the name; the other three
            // sides get 0, which means no drawable.
            tvName.setCompoundDrawablesWithIntrinsicBounds(DeviceHelper.parseDeviceStatusDrawableRes(status), 0, 0, 0);

            tvCurPower.setText(entity.getPower().toPowerSpanStr(12, 10));

        }
    }

    static class LoggerLvItem extends AbsLvItemView<AdapterMultiTypeDataBean, PlantMainActivity> {

        SubTextView tvName;
        SubTextView tvSn;
        ImageView ivStatusException;
        SubTextView tvStatusException;
        LinearLayout lyStatusException;
        LinearLayout lyStatusOfNormal;
        SubTextView tvAllNum;
        SubTextView tvAlertNum;
        SubTextView tvOffNum;

        public LoggerLvItem(Context context, int type) {
            super(context, type);
        }


        @Override
        public void updateUi(int position, List<? extends AdapterMultiTypeDataBean> vs) {
            super.updateUi(position, vs);

            // Cast the same way as the inverter row, so the entity must be a logger entity.
            GetLoggerOfPlantRetBean.DataloggerCenterWapperEntity entity = (GetLoggerOfPlantRetBean.DataloggerCenterWapperEntity) this.entity;

            tvSn.setText(entity.getDataloggerSn());
            // Falls back to a default label when the logger name is null or empty.
            tvName.setText(TextUtils.isEmpty(entity.getDataloggerName()) ? mAppContext.getString(R.string.plantdevicesfrag_6) : entity.getDataloggerName());

            Type.CollectorStatus status = DeviceHelper.parseLoggerStatus(entity.getDataloggerState());
            tvName.setCompoundDrawablesWithIntrinsicBounds(DeviceHelper.parseLoggerStatusDrawableRes(status), 0, 0, 0);

            // Counts are written only when numWapper is present; otherwise the three count views
            // keep whatever text they already held.
            if (entity.getNumWapper() != null) {
                tvAllNum.setText(entity.getNumWapper().getTotalNum() + "");
                tvAlertNum.setText(entity.getNumWapper().getAlarmNum() + "");
                tvOffNum.setText(entity.getNumWapper().getOfflineNum() + "");
            }
        }
    }

    static class RecycleLvItem extends AbsLvItemView<AdapterMultiTypeDataBean, PlantMainActivity> {

        SubTextView tvName;
        SubTextView tvModel;
        SubTextView tvDelTime;

        public RecycleLvItem(Context context, int type) {
            super(context, type);
        }


        @Override
        public void updateUi(int position, List<? extends AdapterMultiTypeDataBean> vs) {
            super.updateUi(position, vs);

            // entityType 99 marks a data logger, shown with the logger label and its SN. Any other
            // type is shown with the inverter label and the SN of the first inverter in its list.
            GetRecycleListRetBean.GroupEntityWrapperEntity entity = (GetRecycleListRetBean.GroupEntityWrapperEntity) this.entity;
            if (entity.getGroupEntity().getEntityType() == 99) {
                // 采集器
                tvName.setText(mAppContext.getString(R.string.plantdevicesfrag_7));

                try {
                    tvModel.setText(entity.getGroupEntity().getEntitySn());

                } catch (Exception e) {
                    ExceptionUtil.handleException(e);
                }
            } else {
                // 逆变器
                tvName.setText(mAppContext.getString(R.string.plantdevicesfrag_8));

                // A null or empty inverter list throws here; the exception goes to ExceptionUtil
                // and tvModel keeps its previous text.
                try {
                    tvModel.setText(entity.getInverterList().get(0).getSn());
                } catch (Exception e) {
                    ExceptionUtil.handleException(e);
                }
            }

            String date = entity.getGroupEntity().getUpdateTime();
            // updateTime is read in the given pattern as GMT0 and converted to the timezone held
            // by the activity before it is displayed.
            date = DateTimeUtil.changeTimeZone(
                    date,
                    "yyyy-MM-dd HH:mm:ss",
                    TimeZone.getTimeZone("GMT0"),
                    TimeZone.getTimeZone(mPActivity.timezone));

            tvDelTime.setText(date);
        }
    }

    /**
     * Ammeter row; it shows the name, SN and whether the ammeter is configured.
     */
    static class AmmeterItem extends AbsLvItemView<AdapterMultiTypeDataBean, PlantMainActivity>{
        SubTextView tvName;
        SubTextView tvSN;
        SubTextView tvStatus;
        LinearLayout lyStatus;
        public AmmeterItem(Context context, int type) {
            super(context, type);
        }

        @Override
        public void updateUi(int position, List<? extends AdapterMultiTypeDataBean> vs) {
            super.updateUi(position, vs);

            GetAmmetersOfPlantRetBean.DeviceCenterWapperBean entity = (GetAmmetersOfPlantRetBean.DeviceCenterWapperBean) this.entity;
            // Ammeter state goes through the same inverter status parser and drawable mapping as
            // the inverter rows.
            Type.InverterStatus status = DeviceHelper.parseInvertorStatus(entity.getDeviceState());
            tvName.setCompoundDrawablesWithIntrinsicBounds(DeviceHelper.parseDeviceStatusDrawableRes(status), 0, 0, 0);
            // formatStr receives a generic ammeter label alongside the device name.
            tvName.setText(StringUtil.formatStr(entity.getDeviceName(), getResources().getString(R.string.device_ammeter)));
            tvSN.setText(StringUtil.formatStr(entity.getSn()));
            // An isConfig that is 0, or falls back to 0, shows the _2 text in red; any other value
            // shows the _3 text in black. Because both branches set the colour, the result never
            // depends on the colour the view held before.
            if(StringUtil.getIntValue(entity.getIsConfig(),0)==0){
                tvStatus.setText(getResources().getString(R.string.plant_ammeter_lv_item_layout_2));
                tvStatus.setTextColor(ContextCompat.getColor(mPActivity,R.color.red));
            }else{
                tvStatus.setText(getResources().getString(R.string.plant_ammeter_lv_item_layout_3));
                tvStatus.setTextColor(ContextCompat.getColor(mPActivity,R.color.black));
            }

        }
    }

    static class WeatherStationItem extends AbsLvItemView<AdapterMultiTypeDataBean, PlantMainActivity>{
        SubTextView tvName;
        SubTextView tvSN;
        SubTextView tvIrradiance;
        public WeatherStationItem(Context context, int type) {
            super(context, type);

        }

        @Override
        public void updateUi(int position, List<? extends AdapterMultiTypeDataBean> vs) {
            super.updateUi(position, vs);

            GetWeatherStationsOfPlantRetBean.DeviceCenterWapperEntity entity = (GetWeatherStationsOfPlantRetBean.DeviceCenterWapperEntity) this.entity;
            // Weather-station state uses the inverter status parser and drawable mapping as well.
            Type.InverterStatus status = DeviceHelper.parseInvertorStatus(entity.getDeviceState());
            tvName.setCompoundDrawablesWithIntrinsicBounds(DeviceHelper.parseDeviceStatusDrawableRes(status), 0, 0, 0);
            tvName.setText(StringUtil.formatStr(entity.getDeviceName(), getResources().getString(R.string.deviceutil_81)));
            tvSN.setText(StringUtil.formatStr(entity.getSn()));

            String irradiance = entity.getIrradiance();
            String irradianceUnit = entity.getIrradianceUnit();
            // Value and unit are joined without a space, so "800" and "W/m²" give "800W/m²". If
            // either one is null or empty, the view gets formatStr(null) instead.
            if(!TextUtils.isEmpty(irradiance) && !TextUtils.isEmpty(irradianceUnit)){
                tvIrradiance.setText(irradiance + irradianceUnit);
            }else{
                tvIrradiance.setText(StringUtil.formatStr(null));
            }
        }
    }

}
