/*
 * Shows the details of one alarm: the start methods pack an alarm id, a device type and an
 * optional order-creation flag into the intent extras. onCreate binds the views and initView reads
 * those extras, then doGet requests the alarm detail and updateUI fills the views from the
 * returned wrapper kept in wapperBean. That wrapper and plantId are shared state that the click
 * handlers read later. They use it to open the plant, the device page for collectors, inverters
 * and meters, or the order-creation screen through the More grid popup. The More button and the
 * create-order tip appear only when isCanCreateOrder leaves formatPopData with an entry.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.GridPopEntity;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.AlarmServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetWarningDetailRetBean;
import com.draradex.solarmanpro.pop.GridPop;
import com.draradex.solarmanpro.pop.TipRightPop;
import com.draradex.solarmanpro.util.AlarmUtil;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.DateTimeUtil;
import com.draradex.solarmanpro.util.DeviceUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class WarningDetailActivity extends AbstractActivity {

    @BindView(R.id.lyRoot) RelativeLayout lyRoot;
    @BindView(R.id.btnBack) SubImageButton btnBack;
    @BindView(R.id.tvName) SubTextView tvName;
    @BindView(R.id.tvWarnTitle) SubTextView tvWarnTitle;
    @BindView(R.id.tvDescribe) SubTextView tvDescribe;
    @BindView(R.id.tvCode) SubTextView tvCode;
    @BindView(R.id.tvType) TextView tvType;
    @BindView(R.id.tvLevel) TextView tvLevel;
    @BindView(R.id.tvStationName) SubTextView tvStationName;
    @BindView(R.id.lyStation) LinearLayout lyStation;
    @BindView(R.id.tvDeviceName) SubTextView tvDeviceName;
    @BindView(R.id.lyDevice) LinearLayout lyDevice;
    @BindView(R.id.tvMethod) SubTextView tvMethod;
    @BindView(R.id.tvDate) SubTextView tvDate;
    @BindView(R.id.btnMore) SubImageButton btnMore;
    @BindView(R.id.toolbar) RelativeLayout toolbar;

    /**
     * Logged-in user from UserDao; only its company id is used, and only as a guard in doGet.
     */
    private UserBean userBean;
    private String companyId;

    /**
     * alarmId comes from the intent extras. plantId is copied from the response in updateUI and is
     * null until then, which makes addOrder fall back to a blank order.
     */
    private String alarmId,plantId;
    /**
     * Device type from the intent, 0 when absent; it is sent with the request and used by
     * addOrder, while the device row and toDevice use the type in the response instead.
     */
    private int deviceType;
    /**
     * Set only by a successful doGet response; every reader checks it for null because clicks can
     * arrive before the response or after a failed one.
     */
    private GetWarningDetailRetBean.AlarmWapperBean wapperBean;

    private GridPop mGridPop;
    private TipRightPop tipRightPop;
    /**
     * Defaults to true when the extra is missing; false empties formatPopData, which hides the
     * More button and the tip, and the value is also forwarded to the plant and device screens.
     */
    private boolean isCanCreateOrder = true;

    /**
     * Leaves out the order flag, so initView's default of true applies.
     */
    public static void startFrom(Activity activity, String alarmId, int deviceType) {
        Bundle bundle = new Bundle();
        bundle.putString("alarmId", alarmId);
        bundle.putInt("deviceType", deviceType);
        AppUtil.startActivity_(activity, WarningDetailActivity.class, bundle);
    }

    public static void startFrom(Activity activity, String alarmId, int deviceType,boolean isCanCreateOrder) {
        Bundle bundle = new Bundle();
        bundle.putString("alarmId", alarmId);
        bundle.putInt("deviceType", deviceType);
        bundle.putBoolean("isCanCreateOrder",isCanCreateOrder);
        AppUtil.startActivity_(activity, WarningDetailActivity.class, bundle);
    }
    /**
     * Equivalent to the flag overload with isCanCreateOrder false.
     */
    public static void startFromByOrder(Activity activity, String alarmId, int deviceType) {
        Bundle bundle = new Bundle();
        bundle.putString("alarmId", alarmId);
        bundle.putInt("deviceType", deviceType);
        bundle.putBoolean("isCanCreateOrder", false);
        AppUtil.startActivity_(activity, WarningDetailActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wraning_detail_activity);
        // Binding must come before initView, which touches btnMore and the other bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        userBean = UserDao.getInStance().getUserBean();
        if (userBean != null) {
            companyId = "" + userBean.getCompanyId();
        }
        // getExtras is not null-checked, so the screen relies on being started with an extras
        // bundle.
        Bundle bundle = getIntent().getExtras();
        alarmId = bundle.getString("alarmId", "");
        deviceType = bundle.getInt("deviceType", 0);
        // Must be read before the formatPopData check below, which depends on it.
        isCanCreateOrder = bundle.getBoolean("isCanCreateOrder",true);
        // The button is set here and again in updateUI, so its state is correct even if the
        // request never returns.
        if (formatPopData() != null && !formatPopData().isEmpty()) {
            btnMore.setVisibility(View.VISIBLE);
        } else {
            btnMore.setVisibility(View.GONE);
        }

        // Created once and reused; its button only dismisses it. It is shown from updateUI.
        tipRightPop = new TipRightPop(WarningDetailActivity.this, getResources().getString(R.string.ord_create_order_tips), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipRightPop != null && tipRightPop.isShowing()) {
                    tipRightPop.dismiss();
                }
            }
        });
        doGet();
    }

    private void doGet() {
        // Nothing is requested when there is no company id or the alarm id is empty, which leaves
        // the layout's default texts in place. companyId is not sent with the request.
        if (companyId == null || companyId.equals("") ||
                alarmId == null || alarmId.equals("")) {
            return;
        }
        // The same language code later picks which half of a two-part text is shown.
        int language = AppUtil.getLanInt(mAppContext);
        AlarmServiceImpl.getWarningDetail(StringUtil.getLongValue(alarmId),
                deviceType, language, mPActivity).subscribe(
                new CommonSubscriber<GetWarningDetailRetBean>(mPActivity) {
                    @Override
                    protected void onRightReturn(GetWarningDetailRetBean baseBean) {
                        // A null body or wrapper keeps the previous state, and updateUI is not
                        // called.
                        if (baseBean == null || baseBean.getAlarmWapper() == null) return;
                        wapperBean = baseBean.getAlarmWapper();
                        updateUI();
                    }
                });
    }

    /**
     * Fills the views from wapperBean, then refreshes the More button and may show the
     * create-order tip; that last part runs even when wapperBean is null.
     */
    private void updateUI() {
        if (wapperBean != null) {
            plantId = wapperBean.getPlantId();

            if (wapperBean.getAlarmContext() != null && !wapperBean.getAlarmContext().equals("")) {
                String content = wapperBean.getAlarmContext();
                // A text may hold two language variants separated by a pipe. It is split with an
                // escaped regex because a bare '|' means alternation. For 'A|B', language code 1
                // shows B and any other code shows A; 'A' or 'A|B|C' does not give two parts and
                // is shown whole.
                String [] contentTemp = content.split("\\|");
                if (contentTemp.length == 2) {
                    if (AppUtil.getLanInt(mPActivity) == 1) {
                        tvDescribe.setText(StringUtil.formatStr(contentTemp[1]));
                    } else {
                        tvDescribe.setText(StringUtil.formatStr(contentTemp[0]));
                    }
                } else {
                    tvDescribe.setText(wapperBean.getAlarmContext());
                }
            } else {
                tvDescribe.setText(mAppContext.getString(R.string.warningdetailactivity_3));
            }

            tvCode.setText(StringUtil.formatStr(wapperBean.getCode()));
            // Type and level strings become ints through StringUtil.getIntValue, given 1 and 3 as
            // the extra argument. AlarmUtil then maps each int to label text and background, and
            // for level also to text colour.
            tvType.setText(AlarmUtil.getAlarmTypeByType(StringUtil.getIntValue(wapperBean.getType(), 1)));
            tvType.setBackgroundResource(AlarmUtil.getAlarmTypeBgByType(StringUtil.getIntValue(wapperBean.getType(), 1)));
            tvLevel.setText(AlarmUtil.getAlarmLevelByLevel(StringUtil.getIntValue(wapperBean.getLevel(), 3)));
            tvLevel.setBackgroundResource(AlarmUtil.getAlarmLevelBgByLevel(StringUtil.getIntValue(wapperBean.getLevel(), 3)));
            tvLevel.setTextColor(getResources().getColor(AlarmUtil.getAlarmLevelColorByLevel(StringUtil.getIntValue(wapperBean.getLevel(), 3))));
            tvStationName.setText(StringUtil.formatStr(wapperBean.getPlantName(), mAppContext.getString(R.string.warningdetailactivity_4)));

            // The plant and device rows are clickable only when there is something to open; the
            // click handlers still recheck the fields.
            lyStation.setEnabled(StringUtil.isStringValueValid(wapperBean.getPlantId()));
            tvDeviceName.setText(getDeviceInfo());

            lyDevice.setEnabled(StringUtil.isStringValueValid(getDeviceInfo()));
            // Same two-language rule as the description; an empty or missing method shows '--'.
            if (wapperBean.getDealMethod() != null && !wapperBean.getDealMethod().equals("")) {
                String content = wapperBean.getDealMethod();
                String [] contentTemp = content.split("\\|");
                if (contentTemp.length == 2) {
                    if (AppUtil.getLanInt(mPActivity) == 1) {
                        tvMethod.setText(StringUtil.formatStr(contentTemp[1]));
                    } else {
                        tvMethod.setText(StringUtil.formatStr(contentTemp[0]));
                    }
                } else {
                    tvMethod.setText(StringUtil.formatStr(wapperBean.getDealMethod()));
                }
            } else {
                tvMethod.setText("--");
            }

            // Times arrive as 'yyyy-MM-dd HH:mm:ss' in GMT+0 and are shown in the device's time
            // zone with slashes, so 08:00:00 in the response reads 16:00:00 on a device set to
            // GMT+8. The formatter takes the created time first, then the updated time.
            tvDate.setText(String.format(getResources().getString(R.string.warning_formatter2),
                    DateTimeUtil.changeStringFormat(wapperBean.getCreateTime(),
                            "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("GMT+0"),
                            "yyyy/MM/dd HH:mm:ss", TimeZone.getDefault()),
                    DateTimeUtil.changeStringFormat(wapperBean.getUpdateTime(),
                            "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("GMT+0"),
                            "yyyy/MM/dd HH:mm:ss", TimeZone.getDefault())
            ));
        }

        if (formatPopData() != null && !formatPopData().isEmpty()) {
            btnMore.setVisibility(View.VISIBLE);
            // The tip counts as due when the preference has never been written. The flag is
            // cleared right after the first attempt, so later detail screens skip the tip even if
            // the popup was already on screen.
            if(isCanCreateOrder && SharedPrefUtil.getBoolean(mAppContext,SharedPreKey.IS_SHOW_CREATE_ORDER_TIP_WARNING,true)){
                if (tipRightPop != null && !tipRightPop.isShowing()) {
                    tipRightPop.showAsDropDown(toolbar);
                }
                SharedPrefUtil.putBoolean(mAppContext,SharedPreKey.IS_SHOW_CREATE_ORDER_TIP_WARNING,false);
            }
        } else {
            btnMore.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the device row label from the response's device type, not the intent's. Type 99 gives
     * type name plus datalogger serial. Types 1 and 5 give the device name, with the type name
     * passed to formatStr as the alternative, plus device serial. Any other type gives type name
     * plus device serial. Returns empty before a response.
     */
    private String getDeviceInfo() {
        if (wapperBean == null) return "";
        int deviceType = StringUtil.getIntValue(wapperBean.getDeviceType());
        String  deviceTypeName = DeviceUtil.getDeviceTypeNameByType(deviceType);
        // 99: collector, 1: inverter, 5: meter
        if(deviceType == 99) {
            return deviceTypeName + wapperBean.getDataloggerSn();
        } else if(deviceType == 1) {
            return StringUtil.formatStr(wapperBean.getDeviceName(),DeviceUtil.getDeviceTypeNameByType(deviceType)) + wapperBean.getDeviceSn();
        } else if(deviceType == 5) {
            return StringUtil.formatStr(wapperBean.getDeviceName(),DeviceUtil.getDeviceTypeNameByType(deviceType)) + wapperBean.getDeviceSn();
        } else {
            return deviceTypeName + wapperBean.getDeviceSn();
        }
    }

    /**
     * Dismisses any open grid first so only one is on screen, then builds a fresh one from
     * formatPopData; with no entries nothing is shown.
     */
    private void showPop(){
        if (mGridPop != null && mGridPop.isShowing()) {
            mGridPop.dismiss();
        }
        final List<GridPopEntity> entities = formatPopData();

        if (entities == null || entities.isEmpty()) {
            return ;
        }

        mGridPop = new GridPop(mPActivity, entities, -1,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The bounds check guards against a position outside the captured list;
                        // the popup closes either way.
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
        mGridPop.showAtLocation(lyRoot, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Only entry type 1, create order, has an action; other types just close the popup.
     */
    private void toItemClick(int type){
        switch (type) {
            case 1:
                addOrder();
                break;
        }
    }

    /**
     * Without a plant id or a response, opens a blank order; otherwise prefills the order from the
     * alarm. Device fields are filled only for intent device types 99 and 1, so for a meter,
     * deviceId and deviceSn stay empty and deviceModel becomes the type name.
     */
    private void addOrder() {
        if (plantId == null || plantId.equals("") || wapperBean == null) {
            OrderCreateActivity.startFrom(mPActivity);
        } else {
            // These locals shadow the fields of the same names, hence the explicit this. reads
            // below.
            String plantId = "";
            String plantName = "";
            String plantAddr = "";
            String deviceId = "";
            int deviceType;
            String deviceModel = "";
            String deviceSn = "";
            String alarmId = "";
            String alarmDes = "";

            plantId = this.plantId;
            if (this.deviceType == 99) {
                deviceSn = wapperBean.getDataloggerSn();
                deviceModel = wapperBean.getDataloggerName();
                deviceId = wapperBean.getDataloggerSn();
            } else if (this.deviceType == 1) {
                deviceId = wapperBean.getDeviceId();
                deviceModel = wapperBean.getDeviceName();
                deviceSn = wapperBean.getDeviceSn();
            }
            deviceType = this.deviceType;
            // A missing model falls back to the type name, for example for type 5 or for a
            // collector with no name.
            if (deviceModel == null || deviceModel.equals("")) {
                deviceModel = DeviceUtil.getDeviceTypeNameByType(deviceType);
            }
            if (wapperBean.getPlantName() != null) {
                plantName = wapperBean.getPlantName();
            }
            if (wapperBean.getPlantAddr() != null) {
                plantAddr = wapperBean.getPlantAddr();
            }
            alarmId = this.alarmId;
            // alarmDes gets the raw context, both language parts included, not the half shown in
            // tvDescribe.
            if (wapperBean.getAlarmContext() != null) {
                alarmDes = wapperBean.getAlarmContext();
            }
            OrderCreateActivity.startFromByAlarm(mPActivity, plantId, plantName, plantAddr, deviceId, deviceType, deviceModel, deviceSn, alarmId, alarmDes);
        }
    }

    /**
     * Returns a new list on each call, never null: one create-order entry of type 1 when
     * isCanCreateOrder is true, otherwise an empty list.
     */
    private List<GridPopEntity> formatPopData(){
        List<GridPopEntity> entities = new ArrayList<>();
        if (isCanCreateOrder) {
            entities.add(new GridPopEntity(1, getResources().getString(R.string.popupwindow_plant_more_5), R.drawable.btn_inverter_order));
        }
        return entities;
    }

    @OnClick(R.id.lyStation)void toStation(){
        // Requires both plant id and plant name in the response; the id string is converted to a
        // long.
        if (wapperBean != null && wapperBean.getPlantId() != null && wapperBean.getPlantName() != null){
            PlantMainActivity.startFrom(mPActivity, StringUtil.getLongValue(wapperBean.getPlantId()), isCanCreateOrder);
        }
    }

    @OnClick(R.id.lyDevice)void toDevice(){
        // Routes by the response's device type. Collector detail needs the datalogger serial, and
        // inverter and meter detail need the device id. Any other type shows a toast instead of
        // navigating.
        if (wapperBean != null && wapperBean.getDeviceType() != null){
            int deviceType = StringUtil.getIntValue(wapperBean.getDeviceType());
            if (deviceType == 99) {
                if (wapperBean.getDataloggerSn() == null) {
                    return;
                }
                CollectorDetailActivity.startFrom(mPActivity, wapperBean.getDataloggerSn(), wapperBean.getDataloggerName(), isCanCreateOrder);
            } else if (deviceType == 1) {
                if (wapperBean.getDeviceId() == null) {
                    return;
                }
                InverterDetailNewActivity.startFrom(mPActivity, wapperBean.getDeviceId(), wapperBean.getDeviceName(), isCanCreateOrder);
            } else if (deviceType == 5){
                if (wapperBean.getDeviceId() == null) {
                    return;
                }
                AmmeterDetailActivity.startFrom(mPActivity, plantId, wapperBean.getDeviceId(), wapperBean.getDeviceName(), wapperBean.getDataloggerSn(), wapperBean.getDeviceSn(), isCanCreateOrder);
            } else {
                ToastUtil.showViewToastShort(mAppContext, getResources().getString(R.string.warningdetailactivity_5), -1);
            }
        }
    }

    @OnClick(R.id.btnMore)void onMore(){
        showPop();
    }

    @OnClick(R.id.btnBack)void onBack(){
        AppUtil.finish_(mPActivity);
    }
}
