/*
 * Lets the user choose, for one plant, which device or option supplies each category of power
 * data, and sends that choice back to the server. On start it loads two things from
 * PlantServiceImpl: the plant's meters, shown in a grid whose items open meter configuration, and
 * the selectable data sources, split into four category lists. updatePreUI fills those lists and
 * the stored select ids, then updateUI builds a flow-diagram view for the installation type and
 * seeds it with each category's default entry. showPickers and setPickData push later choices into
 * that view, and upLoadInfo reads its entries back and posts them as JSON. The category lists,
 * their remembered positions and the view fields are shared by these methods, so the lists must be
 * filled before a view is built or a picker opens.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.draradex.commonutil.apputil.ActivityManager;
import com.draradex.commonutil.apputil.SpanUtils;
import com.draradex.commonutil.viewutil.SizeUtils;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.adapter.AmmeterConfigGridAdapter;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.bean.PlantDataSourcesItemEntity;
import com.draradex.solarmanpro.bean.PlantDataSourcesUploadEntity;
import com.draradex.solarmanpro.bean.ammeter.AmmeterEntity;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.dialog.CustomAlertDialog;
import com.draradex.solarmanpro.event.ConfigAmmeterEvent;
import com.draradex.solarmanpro.help.PlantInfoHelper;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetIsConfigAndRepeatRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantDataSourcesInfoRetBean;
import com.draradex.solarmanpro.util.AmmeterUtil;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.view.PlantDataSetAllPowerGridFlowView;
import com.draradex.solarmanpro.view.PlantDataSetOfflineGridFlowView;
import com.draradex.solarmanpro.view.PlantDataSetSelfUseGridFlowView;
import com.draradex.solarmanpro.view.PlantDataSetStorageEnergyFlowView;
import com.draradex.solarmanpro.widget.NoScrollGridView;
import com.draradex.solarmanpro.widget.SubTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置电站数据源的界面
 */
public class PlantSetDataSourcesActivity extends AbstractActivity {

    /**
     * 电站id
     */
    private long plantId;

    /**
     * 当前的安装方式
     */
    private Type.InstallationType curPlantInstallationType = Type.InstallationType.ALL_IN_DISTRIBUTED;

    /**
     * 全部上网的流向图
     */
    private PlantDataSetAllPowerGridFlowView allPowerGridFlowView;

    /**
     * 自用余电上网的流向图
     */
    private PlantDataSetSelfUseGridFlowView selfUseGridFlowView;

    /**
     * 离网的流向图
     */
    private PlantDataSetOfflineGridFlowView offlineGridFlowView;

    /**
     * 含储能的流向图
     */
    private PlantDataSetStorageEnergyFlowView storageEnergyFlowView;

    /**
     * View references used by the screen: tvSystemName holds the heading, lySystemChart hosts the
     * one flow view, lySystemFlow stays hidden until source data arrives, and lyAmmeter is shown
     * only when the plant has meters.
     */
    SubTextView tvName;
    NoScrollGridView gridView;
    SubTextView tvComplete;
    LinearLayout lyRoot;
    SubTextView tvSystemName;
    LinearLayout lySystemChart;
    LinearLayout lySystemFlow;
    LinearLayout lyAmmeter;

    /**
     * 数据源类型
     */
    private int curPlantDataType = 1;
    /**
     * Index of the slot in the flow view that the open picker writes into; showPickers sets it and
     * setPickData passes it on.
     */
    private int curPos = 0;
    /**
     * Raw meter rows from the last meter-list response; updateList turns them into
     * ammeterEntities.
     */
    private List<GetIsConfigAndRepeatRetBean.ElesBean> beanList;
    /**
     * Last non-null "select" block from the server; updatePreUI rebuilds all four category lists
     * from it.
     */
    private GetPlantDataSourcesInfoRetBean.SelectBean selectBean;

    private List<AmmeterEntity> ammeterEntities = new ArrayList<>();//电表数据
    private AmmeterConfigGridAdapter mAdapter;//电表列表

    /**
     * One list per data category, with codes 1 for generation (gen), 2 for grid, 3 for consumption
     * (con) and 4 for battery; each is replaced, not cleared, on every rebuild.
     */
    private List<PlantDataSourcesItemEntity> genSourcesItemEntities = new ArrayList<>();
    private List<PlantDataSourcesItemEntity> conSourcesItemEntities = new ArrayList<>();
    private List<PlantDataSourcesItemEntity> gridSourcesItemEntities = new ArrayList<>();
    private List<PlantDataSourcesItemEntity> batterySourcesItemEntities = new ArrayList<>();
    //当前选中的ID
    private String curGenSelectedId = "";
    /**
     * Server select id per category; updatePreUI keeps the last valid one it sees, and upLoadInfo
     * sends it with every entry of that category.
     */
    private String curConSelectedId = "";
    private String curGridSelectedId = "";
    private String curBatterySelectedId = "";
    /**
     * Index within each category list of the entry currently chosen; it sets the picker's starting
     * row and is updated by getDefaultItemEntity and by picker choices.
     */
    private int curGenSelectedPos = 0;
    private int curConSelectedPos = 0;
    private int curGridSelectedPos = 0;
    private int curBatterySelectedPos = 0;

    /**
     * Opens this screen for a result with request code 3002; a null type becomes
     * InstallationType.ALL, for which updateUI draws no diagram unless the server sends a grid
     * type.
     */
    public static void startFrom(Activity activity,long plantId , Type.InstallationType type){
        Bundle bundle = new Bundle();
        bundle.putLong("plantId", plantId);
        if (type == null) {
            type = Type.InstallationType.ALL;
        }
        bundle.putSerializable("type", type);
        AppUtil.startActivityForResult_(activity, PlantSetDataSourcesActivity.class, bundle, 3002);
    }

    /**
     * Same extras as startFrom, but with request code 3003 so the caller can tell which entry
     * point returned.
     */
    public static void startFromByConfig(Activity activity,long plantId , Type.InstallationType type){
        Bundle bundle = new Bundle();
        bundle.putLong("plantId", plantId);
        if (type == null) {
            type = Type.InstallationType.ALL;
        }
        bundle.putSerializable("type", type);
        AppUtil.startActivityForResult_(activity, PlantSetDataSourcesActivity.class, bundle, 3003);
    }

    /**
     * Same extras again, with request code 3004.
     */
    public static void startFromByPlantParam(Activity activity,long plantId , Type.InstallationType type){
        Bundle bundle = new Bundle();
        bundle.putLong("plantId", plantId);
        if (type == null) {
            type = Type.InstallationType.ALL;
        }
        bundle.putSerializable("type", type);
        AppUtil.startActivityForResult_(activity, PlantSetDataSourcesActivity.class, bundle, 3004);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plant_set_data_sources_activity);
        ButterKnife.bind(this);
        // Registering here is paired with the unregister in onDestroy; it lets
        // onConfigAmmeterEvent reload data after a meter is configured elsewhere.
        EventBus.getDefault().register(this);
        ActivityManager.getStackManager().pushActivity(this);

        Intent intent = getIntent();
        // A missing plantId extra gives -1, which makes both load methods return at once, so the
        // screen stays without meters or diagram.
        plantId = intent.getLongExtra("plantId", -1);
        // Starting type from the caller; doGetPlantDataSourcesInfo replaces it when the server
        // returns a grid type.
        curPlantInstallationType = (Type.InstallationType) intent.getSerializableExtra("type");
        initView();
    }

    private void initView() {
        //电表
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Clicks before the first updateList have no adapter and are ignored; items
                // without a valid device id are also skipped.
                if (mAdapter != null) {
                    AmmeterEntity ammeterEntity = mAdapter.getItem(pos);
                    if (ammeterEntity != null && StringUtil.isStringValueValid(ammeterEntity.getDeviceId())) {
                        // A meter without its own plant id falls back to this screen's plantId as
                        // a string; the configured flag lets the next screen know the meter's
                        // state.
                        AmmeterConfigActivity.startFromByDataSet(mPActivity, ammeterEntity.getDeviceId(), ammeterEntity.getDeviceSn(),
                                ammeterEntity.getPlantId() == null ? plantId + "" : ammeterEntity.getPlantId(),
                                curPlantInstallationType, ammeterEntity.isConfigured());
                    }
                }
            }
        });

        // The flow section stays hidden until updateUI runs, so a response without a select block
        // leaves it hidden on first load.
        lySystemFlow.setVisibility(View.GONE);
        doGet();

    }

    /**
     * Starts both requests at once; they run independently and each updates its own part of the
     * screen, in whichever order they finish.
     */
    private void doGet() {
        //获取电表数据
        doGetPlantAmmeterList();
        //获取配置数据
        doGetPlantDataSourcesInfo();
    }

    /**
     * 获取电站电表列表
     */
    private void doGetPlantAmmeterList() {
        // Same guard as doGetPlantDataSourcesInfo; a plantId of 0 or -1 sends nothing.
        if (plantId <= 0) return;
        new PlantServiceImpl(mPActivity).checkIsNeedConfigAndIsDataRepeat(plantId).subscribe(new CommonSubscriber<GetIsConfigAndRepeatRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(GetIsConfigAndRepeatRetBean data) {
                if (data != null) {
                    // A null response leaves beanList as it was, so updateList then redraws the
                    // previous meters.
                    beanList = data.getEles();
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // The grid is rebuilt from onFinish, not onRightReturn, using whatever beanList
                // holds at that point.
                updateList();
            }
        });

    }

    /**
     * 更新设备列表
     */
    private void updateList() {
        // A fresh list and a fresh adapter replace the old ones each time, so repeat loads do not
        // add duplicate meters.
        ammeterEntities = new ArrayList<>();
        if (beanList != null && !beanList.isEmpty()) {
            lyAmmeter.setVisibility(View.VISIBLE);
            for (GetIsConfigAndRepeatRetBean.ElesBean bean : beanList) {
                AmmeterEntity entity;
                // An empty name falls back to the generic meter string; isConfig of 1 means
                // configured, and any other or missing value means not configured.
                ammeterEntities.add(entity = new AmmeterEntity(bean.getDeviceId(), bean.getSn(),
                        StringUtil.formatStr(bean.getName(), getResources().getString(R.string.device_ammeter)),
                        plantId + "", "", StringUtil.getIntValue(bean.getIsConfig(), 0) == 1));
            }
            mAdapter = new AmmeterConfigGridAdapter(mPActivity, ammeterEntities);
            gridView.setAdapter(mAdapter);
        } else {
            lyAmmeter.setVisibility(View.GONE);
        }
    }

    /**
     * 获取配置
     */
    private void doGetPlantDataSourcesInfo() {
        if (plantId <= 0) return;
        new PlantServiceImpl(mPActivity).getPlantDataSourcesInfo(plantId).subscribe(new CommonSubscriber<GetPlantDataSourcesInfoRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(GetPlantDataSourcesInfoRetBean data) {
                if (data != null) {
                    // The server's grid type wins over the type passed in, so the diagram matches
                    // what the server has stored.
                    if (StringUtil.isStringValueValid(data.getGridType())) {//以服务端返回的安装类型为准
                        curPlantInstallationType = PlantInfoHelper.parseInstall(StringUtil.getIntValue(data.getGridType()));
                    }

                    if (data.getSelect() != null) {
                        // Only a non-null select block triggers a rebuild; otherwise the lists and
                        // diagram keep their earlier state.
                        selectBean = data.getSelect();
                        updatePreUI();
                    }
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        });
    }

    private void updatePreUI() {
        // Resets all lists, ids and positions before parsing, so values from an earlier load
        // cannot leak into this one.
        genSourcesItemEntities = new ArrayList<>();
        conSourcesItemEntities = new ArrayList<>();
        gridSourcesItemEntities = new ArrayList<>();
        batterySourcesItemEntities = new ArrayList<>();

        //当前选中的ID
        curGenSelectedId = "";
        curConSelectedId = "";
        curGridSelectedId = "";
        curBatterySelectedId = "";
        curGenSelectedPos = 0;
        curConSelectedPos = 0;
        curGridSelectedPos = 0;
        curBatterySelectedPos = 0;
        if (selectBean != null) {
            PlantDataSourcesItemEntity entity;
            if (selectBean.getPowerGener() != null && !selectBean.getPowerGener().isEmpty()) {
                for (GetPlantDataSourcesInfoRetBean.SelectBean.PowerGenerBean bean : selectBean.getPowerGener()) {
                    // Each later entry with a valid select id overwrites the earlier one, so the
                    // last such id in the list is kept; for ids null, "a", "b" the result is "b".
                    if (StringUtil.isStringValueValid(bean.getPlantDataSourceSelectId())) {
                        curGenSelectedId = bean.getPlantDataSourceSelectId();
                    }

                    // The server's text type becomes a number, which also picks the display title
                    // from the SN and device name.
                    int optType = AmmeterUtil.formatPlantDataSourceTypeByStr(bean.getOptType());
                    // The second argument is the category code: generation is 1 here, consumption
                    // 3, grid 2 and battery 4 in the loops below; an isDefault of 1 marks the
                    // entry chosen first.
                    genSourcesItemEntities.add(entity = new PlantDataSourcesItemEntity(bean.getDataSourceConfigId(), 1,
                            optType, bean.getDeviceId(), bean.getDeviceSN(), bean.getDeviceName(),
                            AmmeterUtil.getPlantDataSourceTypeStrByType(mPActivity, optType, bean.getDeviceSN(), bean.getDeviceName()),
                            StringUtil.getIntValue(bean.getIsDefault(), 0) == 1, bean.getPlantDataSourceSelectId()));
                }
            }

            if (selectBean.getPowerUtiliza() != null && !selectBean.getPowerUtiliza().isEmpty()) {
                for (GetPlantDataSourcesInfoRetBean.SelectBean.PowerUtilizaBean bean : selectBean.getPowerUtiliza()) {
                    if (StringUtil.isStringValueValid(bean.getPlantDataSourceSelectId())) {
                        curConSelectedId = bean.getPlantDataSourceSelectId();
                    }
                    int optType = AmmeterUtil.formatPlantDataSourceTypeByStr(bean.getOptType());
                    conSourcesItemEntities.add(entity = new PlantDataSourcesItemEntity(bean.getDataSourceConfigId(), 3,
                            optType, bean.getDeviceId(), bean.getDeviceSN(), bean.getDeviceName(),
                            AmmeterUtil.getPlantDataSourceTypeStrByType(mPActivity, optType, bean.getDeviceSN(), bean.getDeviceName()),
                            StringUtil.getIntValue(bean.getIsDefault(), 0) == 1, bean.getPlantDataSourceSelectId()));
                }
            }

            if (selectBean.getPowerGrid() != null && !selectBean.getPowerGrid().isEmpty()) {
                for (GetPlantDataSourcesInfoRetBean.SelectBean.PowerGridBean bean : selectBean.getPowerGrid()) {
                    if (StringUtil.isStringValueValid(bean.getPlantDataSourceSelectId())) {
                        curGridSelectedId = bean.getPlantDataSourceSelectId();
                    }
                    int optType = AmmeterUtil.formatPlantDataSourceTypeByStr(bean.getOptType());
                    gridSourcesItemEntities.add(entity = new PlantDataSourcesItemEntity(bean.getDataSourceConfigId(), 2,
                            optType, bean.getDeviceId(), bean.getDeviceSN(), bean.getDeviceName(),
                            AmmeterUtil.getPlantDataSourceTypeStrByType(mPActivity, optType, bean.getDeviceSN(), bean.getDeviceName()),
                            StringUtil.getIntValue(bean.getIsDefault(), 0) == 1, bean.getPlantDataSourceSelectId()));
                }
            }

            if (selectBean.getBattery() != null && !selectBean.getBattery().isEmpty()) {
                for (GetPlantDataSourcesInfoRetBean.SelectBean.BatteryBean bean : selectBean.getBattery()) {
                    if (StringUtil.isStringValueValid(bean.getPlantDataSourceSelectId())) {
                        curBatterySelectedId = bean.getPlantDataSourceSelectId();
                    }
                    int optType = AmmeterUtil.formatPlantDataSourceTypeByStr(bean.getOptType());
                    batterySourcesItemEntities.add(entity = new PlantDataSourcesItemEntity(bean.getDataSourceConfigId(), 4,
                            optType, bean.getDeviceId(), bean.getDeviceSN(), bean.getDeviceName(),
                            AmmeterUtil.getPlantDataSourceTypeStrByType(mPActivity, optType, bean.getDeviceSN(), bean.getDeviceName()),
                            StringUtil.getIntValue(bean.getIsDefault(), 0) == 1, bean.getPlantDataSourceSelectId()));
                }
            }
        }
        // Always redraws, even when selectBean is null, in which case every category is empty and
        // each default slot is null.
        updateUI();
    }

    /**
     * 更新界面
     */
    private void updateUI() {
        lySystemFlow.setVisibility(View.VISIBLE);
        // The old diagram is removed first, so only one flow view is ever in the chart at a time.
        lySystemChart.removeAllViews();
        // With no type or with ALL the chart stays empty and the heading is left as it was, though
        // the section is now visible.
        if (curPlantInstallationType == null || curPlantInstallationType == Type.InstallationType.ALL) return;

        // Heading in three 13sp parts: black label, the installation type name in the title color,
        // black suffix, then a line break with 20dp line height.
        SpanUtils sb = new SpanUtils(mAppContext)
                .append(getResources().getString(R.string.plant_set_data_sources_activity_4))
                .setFontSize(13, true)
                .setForegroundColor(ContextCompat.getColor(mAppContext, R.color.black))
                .appendSpace(13)
                .append(PlantInfoHelper.parsePlantInstallToStr(curPlantInstallationType))
                .setFontSize(13, true)
                .setForegroundColor(ContextCompat.getColor(mAppContext, R.color.title_bg_color))
                .appendSpace(13)
                .append(getResources().getString(R.string.plant_set_data_sources_activity_5))
                .setFontSize(13, true)
                .setForegroundColor(ContextCompat.getColor(mAppContext, R.color.black))
                .appendLine()
                .setLineHeight(SizeUtils.dip2px(mAppContext, 20));

        // Link movement lets clickable spans in the heading respond, and a highlight color of 0
        // hides the press highlight.
        tvSystemName.setMovementMethod(LinkMovementMethod.getInstance());
        tvSystemName.setHighlightColor(0);
        tvSystemName.setText(sb.create());

        // Each case keeps its view in a dedicated field so setPickData and getItemEntitiesByView
        // can reach it later; both distributed and ground types share the all-power view.
        switch (curPlantInstallationType) {
            case ALL_IN_DISTRIBUTED://全部输出分布式
            case ALL_IN_GROUND://全部输出到电网
                allPowerGridFlowView = PlantDataSetAllPowerGridFlowView.build(mPActivity, PlantDataSetAllPowerGridFlowView.class);
                lySystemChart.addView(allPowerGridFlowView);
                if (allPowerGridFlowView != null) {
                    // The view gets one default entry per category it shows, in the order set by
                    // getDefaultItemEntities.
                    allPowerGridFlowView.update(getDefaultItemEntities());
                }
                break;
            case REMAIN_IN://输出自用过剩上网
                selfUseGridFlowView = PlantDataSetSelfUseGridFlowView.build(mPActivity, PlantDataSetSelfUseGridFlowView.class);
                lySystemChart.addView(selfUseGridFlowView);
                if (selfUseGridFlowView != null) {
                    selfUseGridFlowView.update(getDefaultItemEntities());
                }
                break;
            case NO_IN://输出不上网
                offlineGridFlowView = PlantDataSetOfflineGridFlowView.build(mPActivity, PlantDataSetOfflineGridFlowView.class);
                lySystemChart.addView(offlineGridFlowView);
                if (offlineGridFlowView != null) {
                    offlineGridFlowView.update(getDefaultItemEntities());
                }
                break;
            case STORAGE://多路供电含储能
                storageEnergyFlowView = PlantDataSetStorageEnergyFlowView.build(mPActivity, PlantDataSetStorageEnergyFlowView.class);
                lySystemChart.addView(storageEnergyFlowView);
                if (storageEnergyFlowView != null) {
                    storageEnergyFlowView.update(getDefaultItemEntities());
                }
                break;
        }
    }

    /**
     * 获取默认的列表
     */
    private List<PlantDataSourcesItemEntity> getDefaultItemEntities() {
        // Order of entries per type: all-power gets generation only; REMAIN_IN gets generation,
        // grid, consumption; NO_IN gets generation, consumption, battery; STORAGE gets all four in
        // code order. Any entry may be null when its category is empty, and a null or ALL type
        // returns an empty list.
        List<PlantDataSourcesItemEntity> itemEntities = new ArrayList<>();
        if (curPlantInstallationType != null) {
            switch (curPlantInstallationType) {
                case ALL_IN_DISTRIBUTED://全部输出分布式
                case ALL_IN_GROUND://全部输出到电网
                    itemEntities.add(getDefaultItemEntity(1));
                    break;
                case REMAIN_IN://输出自用过剩上网
                    itemEntities.add(getDefaultItemEntity(1));
                    itemEntities.add(getDefaultItemEntity(2));
                    itemEntities.add(getDefaultItemEntity(3));
                    break;
                case NO_IN://输出不上网
                    itemEntities.add(getDefaultItemEntity(1));
                    itemEntities.add(getDefaultItemEntity(3));
                    itemEntities.add(getDefaultItemEntity(4));
                    break;
                case STORAGE://多路供电含储能
                    itemEntities.add(getDefaultItemEntity(1));
                    itemEntities.add(getDefaultItemEntity(2));
                    itemEntities.add(getDefaultItemEntity(3));
                    itemEntities.add(getDefaultItemEntity(4));
                    break;
            }
        }
        return itemEntities;
    }

    private PlantDataSourcesItemEntity getDefaultItemEntity(int plantDataType) {
        // Works on a copy, so the loop cannot change the category list itself.
        List<PlantDataSourcesItemEntity> tempList = new ArrayList<>();
        switch (plantDataType) {
            case 1://发电数据源
                tempList.addAll(genSourcesItemEntities);
                break;
            case 2://并网
                tempList.addAll(gridSourcesItemEntities);
                break;
            case 3://用电
                tempList.addAll(conSourcesItemEntities);
                break;
            case 4://电池
                tempList.addAll(batterySourcesItemEntities);
                break;

        }

        if (tempList != null && !tempList.isEmpty()) {
            for (int i = 0; i < tempList.size(); i++) {
                PlantDataSourcesItemEntity entity = tempList.get(i);
                // The first entry marked default wins and its index is stored; for [A, B default,
                // C default] it returns B and sets the position to 1.
                if (entity != null && entity.isDefault()) {
                    updateSelectedPos(plantDataType, i);
                    return entity;
                }
            }
            // With no default the first entry is returned and the position is left alone, which
            // after updatePreUI's reset is already 0.
            return tempList.get(0);
        } else {
            // An empty or unknown category gives null, which the flow view receives as that slot's
            // entry.
            return null;
        }
    }

    /**
     * 打开选择器
     *
     * @param curPlantInstallationType
     * @param curPlantDataType
     * @param curPos
     */
    public void showPickers(Type.InstallationType curPlantInstallationType, int curPlantDataType, int curPos) {
        // Overwrites the screen's type, category and slot, so the choice callback, setPickData and
        // a later upload all follow the values given here.
        this.curPlantInstallationType = curPlantInstallationType;
        this.curPlantDataType = curPlantDataType;
        this.curPos = curPos;
        List<PlantDataSourcesItemEntity> curSourcesItemEntities = new ArrayList<>();
        List<String> strings = new ArrayList<>();
        int selectedPos = 0;
        switch (curPlantDataType) {
            case 1://发电数据源
                selectedPos = curGenSelectedPos;
                curSourcesItemEntities.addAll(genSourcesItemEntities);
                break;
            case 2://并网
                selectedPos = curGridSelectedPos;
                curSourcesItemEntities.addAll(gridSourcesItemEntities);
                break;
            case 3://用电
                selectedPos = curConSelectedPos;
                curSourcesItemEntities.addAll(conSourcesItemEntities);
                break;
            case 4://电池
                selectedPos = curBatterySelectedPos;
                curSourcesItemEntities.addAll(batterySourcesItemEntities);
                break;
        }

        if (curSourcesItemEntities != null && !curSourcesItemEntities.isEmpty()) {
            for (PlantDataSourcesItemEntity itemEntity : curSourcesItemEntities) {
                // An empty title falls back to a placeholder string, keeping the picker rows
                // aligned one to one with curSourcesItemEntities.
                strings.add(StringUtil.formatStr(itemEntity.getTitle(), getResources().getString(R.string.ammeter_util_12)));
            }
        }

        OptionsPickerView pickerView = new OptionsPickerView.Builder(mPActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The callback reads the curPlantDataType field, not the argument; the size checks
                // drop a choice whose index is past either list, such as a pick from an empty
                // picker.
                if (strings != null && strings.size() > options1 && curSourcesItemEntities.size() > options1) {
                    updateSelectedPos(PlantSetDataSourcesActivity.this.curPlantDataType, options1);
                    setPickData(strings.get(options1), curSourcesItemEntities.get(options1));
                }
            }
        }).build();
        if (pickerView != null) {
            pickerView.setPicker(strings);
            // A stored position beyond the list, for example 3 when only two sources exist, starts
            // the picker at row 0.
            pickerView.setSelectOptions(selectedPos < strings.size() ? selectedPos : 0);
            pickerView.show();
        }
    }

    /**
     * 设置选择器的数据
     *
     * @param selectStr
     * @param entity
     */
    private void setPickData(String selectStr, PlantDataSourcesItemEntity entity) {
        // Sends the choice to the view built for the current type, in the slot showPickers
        // recorded; if that view was never built, nothing changes.
        switch (curPlantInstallationType) {
            case ALL_IN_DISTRIBUTED://全部输出分布式
            case ALL_IN_GROUND://全部输出到电网
                if (allPowerGridFlowView != null) {
                    allPowerGridFlowView.setPickData(curPos, selectStr, entity);
                }
                break;
            case REMAIN_IN://输出自用过剩上网
                if (selfUseGridFlowView != null) {
                    selfUseGridFlowView.setPickData(curPos, selectStr, entity);
                }
                break;
            case NO_IN://输出不上网
                if (offlineGridFlowView != null) {
                    offlineGridFlowView.setPickData(curPos, selectStr, entity);
                }
                break;
            case STORAGE://多路供电含储能
                if (storageEnergyFlowView != null) {
                    storageEnergyFlowView.setPickData(curPos, selectStr, entity);
                }
                break;
        }
    }

    /**
     * Unknown category codes are ignored, leaving all four positions unchanged.
     */
    private void updateSelectedPos(int curPlantDataType, int pos) {
        switch (curPlantDataType) {
            case 1://发电数据源
                curGenSelectedPos = pos;
                break;
            case 2://并网
                curGridSelectedPos = pos;
                break;
            case 3://用电
                curConSelectedPos = pos;
                break;
            case 4://电池
                curBatterySelectedPos = pos;
                break;
        }
    }

    /**
     * 根据view来获取对应的列表,以提交数据
     *
     * @return
     */
    private List<PlantDataSourcesItemEntity> getItemEntitiesByView() {
        // The flow view is the source of truth for submission, so picks made in it are what
        // upLoadInfo sends; a missing view or unmatched type yields an empty list.
        List<PlantDataSourcesItemEntity> itemEntities = new ArrayList<>();
        switch (curPlantInstallationType) {
            case ALL_IN_DISTRIBUTED://全部输出分布式
            case ALL_IN_GROUND://全部输出到电网
                if (allPowerGridFlowView != null) {
                    itemEntities = allPowerGridFlowView.getSourcesItemEntities();
                }
                break;
            case REMAIN_IN://输出自用过剩上网
                if (selfUseGridFlowView != null) {
                    itemEntities = selfUseGridFlowView.getSourcesItemEntities();
                }
                break;
            case NO_IN://输出不上网
                if (offlineGridFlowView != null) {
                    itemEntities = offlineGridFlowView.getSourcesItemEntities();
                }
                break;
            case STORAGE://多路供电含储能
                if (storageEnergyFlowView != null) {
                    itemEntities = storageEnergyFlowView.getSourcesItemEntities();
                }
                break;
        }
        return itemEntities;
    }

    /**
     * 提交数据
     */
    private void upLoadInfo() {
        // Nothing is sent without a valid plant id and a type, and an empty list from the view
        // also ends here silently.
        if (plantId <= 0 || curPlantInstallationType == null) return;
        List<PlantDataSourcesItemEntity> itemEntities = getItemEntitiesByView();
        if (itemEntities != null && !itemEntities.isEmpty()) {
            List<PlantDataSourcesUploadEntity> list = new ArrayList<>();
            for (PlantDataSourcesItemEntity itemEntity : itemEntities) {
                // Entries without an id, such as null default slots, are skipped; a null device id
                // or SN is sent as an empty string.
                if (itemEntity != null && itemEntity.getId() != null) {
                    PlantDataSourcesUploadEntity uploadEntity;
                    // The select id comes from the entry's category, not from the entry, so every
                    // entry of one category carries the same server select id.
                    list.add(uploadEntity = new PlantDataSourcesUploadEntity(getCurSelectedIdByPlantDataType(itemEntity.getPlantDataType()),
                            itemEntity.getId(), itemEntity.getDeviceId() == null ? "" : itemEntity.getDeviceId(),
                            itemEntity.getDeviceSn() == null ? "" : itemEntity.getDeviceSn(), itemEntity.getPlantDataType()));
                }
            }
            String selectList = "";

            if (!list.isEmpty()) {
                // Serialized with fastjson; when every entry was skipped the string stays empty
                // and no request is made.
                selectList = JSON.toJSONString(list);
            }
            if (selectList != null && !selectList.equals("")) {
                // The installation type is sent in numeric form beside the JSON selection.
                new PlantServiceImpl(mPActivity).updatePlantDataSourcesInfo(plantId, curPlantInstallationType.toNum(), selectList).
                        subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
                            @Override
                            protected void onRightReturn(BaseRetBean bean) {
                                ToastUtil.showViewToastShort(mAppContext, getResources().getString(R.string.plant_set_data_sources_activity_8), -1);
                                // Success closes the screen with RESULT_OK so the caller can
                                // refresh.
                                setOkResult();
                            }

                            @Override
                            protected void onErrorReturn(BaseRetBean retBean) {
                                super.onErrorReturn(retBean);
                                // Result 805 offers to reload the configuration; every other error
                                // only shows a failure toast and keeps the screen open.
                                if (retBean != null && StringUtil.getIntValue(retBean.getResult()) == 805) {
                                    showDialog();//提示后可重新请求配置
                                } else {
                                    ToastUtil.showViewToastShort(mAppContext, getResources().getString(R.string.plant_set_data_sources_activity_9), -1);
                                }
                            }
                        });
            }

        }
    }

    /**
     * 根据数据源类型拿到对应的选中id
     *
     * @param curPlantDataType
     * @return
     */
    private String getCurSelectedIdByPlantDataType(int curPlantDataType) {
        // Turns a null stored id into an empty string, and any code outside 1 to 4 also gives an
        // empty string.
        String curSelectedId = "";
        switch (curPlantDataType) {
            case 1://发电数据源
                curSelectedId = curGenSelectedId == null ? "" : curGenSelectedId;
                break;
            case 2://并网
                curSelectedId = curGridSelectedId == null ? "" : curGridSelectedId;
                break;
            case 3://用电
                curSelectedId = curConSelectedId == null ? "" : curConSelectedId;
                break;
            case 4://电池
                curSelectedId = curBatterySelectedId == null ? "" : curBatterySelectedId;
                break;
            default:
                curSelectedId = "";
                break;
        }
        return curSelectedId;
    }

    /**
     * 显示提示框
     */
    private void showDialog() {
        new CustomAlertDialog.Builder(mPActivity)
                .setTitle(mAppContext.getString(R.string.plant_set_data_sources_title))
                .setMessage(mAppContext.getString(R.string.plant_set_data_sources_msg))
                .setNegativeButton(mAppContext.getString(R.string.plant_set_data_sources_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel leaves with RESULT_CANCELED through onBack.
                        onBack();
                    }
                })
                .setPositiveButton(mAppContext.getString(R.string.plant_set_data_sources_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm reloads meters and sources, which rebuilds the diagram and drops
                        // picks that were not yet submitted.
                        doGet();
                    }
                })
                .create()
                .show();
    }

    /**
     * 选择数据提交成功
     */
    private void setOkResult() {
        // An empty result intent is enough; callers only need the OK code.
        setResult(Activity.RESULT_OK, new Intent());
        AppUtil.finish_(mPActivity);
    }

    /**
     * 点击事件
     */
    void onComplete() {//点击完成
        // Completing the screen means submitting; the screen closes only when upLoadInfo gets a
        // success reply.
        upLoadInfo();
    }

    void onBack() {
        // The cancel result is set before the base back handling so the caller sees
        // RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED, null);
        super.onBackKey();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so no events reach this screen after it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 接收配置电表对应的事件，如果电表做了配置，重新请求接口
     *
     * @param event
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onConfigAmmeterEvent(ConfigAmmeterEvent event) {
        // An empty or null id is ignored; otherwise both lists reload on the main thread, which
        // resets the diagram to server defaults.
        if (event != null && event.getId() != null && !event.getId().equals("")) {
            doGet();
        }
    }
}
