/*
 * Configures the current transformer (CT) rows of one metering device. onCreate reads the launch
 * extras, and doGet loads the initial configuration from the server. updateUI turns the response
 * into default and current row lists for single-phase (type 1) and three-phase (type 2).
 * updateCheckUI then shows the radio buttons and builds the list adapter, or blocks the screen.
 * The user picks an install position for each row from a popup. Completing the screen validates
 * the rows, uploads them as JSON, posts a ConfigAmmeterEvent, and then finishes or opens the
 * data-source screen.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.draradex.commonutil.apputil.ActivityManager;
import com.draradex.commonutil.apputil.ActivityUtils;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.adapter.AmmeterConfigListAdapter;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.bean.ListPopEntity;
import com.draradex.solarmanpro.bean.ammeter.AmmeterConfigItemEntity;
import com.draradex.solarmanpro.bean.ammeter.AmmeterConfigUploadEntity;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.dialog.CustomAlertDialog;
import com.draradex.solarmanpro.dialog.CustomThreeButtonsVerticalDialog;
import com.draradex.solarmanpro.event.ConfigAmmeterEvent;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.AmmeterServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInitAmmeterConfigRetBean;
import com.draradex.solarmanpro.pop.ListPop;
import com.draradex.solarmanpro.util.AmmeterUtil;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.SubTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AmmeterConfigActivity extends AbstractActivity {

    @BindView(R.id.tvName)
    SubTextView tvName;
    @BindView(R.id.tvSn)
    SubTextView tvSn;
    @BindView(R.id.tvComplete)
    SubTextView tvComplete;
    @BindView(R.id.rBtnSingle)
    RadioButton rBtnSingle;
    @BindView(R.id.rBtnThree)
    RadioButton rBtnThree;
    @BindView(R.id.rgCheck)
    RadioGroup rgCheck;
    @BindView(R.id.tvCtNum)
    SubTextView tvCtNum;
    @BindView(R.id.lvConfigList)
    ListView lvConfigList;
    @BindView(R.id.lyTitle)
    LinearLayout lyTitle;
    @BindView(R.id.lyConfig)
    LinearLayout lyConfig;
    @BindView(R.id.lyRoot)
    LinearLayout lyRoot;
    @BindView(R.id.lyAmmeter)
    LinearLayout lyAmmeter;

    /**
     * Starts from the launch extra, then updateUI replaces it with the server's answer. It becomes
     * true after a successful upload. It decides whether rows come from the current or the default
     * lists, and whether the upload sends mode 2 or mode 1.
     */
    private boolean isConfiged = false;
    /**
     * Only matters after the neutral dialog button: when true, a successful upload finishes this
     * screen instead of opening the data-source screen.
     */
    private boolean isFromDataSet = false;
    private String deviceSn = "";
    private String deviceId = "";
    private String plantId = "";
    /**
     * onCreate replaces this with the "type" extra; the value is only passed on to
     * PlantSetDataSourcesActivity after an upload.
     */
    private Type.InstallationType curPlantInstallationType = Type.InstallationType.ALL_IN_DISTRIBUTED;

    /**
     * 支持的系统类型：[0] 为 1 表示支持单相电，[1] 为 2 表示支持三相电，0 表示不支持
     */
    private int[] supportTypes = {1, 2};
    /**
     * 0 means no type is chosen, 1 single-phase, 2 three-phase. The radio listener and updateUI
     * set it, and formatItemEntities uses it to choose which lists feed the adapter.
     */
    private int curSupportType = 0;
    /**
     * Taken from the sensor's CT count. A value of 0 or less hides the configuration and forces
     * the back dialog; otherwise it sets how many CT labels are shown.
     */
    private int maxSupportCtNum = 0;//最大CT支持数

    /**
     * Rebuilt on each response. Besides seeding unconfigured rows, these lists are the fallback
     * when a configured type has no current rows, and the source of the default direction after a
     * position change.
     */
    private List<AmmeterConfigItemEntity> singleDefaultConfigItemEntities = new ArrayList<>();//单项电默认配置
    private List<AmmeterConfigItemEntity> threeDefaultConfigItemEntities = new ArrayList<>();//三相电默认配置

    /**
     * Only the list matching curSupportType at load time gets entries; the other one stays empty,
     * so switching type shows defaults for it.
     */
    private List<AmmeterConfigItemEntity> singleCurrentConfigItemEntities = new ArrayList<>();//单项电当前配置
    private List<AmmeterConfigItemEntity> threeCurrentConfigItemEntities = new ArrayList<>();//三相电当前配置

    /**
     * Null until updateListUI runs; the radio listener and updateConfigPre test for null before
     * using it.
     */
    private AmmeterConfigListAdapter mAdapter;
    private ListPop mListPop;

    /**
     * @param deviceId //设备id
     * @param deviceSn //设备sn
     * @param plantId  //电站id
     */
    public static void startFrom(Activity activity, String deviceId, String deviceSn, String plantId, Type.InstallationType type, boolean isConfiged) {
        // Same extras as startFromByDataSet except isFromDataSet=false; a null type is replaced
        // with ALL so onCreate always gets a value from this path.
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        bundle.putString("deviceSn", deviceSn);
        bundle.putString("plantId", plantId);
        bundle.putSerializable("type", type == null ? Type.InstallationType.ALL : type);
        bundle.putBoolean("isFromDataSet", false);
        bundle.putBoolean("isConfiged", isConfiged);
        AppUtil.startActivity_(activity, AmmeterConfigActivity.class, bundle);
    }

    /**
     * isFromDataSet=true makes the neutral "configure and set" dialog path finish this screen
     * rather than open the data-source screen again.
     */
    public static void startFromByDataSet(Activity activity, String deviceId, String deviceSn, String plantId, Type.InstallationType type, boolean isConfiged) {
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        bundle.putString("deviceSn", deviceSn);
        bundle.putString("plantId", plantId);
        bundle.putSerializable("type", type == null ? Type.InstallationType.ALL : type);
        bundle.putBoolean("isFromDataSet", true);
        bundle.putBoolean("isConfiged", isConfiged);
        AppUtil.startActivity_(activity, AmmeterConfigActivity.class, bundle);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before binding, but initView must run after ButterKnife.bind because it
        // touches the bound views.
        Intent intent = getIntent();
        deviceId = intent.getStringExtra("deviceId");
        deviceSn = intent.getStringExtra("deviceSn");
        plantId = intent.getStringExtra("plantId");
        curPlantInstallationType = (Type.InstallationType) intent.getSerializableExtra("type");
        isFromDataSet = intent.getBooleanExtra("isFromDataSet", false);
        isConfiged = intent.getBooleanExtra("isConfiged", false);
        setContentView(R.layout.ammeter_config_activity);
        ButterKnife.bind(this);
        // Registers the screen with the shared activity stack so it can be finished with the rest
        // of the stack.
        ActivityManager.getStackManager().pushActivity(this);
        initView();
    }

    private void initView() {
        tvSn.setText(StringUtil.isStringValueValid(deviceSn) ? "SN" + StringUtil.formatStr(deviceSn) : "--");
        // Both type buttons stay hidden until updateCheckUI learns from the default lists which
        // types exist.
        rBtnSingle.setVisibility(View.INVISIBLE);
        rBtnThree.setVisibility(View.INVISIBLE);
        // updateCheckUI's rgCheck.check also fires this listener; on first load mAdapter is still
        // null, so the list comes from updateListUI instead. Later switches reload rows from the
        // stored lists, which row edits never touch, so edits made under the other type are not
        // kept.
        rgCheck.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rBtnSingle:
                        curSupportType = 1;
                        break;
                    case R.id.rBtnThree:
                        curSupportType = 2;
                        break;
                }
                if (mAdapter != null)
                    mAdapter.setDatas(formatItemEntities());
            }
        });

        doGet();
    }

    private void doGet() {
        // A deviceId that doesn't yield a positive number skips the request, leaving the screen
        // with hidden type buttons and no list.
        if (StringUtil.getLongValue(deviceId, -1) <= 0)
            return;
        AmmeterServiceImpl.initAmmeterConfig(StringUtil.getLongValue(deviceId, -1), mPActivity).subscribe(new CommonSubscriber<GetInitAmmeterConfigRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(GetInitAmmeterConfigRetBean retBean) {
                // A response without data leaves the screen as initView left it.
                if (retBean != null && retBean.getData() != null) {
                    updateUI(retBean.getData());
                }
            }
        });
    }

    /**
     * 更新UI
     *
     * @param dataBean
     */
    private void updateUI(GetInitAmmeterConfigRetBean.DataBean dataBean) {

        // Only doGet calls this, with non-null data. The CT label and updateCheckUI below run
        // either way.
        if (dataBean != null) {
            // Fresh lists each time, so a second response replaces rows instead of appending to
            // the old ones.
            singleDefaultConfigItemEntities = new ArrayList<>();
            threeDefaultConfigItemEntities = new ArrayList<>();
            singleCurrentConfigItemEntities = new ArrayList<>();
            threeCurrentConfigItemEntities = new ArrayList<>();

            GetInitAmmeterConfigRetBean.DataBean.AmmDefaultConfigBean ammDefaultConfig = dataBean.getAmmDefaultConfig();  //ammDefaultConfig 默认配置

            // The first guess comes from whether current rows exist; the isConfig flag below
            // overrides it when present. Example: non-empty current rows with isConfig "0" gives
            // false.
            if (dataBean.getAmmCurrentConfig() != null && !dataBean.getAmmCurrentConfig().isEmpty()) {
                isConfiged = true;
            } else {
                isConfiged = false;
            }

            if (dataBean.getAmmConfig() != null) {
                int isConfig = StringUtil.getIntValue(dataBean.getAmmConfig().getIsConfig(), 0); //是否已配置，0 未配置，1 已配置
                isConfiged = isConfig == 1;
            }

            // The server's serial and id replace the launch values. deviceSn must be updated
            // before the rows below are built, because every entity stores it.
            if (dataBean.getAmmeter() != null) {
                if (StringUtil.isStringValueValid(dataBean.getAmmeter().getSn()))
                    deviceSn = dataBean.getAmmeter().getSn();
                if (StringUtil.isStringValueValid(dataBean.getAmmeter().getDeviceId()))
                    deviceId = dataBean.getAmmeter().getDeviceId();
            }

            // When unconfigured, the chosen type comes from the sensor's supported system value.
            // The block at the next step overrides it with the saved system value when configured.
            if (dataBean.getAmmSensor() != null) { //CT最大数
                maxSupportCtNum = StringUtil.getIntValue(dataBean.getAmmSensor().getCtNum(), 0);

                if (!isConfiged) {
                    curSupportType = AmmeterUtil.formatAmmeterSystemTypeByInt(StringUtil.getIntValue(dataBean.getAmmSensor().getSupportSystemValue()));
                }
            }

            if (isConfiged && dataBean.getAmmConfig() != null) {
                curSupportType = AmmeterUtil.formatAmmeterSystemTypeByInt(StringUtil.getIntValue(dataBean.getAmmConfig().getCurrentSystemValue()));
            }

            /**
             * 1.构建默认单相电和三相电配置 此处单项电和三相电的ID可能都是一样的sn,安装位置，安装方向需要根据类型构建
             */

            if (dataBean.getAmmDefaultConfig() != null) {
                // Each default entry becomes one row: its EMS id, transformer, mapped position,
                // position text, and a direction flag derived from both position and direction
                // codes.
                int position;
                int direction;
                if (ammDefaultConfig.getSinglePhase() != null && !ammDefaultConfig.getSinglePhase().isEmpty()) {
                    for (int i = 0; i < ammDefaultConfig.getSinglePhase().size(); i++) {
                        GetInitAmmeterConfigRetBean.DataBean.AmmDefaultConfigBean.SinglePhaseBean spBean = ammDefaultConfig.getSinglePhase().get(i);
                        position = StringUtil.getIntValue(spBean.getDefaultPosition());
                        direction = StringUtil.getIntValue(spBean.getDefaultDirection());
                        singleDefaultConfigItemEntities.add(new AmmeterConfigItemEntity(deviceSn, 1, spBean.getEmsId(), spBean.getTransformer(), AmmeterUtil.formatAmmeterPositionByInt(position), AmmeterUtil.getAmmeterPositionDescByType(position), AmmeterUtil.getAmmeterDefaultDirection(position, direction)));
                    }
                }
                if (ammDefaultConfig.getThreePhase() != null && !ammDefaultConfig.getThreePhase().isEmpty()) {
                    for (int i = 0; i < ammDefaultConfig.getThreePhase().size(); i++) {
                        GetInitAmmeterConfigRetBean.DataBean.AmmDefaultConfigBean.ThreePhaseBean threeBean = ammDefaultConfig.getThreePhase().get(i);
                        position = StringUtil.getIntValue(threeBean.getDefaultPosition());
                        direction = StringUtil.getIntValue(threeBean.getDefaultDirection());
                        threeDefaultConfigItemEntities.add(new AmmeterConfigItemEntity(deviceSn, 2, threeBean.getEmsId(), threeBean.getTransformer(), AmmeterUtil.formatAmmeterPositionByInt(position), AmmeterUtil.getAmmeterPositionDescByType(position), AmmeterUtil.getAmmeterDefaultDirection(position, direction)));
                    }
                }
            }

            /**
             * 2.构建之前已经存在的单相电和三相电配置
             */
            if (dataBean.getAmmCurrentConfig() != null && !dataBean.getAmmCurrentConfig().isEmpty()) {
                // Current entries go into the list for curSupportType as resolved above. Entries
                // without a sensor id are dropped, and with curSupportType 0 none are kept.
                int position;
                int direction;
                for (GetInitAmmeterConfigRetBean.DataBean.AmmCurrentConfigBean ammCurrentConfigBean : dataBean.getAmmCurrentConfig()) {
                    String emsId = ammCurrentConfigBean.getElectricMeterSensor() != null ? ammCurrentConfigBean.getElectricMeterSensor().getId() : "";
                    position = StringUtil.getIntValue(ammCurrentConfigBean.getPositionValue());
                    direction = StringUtil.getIntValue(ammCurrentConfigBean.getDirectionValue());
                    if (StringUtil.isStringValueValid(emsId)) {
                        if (curSupportType == 1) {
                            singleCurrentConfigItemEntities.add(new AmmeterConfigItemEntity(deviceSn, 1, emsId, ammCurrentConfigBean.getTransformer(), AmmeterUtil.formatAmmeterPositionByInt(position), AmmeterUtil.getAmmeterPositionDescByType(position), AmmeterUtil.getAmmeterDefaultDirection(position, direction)));
                        } else if (curSupportType == 2) {
                            threeCurrentConfigItemEntities.add(new AmmeterConfigItemEntity(deviceSn, 2, emsId, ammCurrentConfigBean.getTransformer(), AmmeterUtil.formatAmmeterPositionByInt(position), AmmeterUtil.getAmmeterPositionDescByType(position), AmmeterUtil.getAmmeterDefaultDirection(position, direction)));
                        }
                    }
                }
            }
        }

        // Builds one label per CT with a line break before the fourth. Example: 5 gives "CT1 CT2
        // CT3 \nCT4 CT5 ".
        if (maxSupportCtNum >= 1) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < maxSupportCtNum; i++) {
                if (i == 3)
                    stringBuilder.append("\n");
                stringBuilder.append("CT" + (i + 1));
                stringBuilder.append(" ");
            }
            tvCtNum.setText(stringBuilder);
        } else {
            tvCtNum.setText("--");
        }

        updateCheckUI();
    }

    /**
     * 更新选中
     */
    private void updateCheckUI() {
        // Support is recomputed from the default lists alone: slot 0 becomes 1 when single-phase
        // defaults exist, and slot 1 becomes 2 when three-phase defaults exist. Example: only
        // three-phase defaults gives {0, 2}.
        supportTypes = new int[]{0, 0};
        if (singleDefaultConfigItemEntities != null && !singleDefaultConfigItemEntities.isEmpty()) {
            supportTypes[0] = 1;
        }
        if (threeDefaultConfigItemEntities != null && !threeDefaultConfigItemEntities.isEmpty()) {
            supportTypes[1] = 2;
        }
        if (supportTypes == null) {
            rBtnSingle.setVisibility(View.INVISIBLE);
            rBtnThree.setVisibility(View.INVISIBLE);
            rgCheck.clearCheck();
            curSupportType = 0;
        } else {
            // Checking a button fires the radio listener, which updates curSupportType and, once
            // an adapter exists, the rows.
            if (supportTypes[0] == 1)
                rBtnSingle.setVisibility(View.VISIBLE);
            if (supportTypes[1] == 2)
                rBtnThree.setVisibility(View.VISIBLE);
            if (curSupportType == 1)
                rgCheck.check(R.id.rBtnSingle);
            if (curSupportType == 2)
                rgCheck.check(R.id.rBtnThree);
        }

        //（全为0）或者最大CT支持<1时候，不允许操作。直接隐藏后面内容，提示弹框退出
        if (checkIsAllInvalid(supportTypes) || maxSupportCtNum <= 0) {
            // With no default rows of either type, or no CT, nothing can be configured. Example:
            // {0, 0}, or maxSupportCtNum 0, hides the list and forces the exit dialog.
            lyAmmeter.setVisibility(View.GONE);
            lyConfig.setVisibility(View.GONE);
            tvComplete.setVisibility(View.INVISIBLE);
            showBackDialog();
        } else {
            // Only this branch creates the adapter, so the complete action can only upload after a
            // valid load.
            lyAmmeter.setVisibility(View.VISIBLE);
            lyConfig.setVisibility(View.VISIBLE);
            tvComplete.setVisibility(View.VISIBLE);
            updateListUI();
        }
    }
    /**
     * 传入的参数全部为0
     *
     * @param values
     * @return
     */
    private boolean checkIsAllInvalid(int... values) {
        // Null or empty input counts as all invalid; any non-zero entry returns false. Example:
        // {0, 2} returns false.
        if (values != null && values.length > 0) {
            for (int i = 0; i < values.length; i++) {
                if (values[i] != 0)
                    return false;
            }
        }
        return true;
    }

    /**
     * 显示返回时不可用弹框，显示后点击确定直接finish
     *
     */
    private void showBackDialog() {
        // The dialog can't be dismissed with the back key, so its button, which finishes the
        // screen, is the only way out.
        new CustomAlertDialog.Builder(mPActivity)
                .setCancelByBackKey(false)
                .setTitle(getResources().getString(R.string.ammeter_config_back_msg))
                .setPositiveButton(getResources().getString(R.string.ammeter_config_back_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityUtils.finish_(mPActivity);
                    }
                }).create().show();
    }

    /**
     * 更新列表配置或创建列表
     */
    private void updateListUI() {
        // A new adapter is created on each call. A row click passes the row index and that row's
        // current position code to the popup.
        mAdapter = new AmmeterConfigListAdapter(mPActivity, formatItemEntities(), new AmmeterConfigListAdapter.OnPositionClickedListener() {
            @Override
            public void OnClick(int position, int currentType) {
                showPositionPop(position, currentType);
            }
        });
        lvConfigList.setAdapter(mAdapter);
    }

    /**
     * 1.未配置时，使用默认配置构建。
     * 2.已配置时，使用已存在的配置构建；当前类型没有已存在的配置时，使用默认配置构建。
     * @return
     */
    private List<AmmeterConfigItemEntity> formatItemEntities() {
        // Each row is a field-by-field copy, so edits made through the adapter never change the
        // stored lists. curSupportType 0 yields an empty list.
        List<AmmeterConfigItemEntity> entities = new ArrayList<>();
        if (!isConfiged) {
            if (curSupportType == 1) {
                if (singleDefaultConfigItemEntities != null && !singleDefaultConfigItemEntities.isEmpty()) {
                    for (AmmeterConfigItemEntity entity : singleDefaultConfigItemEntities) {
                        entities.add(new AmmeterConfigItemEntity(entity.getSn(), entity.getSupportType(), entity.getTransformerId(), entity.getTitle(), entity.getPosition(), entity.getPositionDesc(), entity.isRight()));
                    }
                }
            } else if (curSupportType == 2) {
                if (threeDefaultConfigItemEntities != null && !threeDefaultConfigItemEntities.isEmpty()) {
                    for (AmmeterConfigItemEntity entity : threeDefaultConfigItemEntities) {
                        entities.add(new AmmeterConfigItemEntity(entity.getSn(), entity.getSupportType(), entity.getTransformerId(), entity.getTitle(), entity.getPosition(), entity.getPositionDesc(), entity.isRight()));
                    }
                }
            }
        } else {
            if (curSupportType == 1) {
                if (singleCurrentConfigItemEntities != null && !singleCurrentConfigItemEntities.isEmpty()) {
                    for (AmmeterConfigItemEntity entity : singleCurrentConfigItemEntities) {
                        entities.add(new AmmeterConfigItemEntity(entity.getSn(), entity.getSupportType(), entity.getTransformerId(), entity.getTitle(), entity.getPosition(), entity.getPositionDesc(), entity.isRight()));
                    }
                } else {
                    for (AmmeterConfigItemEntity entity : singleDefaultConfigItemEntities) {
                        entities.add(new AmmeterConfigItemEntity(entity.getSn(), entity.getSupportType(), entity.getTransformerId(), entity.getTitle(), entity.getPosition(), entity.getPositionDesc(), entity.isRight()));
                    }
                }
            } else if (curSupportType == 2) {
                if (threeCurrentConfigItemEntities != null && !threeCurrentConfigItemEntities.isEmpty()) {
                    for (AmmeterConfigItemEntity entity : threeCurrentConfigItemEntities) {
                        entities.add(new AmmeterConfigItemEntity(entity.getSn(), entity.getSupportType(), entity.getTransformerId(), entity.getTitle(), entity.getPosition(), entity.getPositionDesc(), entity.isRight()));
                    }
                } else {
                    for (AmmeterConfigItemEntity entity : threeDefaultConfigItemEntities) {
                        entities.add(new AmmeterConfigItemEntity(entity.getSn(), entity.getSupportType(), entity.getTransformerId(), entity.getTitle(), entity.getPosition(), entity.getPositionDesc(), entity.isRight()));
                    }
                }
            }
        }
        return entities;
    }

    /**
     * 根据安装位置获取默认安装方向，优先使用默认配置中相同位置的方向
     */
    private boolean getAmmeterDefaultDirectionByPosition(int position) {
        // The first default row of the current type with the same position wins. With type 0, or
        // with no match, the direction comes from AmmeterUtil using the position alone.
        if (curSupportType == 1) {
            if (singleDefaultConfigItemEntities != null && !singleDefaultConfigItemEntities.isEmpty()) {
                for (AmmeterConfigItemEntity entity : singleDefaultConfigItemEntities) {
                    if (position == entity.getPosition()) {
                        return entity.isRight();
                    }
                }
            }
        } else if (curSupportType == 2) {
            if (threeDefaultConfigItemEntities != null && !threeDefaultConfigItemEntities.isEmpty()) {
                for (AmmeterConfigItemEntity entity : threeDefaultConfigItemEntities) {
                    if (position == entity.getPosition()) {
                        return entity.isRight();
                    }
                }
            }
        }
        return AmmeterUtil.getAmmeterDefaultDirection(position);
    }

    /**
     * 显示选项
     */
    private void showPositionPop(final int row, final int currentType) {
        // The popup offers five position codes, shown in the order 0, 1, 3, 2, 4. The option's
        // type is the code written to the row.
        final List<ListPopEntity> entities = new ArrayList<>();
        ListPopEntity nonePop = new ListPopEntity(AmmeterUtil.getAmmeterPositionDescByType(0), 0);
        ListPopEntity midThreePop = new ListPopEntity(AmmeterUtil.getAmmeterPositionDescByType(3), 3);
        ListPopEntity midSinglePop = new ListPopEntity(AmmeterUtil.getAmmeterPositionDescByType(4), 4);
        ListPopEntity singlePop = new ListPopEntity(AmmeterUtil.getAmmeterPositionDescByType(1), 1);
        ListPopEntity threePop = new ListPopEntity(AmmeterUtil.getAmmeterPositionDescByType(2), 2);
        entities.add(nonePop);
        entities.add(singlePop);
        entities.add(midThreePop);
        entities.add(threePop);
        entities.add(midSinglePop);
        // getSelectedPosition marks the row's current code. The item listener and the
        // outside-click listener both dismiss the popup.
        mListPop = new ListPop(mAppContext, entities, getSelectedPosition(currentType, entities), false, true, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking the code the row already has changes nothing and only closes the popup.
                if (entities != null && entities.size() > position) {
                    int type = entities.get(position).getType();
                    if (type != currentType)
                        updateUI(row, type, entities.get(position).getText());
                }
                mListPop.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListPop.dismiss();
            }
        });
        mListPop.showAtLocation(lyRoot, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 获取选中位置
     */
    private int getSelectedPosition(int currentType, List<ListPopEntity> entities) {
        // Returns the index in the display order, not the code. Example: code 2 returns 3, and a
        // code not offered returns -1.
        if (entities != null && !entities.isEmpty()) {
            for (int i = 0; i < entities.size(); i++) {
                if (currentType == entities.get(i).getType()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 更新指定行的安装位置
     *
     * @param row          当前列
     * @param position     要设置的位置
     * @param positionDesc 位置描述
     */
    private void updateUI(int row, int position, String positionDesc) {
        // Edits the adapter's own row objects in place. A new position also resets the direction
        // to that position's default, so any earlier direction for the row is replaced.
        if (mAdapter != null) {
            List<AmmeterConfigItemEntity> entities = mAdapter.getDatas();
            if (entities != null && entities.size() > row) {
                //不能有重复安装位置(无除外)
                if (isRepeatPosition(row, position, entities)) {
                    // A duplicate position is refused with a toast and the row keeps its old
                    // values.
                    ToastUtil.showViewToastShort(mAppContext, getResources().getString(R.string.ammeter_config_activity_10), -1);
                } else {
                    entities.get(row).setPosition(position);
                    entities.get(row).setPositionDesc(positionDesc);
                    boolean isRight = getAmmeterDefaultDirectionByPosition(position);
                    entities.get(row).setRight(isRight);
                    mAdapter.setDatas(entities);
                }
            }
        }
    }

    /**
     * 判断是否位置重复设置
     *
     * @param row      当前列
     * @param position 要设置的位置
     * @param entities 原集合
     * @return true 表示重复
     */
    private boolean isRepeatPosition(int row, int position, List<AmmeterConfigItemEntity> entities) {
        // Code 0 ("none") may repeat across rows. Example: rows [1, 0, 2] with row 1 set to 2 is a
        // repeat; row 1 set to 0 is not.
        if (position == 0)
            return false;
        if (entities != null && entities.size() > row) {
            for (int i = 0; i < entities.size(); i++) {
                if (i != row) {
                    if (entities.get(i).getPosition() == position)
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * 检测其它项位置是否都为无
     *
     * @param currentRow
     * @return true 表示都为无，可用
     */
    private boolean checkIsAllNone(int currentRow) {
        List<AmmeterConfigItemEntity> dataBeans = mAdapter.getDatas();
        if (dataBeans != null && !dataBeans.isEmpty()) {
            for (int i = 0; i < dataBeans.size(); i++) {
                AmmeterConfigItemEntity listBean = dataBeans.get(i);
                if (currentRow != i) {
                    if (listBean.getPosition() != 0)
                        return false;
                }
            }
        }
        return true;
    }

    /**
     * 判断是否全为无
     *
     * @return
     */
    private boolean checkIsAllNone() {
        // An empty or null list counts as all none; updateConfigPre checks for a non-empty list
        // before calling this.
        List<AmmeterConfigItemEntity> dataBeans = mAdapter.getDatas();
        if (dataBeans != null && !dataBeans.isEmpty()) {
            for (AmmeterConfigItemEntity listBean : dataBeans) {
                if (listBean.getPosition() != 0)
                    return false;
            }
        }
        return true;
    }

    /**
     * 提交前校验，已配置且有电站时先弹框确认
     */
    private void updateConfigPre() {
        // Without a positive deviceId or any rows, the complete tap does nothing at all.
        if (StringUtil.getLongValue(deviceId, -1) > 0 && mAdapter != null && mAdapter.getDatas() != null && !mAdapter.getDatas().isEmpty()) {
            if (checkIsAllNone()) { // 配置值都为无的时不能提交
                ToastUtil.showViewToastShort(mAppContext, getResources().getString(R.string.ammeter_config_activity_13), -1);
                return;
            }
            // The three-way confirmation appears only for a device that is already configured and
            // linked to a plant; otherwise the rows upload straight away and the screen finishes.
            if (StringUtil.isStringValueValid(plantId) && isConfiged) {
                showConfigChangeDialog();
            } else {
                updateConfig(false);
            }
        }
    }

    /**
     * 配置改变时弹框
     */
    private void showConfigChangeDialog() {
        // Positive uploads and finishes. Neutral uploads and then goes to data-source setup.
        // Negative returns RESULT_CANCELED and finishes without uploading.
        new CustomThreeButtonsVerticalDialog.Builder(mPActivity).setTitle(getResources().getString(R.string.ammeter_config_title)).setMessage(getResources().getString(R.string.ammeter_config_msg))
                .setPositiveButton(getResources().getString(R.string.ammeter_config_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateConfig(false);
                    }
                }).setNeutralButton(getResources().getString(R.string.ammeter_config_mid), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateConfig(true);
            }
        }).setNegativeButton(getResources().getString(R.string.ammeter_config_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                AppUtil.finish_(mPActivity);
            }
        }).create().show();
    }

    /**
     * 提交配置，成功后按需跳转到数据源设置界面
     */
    private void updateConfig(final boolean isNeedToSet) {
        // Each row becomes one upload entry: transformer id, a direction index from position plus
        // direction flag, the position, and the title.
        List<AmmeterConfigUploadEntity> entities_new = new ArrayList<>();
        List<AmmeterConfigItemEntity> dataBeans = mAdapter.getDatas();
        if (dataBeans != null && !dataBeans.isEmpty()) {
            for (AmmeterConfigItemEntity listBean : dataBeans) {
                entities_new.add(new AmmeterConfigUploadEntity(listBean.getTransformerId(), AmmeterUtil.getAmmeterDirectionIndexByPosAndRight(listBean.getPosition(), listBean.isRight()), listBean.getPosition(), listBean.getTitle()));
            }
        }
        String mCurrentJson = "";
        // With no rows, an empty string is sent instead of a JSON array.
        if (!entities_new.isEmpty())
            mCurrentJson = JSON.toJSONString(entities_new);

        // The mode argument is 2 when already configured and 1 otherwise; a null plantId is sent
        // as an empty string.
        AmmeterServiceImpl.updateAmmeterConfig(mCurrentJson, plantId == null ? "" : plantId, StringUtil.getLongValue(deviceId), curSupportType, isConfiged ? 2 : 1, mPActivity).subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(BaseRetBean retBean) {
                // Marks the device configured, so a later upload from this screen would send mode
                // 2.
                isConfiged = true;
                ToastUtil.showViewToastShort(mAppContext, getResources().getString(R.string.ammeter_config_activity_11), -1);
                //通知电表配置已更新
                EventBus.getDefault().post(new ConfigAmmeterEvent(deviceId + "", "", deviceSn));

                //isNeedToSet true 需要去跳转到数据源设置界面
                if (isNeedToSet) {
                    if (isFromDataSet) {
                        //从数据源设置界面进入时直接finish
                        ActivityUtils.finish_(mPActivity);
                    } else {
                        // This screen stays open behind the data-source screen; onActivityResult
                        // finishes it when request code 3003 returns.
                        PlantSetDataSourcesActivity.startFromByConfig(mPActivity, StringUtil.getLongValue(plantId), curPlantInstallationType);
                    }
                } else {
                    ActivityUtils.finish_(mPActivity);
                }
            }

            @Override
            protected void onErrorReturn(BaseRetBean retBean) {
                super.onErrorReturn(retBean);
                // Result 901 shows the same message as the all-none check in updateConfigPre; any
                // other failure shows the generic failure text.
                if (retBean != null && StringUtil.getIntValue(retBean.getResult()) == 901) {
                    ToastUtil.showViewToastShort(mAppContext, getResources().getString(R.string.ammeter_config_activity_13), -1);
                } else {
                    ToastUtil.showViewToastShort(mAppContext, getResources().getString(R.string.ammeter_config_activity_12), -1);
                }
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 3003 closes this screen, whatever its result code.
        if (requestCode == 3003) {
            ActivityUtils.finish_(mPActivity);
        }
    }


    @OnClick({R.id.tvComplete})
    void onComplete() {
        // All validation and the optional confirmation happen in updateConfigPre.
        updateConfigPre();
    }

    @OnClick({R.id.ibBack})
    void onBack() {
        // Leaves without uploading; unsaved row edits are discarded.
        ActivityUtils.finish_(mPActivity);
    }
}
