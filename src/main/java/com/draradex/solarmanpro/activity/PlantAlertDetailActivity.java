/*
 * Shows the details of one alarm. The list entry passed in the Intent supplies the plant id, alarm
 * id and device type. doGet asks the alarm service for the full record, and updateUI fills the
 * labels from that server copy. The station, device and order actions all read the server copy, so
 * taps made before the reply arrives do nothing or open a blank order. The more button opens a
 * grid popup whose only entry exists when order creation is allowed; a stored flag makes the
 * create-order tip appear after the first successful load only.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.draradex.solarmanpro.http.api.retBean.GetAlarmListRetBean;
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

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 说明: 设备报警的界面<br>
 */
public class PlantAlertDetailActivity extends AbstractActivity {

    @BindView(R.id.lyRoot)
    RelativeLayout lyRoot;
    @BindView(R.id.btnBack)
    SubImageButton btnBack;

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvWarnTitle)
    TextView tvWarnTitle;

    @BindView(R.id.tvDescribe)
    TextView tvDescribe;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvLevel)
    TextView tvLevel;

    @BindView(R.id.tvStationName)
    TextView tvStationName;
    @BindView(R.id.lyStation)
    LinearLayout lyStation;

    @BindView(R.id.tvDeviceName)
    TextView tvDeviceName;
    @BindView(R.id.lyDevice)
    LinearLayout lyDevice;

    @BindView(R.id.tvMethod)
    TextView tvMethod;

    @BindView(R.id.tvDate)
    TextView tvDate;

    @BindView(R.id.btnMore)
    SubImageButton btnMore;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    /**
     * Read only in onCreate to seed plantId, alarmId and deviceType; nothing on screen is taken
     * from it.
     */
    private GetAlarmListRetBean.AlarmEntity wapperBean1;//报警预警列表传入
    /**
     * Null until doGet's request returns a record; the station, device and order handlers check it
     * first and fall back while it is null.
     */
    private GetWarningDetailRetBean.AlarmWapperBean wapperBean2;//后台查询返回的
    /**
     * companyId is the logged-in user's company id as a string and only guards doGet; plantId
     * starts from the list entry and is replaced by the server value in updateUI.
     */
    private String companyId, plantId, alarmId;
    private UserBean userBean;

    /**
     * Comes from the list entry and drives the request and addOrder; getDeviceInfo and toDevice
     * read the server record's own device type instead.
     */
    private int deviceType;//设备类型，逆变器为1，采集器为99，默认为-1

    private GridPop mGridPop;
    /**
     * Taken from the Intent; it decides whether the more popup has any entry and is forwarded to
     * the station and device screens.
     */
    private boolean isCanCreateOrder = true;// 是否可创建工单 默认true
    private TipRightPop tipRightPop;

    /**
     * Stores the entry and flag under the same keys onCreate reads back.
     */
    public static void startFrom(Activity activity, GetAlarmListRetBean.AlarmEntity alarmEntity, boolean isCanCreateOrder) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("alarmEntity", alarmEntity);
        bundle.putBoolean("isCanCreateOrder", isCanCreateOrder);
        AppUtil.startActivity_(activity, PlantAlertDetailActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no logged-in user companyId stays null, and doGet then skips the request, leaving
        // the layout's placeholder text.
        if ((userBean = UserDao.getInStance().getUserBean()) != null) {
            companyId = "" + userBean.getCompanyId();
        }
        Intent intent = getIntent();
        wapperBean1 = intent.getParcelableExtra("alarmEntity");
        // A missing extra counts as allowed.
        isCanCreateOrder = intent.getBooleanExtra("isCanCreateOrder", true);
        if (wapperBean1 != null) {
            plantId = wapperBean1.getPlantId();
            alarmId = wapperBean1.getAlarmId();
            // -1 is given as the fallback, so an unreadable type matches neither the collector
            // (99) nor the inverter (1) branch in addOrder.
            deviceType = StringUtil.getIntValue(wapperBean1.getDeviceType(), -1);//逆变器为1
        }
        setContentView(R.layout.wraning_detail_activity);
        // Binding has to follow setContentView so the views exist; btnMore below is one of them.
        ButterKnife.bind(this);

        // formatPopData builds a fresh list on each call, empty when order creation is off, so the
        // button is hidden in that case.
        if (formatPopData() == null || formatPopData().isEmpty()) {
            btnMore.setVisibility(View.GONE);
        } else {
            btnMore.setVisibility(View.VISIBLE);
        }

        // Built once here and reused by updateUI; its own button only dismisses it.
        tipRightPop = new TipRightPop(this, getResources().getString(R.string.ord_create_order_tips), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipRightPop != null && tipRightPop.isShowing()) {
                    tipRightPop.dismiss();
                }
            }
        });

        doGet();
    }

    /**
     * Requests the server record for alarmId, passing the device type and the app's language code.
     * Either guard ends the call silently, so missing ids leave the screen unfilled.
     */
    private void doGet() {
        if (companyId == null || companyId.equals("")) {
            return;
        }
        if (alarmId == null || alarmId.equals("")) {
            return;
        }
        final int in18 = AppUtil.getLanInt(mAppContext);
        AlarmServiceImpl.getWarningDetail(StringUtil.getLongValue(alarmId), deviceType, in18, mPActivity)
                .subscribe(new CommonSubscriber<GetWarningDetailRetBean>(mPActivity) {
                    @Override
                    protected void onRightReturn(GetWarningDetailRetBean bean) {
                        // An empty reply keeps the previous state and skips the UI refresh.
                        if (bean != null && bean.getAlarmWapper() != null) {
                            wapperBean2 = bean.getAlarmWapper();
                            updateUI();
                        }
                    }
                });
    }

    /**
     * Copies the server record into the labels, then refreshes the more button and may show the
     * create-order tip.
     */
    private void updateUI() {
        if (wapperBean2 != null) {
            // From here on addOrder and the meter screen use the server's plant id.
            plantId = wapperBean2.getPlantId();
            if (wapperBean2.getAlarmContext() == null || wapperBean2.getAlarmContext().equals("")) {
                tvDescribe.setText(mAppContext.getString(R.string.warningdetailactivity_3));
            } else {
                // The text may hold two language variants separated by a pipe. With exactly two
                // parts, language code 1 picks the second and any other code the first, so "A|B"
                // with code 1 shows "B". Java's split drops trailing empty parts, so "A|" gives
                // one part and is shown whole.
                String[] contexts = wapperBean2.getAlarmContext().split("\\|");
                if (contexts.length == 2) {//按语言取其中一段
                    if (AppUtil.getLanInt(mPActivity) == 1) {
                        tvDescribe.setText(StringUtil.formatStr(contexts[1]));
                    } else {
                        tvDescribe.setText(StringUtil.formatStr(contexts[0]));
                    }
                } else {
                    tvDescribe.setText(wapperBean2.getAlarmContext());
                }
            }
            tvCode.setText(StringUtil.formatStr(wapperBean2.getCode()));
            // An unreadable type falls back to 1 and an unreadable level to 3; the same fallback
            // feeds the text, background and colour lookups.
            tvType.setText(AlarmUtil.getAlarmTypeByType(StringUtil.getIntValue(wapperBean2.getType(), 1)));
            tvType.setBackgroundResource(AlarmUtil.getAlarmTypeBgByType(StringUtil.getIntValue(wapperBean2.getType(), 1)));
            tvLevel.setText(AlarmUtil.getAlarmLevelByLevel(StringUtil.getIntValue(wapperBean2.getLevel(), 3)));
            tvLevel.setBackgroundResource(AlarmUtil.getAlarmLevelBgByLevel(StringUtil.getIntValue(wapperBean2.getLevel(), 3)));
            tvLevel.setTextColor(getResources().getColor(AlarmUtil.getAlarmLevelColorByLevel(StringUtil.getIntValue(wapperBean2.getLevel(), 3))));

            tvStationName.setText(StringUtil.formatStr(wapperBean2.getPlantName(), mAppContext.getString(R.string.warningdetailactivity_4)));
            // The station row is clickable only if the plant id passes isStringValueValid; the
            // device row uses the same test on the composed device text.
            lyStation.setEnabled(StringUtil.isStringValueValid(wapperBean2.getPlantId()));
            tvDeviceName.setText(getDeviceInfo(wapperBean2));
            lyDevice.setEnabled(StringUtil.isStringValueValid(getDeviceInfo(wapperBean2)));

            if (wapperBean2.getDealMethod() == null || wapperBean2.getDealMethod().equals("")) {
                tvMethod.setText("--");
            } else {
                // Same two-part language rule as the description, except that the single-part case
                // also goes through formatStr.
                String[] methods = wapperBean2.getDealMethod().split("\\|");
                if (methods.length == 2) {//按语言取其中一段
                    if (AppUtil.getLanInt(mPActivity) == 1) {
                        tvMethod.setText(StringUtil.formatStr(methods[1]));
                    } else {
                        tvMethod.setText(StringUtil.formatStr(methods[0]));
                    }
                } else {
                    tvMethod.setText(StringUtil.formatStr(wapperBean2.getDealMethod()));
                }
            }
            // Both times arrive as "yyyy-MM-dd HH:mm:ss" in GMT+0 and are shown as "yyyy/MM/dd
            // HH:mm:ss" in the device's zone, so a phone set to GMT+8 shows eight hours later than
            // the stored value.
            tvDate.setText(String.format(getResources().getString(R.string.warning_formatter2), DateTimeUtil.changeStringFormat(wapperBean2.getCreateTime(), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("GMT+0"), "yyyy/MM/dd HH:mm:ss", TimeZone.getDefault()), DateTimeUtil.changeStringFormat(wapperBean2.getUpdateTime(), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("GMT+0"), "yyyy/MM/dd HH:mm:ss", TimeZone.getDefault())));
        }
        if (formatPopData() == null || formatPopData().isEmpty()) {
            btnMore.setVisibility(View.GONE);
        } else {
            btnMore.setVisibility(View.VISIBLE);

            // The stored flag defaults to true and is cleared right after, so the tip is offered
            // at most once; it is written false even when the popup was already showing.
            if (isCanCreateOrder && SharedPrefUtil.getBoolean(mAppContext, SharedPreKey.IS_SHOW_CREATE_ORDER_TIP_WARNING, true)) {
                if (tipRightPop != null && !tipRightPop.isShowing()) {
                    tipRightPop.showAsDropDown(toolbar);
                }

                SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.IS_SHOW_CREATE_ORDER_TIP_WARNING, false);
            }
        }
    }

    /**
     * Replaces any open popup with a new one built from the current entries and anchors it to the
     * bottom of lyRoot; an item click dispatches by entry type and then dismisses.
     */
    private void showPop() {
        if (mGridPop != null && mGridPop.isShowing()) {
            mGridPop.dismiss();
        }

        final List<GridPopEntity> entities = formatPopData();
        if (entities == null || entities.isEmpty()) {
            return;
        }

        mGridPop = new GridPop(mPActivity, entities, -1,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Guards the position against the list the popup was built from.
                        if (entities != null && entities.size() > position) {
                            toItemClick(entities.get(position).getType());
                        }
                        mGridPop.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mGridPop.dismiss();
                    }
                });
        mGridPop.showAtLocation(lyRoot, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Only type 1 is handled; any other type just closes the popup.
     */
    private void toItemClick(int type) {
        if (type == 1) {//创建工单
            addOrder();
        }
    }

    /**
     * With no plant id or no server record, an empty order form opens. Otherwise the device fields
     * depend on deviceType from the list entry. A collector passes its SN both as deviceSN and as
     * the last device field, and an inverter passes its device id, name and SN. Any other type
     * sends empty serial fields and a name from DeviceUtil. A null plant name, address or alarm
     * text is sent as "".
     */
    private void addOrder() {
        //wapperBean2的数据是服务器给的，wapperBean1的数据是列表本地的。
        if (plantId == null || plantId.equals("") || wapperBean2 == null) {
            OrderCreateActivity.startFrom(mPActivity);
        } else {
            String deviceSN = "", deviceName = "", deviceTypeName1 = "";
            if (deviceType == 99) {//采集器
                deviceSN = wapperBean2.getDataloggerSn();//数采SN
                deviceName = wapperBean2.getDataloggerName();//数采名称
                deviceTypeName1 = wapperBean2.getDataloggerSn();//数采SN
            } else if (deviceType == 1) {//逆变器
                deviceSN = wapperBean2.getDeviceId();//逆变器ID
                deviceName = wapperBean2.getDeviceName();//逆变器名称
                deviceTypeName1 = wapperBean2.getDeviceSn();//逆变器SN
            }
            // Also covers a null name from the record, so the form always gets a label.
            if (deviceName == null || deviceName.equals("")) {
                deviceName = DeviceUtil.getDeviceTypeNameByType(deviceType);
            }
            OrderCreateActivity.startFromByAlarm(mPActivity, plantId,
                    wapperBean2.getPlantName() == null ? "" : wapperBean2.getPlantName(),
                    wapperBean2.getPlantAddr() == null ? "" : wapperBean2.getPlantAddr(),
                    deviceSN, deviceType,
                    deviceName,
                    deviceTypeName1, alarmId, wapperBean2.getAlarmContext() != null ? wapperBean2.getAlarmContext() : "");
        }
    }

    /**
     * Its single entry uses type 1, which is the value toItemClick acts on.
     */
    private List<GridPopEntity> formatPopData() {
        List<GridPopEntity> list = new ArrayList<>();

        if (isCanCreateOrder) {
            list.add(new GridPopEntity(1, getResources().getString(R.string.popupwindow_plant_more_5), R.drawable.btn_inverter_order));
        }
        return list;
    }

    //设备类型DeviceType，1:逆变器，5：电表，99：采集器

    private String getDeviceInfo(GetWarningDetailRetBean.AlarmWapperBean alarmWapperBean) {
        // Reads the device type from the record, not the field. The collector branch gives the
        // type name plus the datalogger SN. Inverter (1) and meter (5) give the device name plus
        // the device SN, or the type name plus the SN if formatStr falls back. Any other type
        // gives the type name plus the device SN.
        if (alarmWapperBean == null) {
            return "";
        }
        int deviceType = StringUtil.getIntValue(alarmWapperBean.getDeviceType());
        if (deviceType == 99) {
            return DeviceUtil.getDeviceTypeNameByType(deviceType) + alarmWapperBean.getDataloggerSn();
        } else if (deviceType == 1) {
            return StringUtil.formatStr(alarmWapperBean.getDeviceName(), DeviceUtil.getDeviceTypeNameByType(deviceType)) + alarmWapperBean.getDeviceSn();
        } else if (deviceType == 5) {
            return StringUtil.formatStr(alarmWapperBean.getDeviceName(), DeviceUtil.getDeviceTypeNameByType(deviceType)) + alarmWapperBean.getDeviceSn();
        } else {
            return DeviceUtil.getDeviceTypeNameByType(deviceType) + alarmWapperBean.getDeviceSn();
        }
    }

    @OnClick(R.id.lyStation)
        /**
         * 电站
         */
    void toStation() {
        // Needs both plant id and name; the id is parsed to an int for the plant screen.
        if (wapperBean2 == null || wapperBean2.getPlantId() == null || wapperBean2.getPlantName() == null) {
            return;
        }
        //进入电站信息页面
        PlantMainActivity.startFrom(mPActivity, StringUtil.getIntValue(wapperBean2.getPlantId()), isCanCreateOrder);//plantId String
    }

    @OnClick(R.id.lyDevice)
        /**
         * 设备
         */
    void toDevice() {
        // Routes by the record's device type to the collector, inverter or meter screen, each
        // requiring its own key id. Unknown types show a toast instead.
        if (wapperBean2 == null || wapperBean2.getDeviceType() == null) {
            return;
        }
        int deviceType = StringUtil.getIntValue(wapperBean2.getDeviceType());
        if (deviceType == 99) {//数采
            if (wapperBean2.getDataloggerSn() == null) {
                return;
            }
            //进入数采详细信息界面
            CollectorDetailActivity.startFrom(mPActivity, wapperBean2.getDataloggerSn(), wapperBean2.getDataloggerName(), isCanCreateOrder);//dataloggerSn String
        } else if (deviceType == 1) {//逆变器
            if (wapperBean2.getDeviceId() == null) {
                return;
            }
            //进入逆变器详细信息界面
            InverterDetailNewActivity.startFrom(mPActivity, wapperBean2.getDeviceId(), wapperBean2.getDeviceName(), isCanCreateOrder);//deviceId String
        } else if (deviceType == 5) {//电表
            if (wapperBean2.getDeviceId() == null) {
                return;
            }
            //进入电表详细信息界面
            AmmeterDetailActivity.startFrom(mPActivity, plantId, wapperBean2.getDeviceId(), wapperBean2.getDeviceName(), wapperBean2.getDataloggerSn(), wapperBean2.getDeviceSn(), isCanCreateOrder);//deviceId String
        } else {
            ToastUtil.showViewToastShort(mAppContext, getResources().getString(R.string.warningdetailactivity_5), -1);
        }
    }

    @OnClick(R.id.btnMore)
        /**
         * 更多操作
         */
    void onMore() {
        showPop();
    }

    @OnClick(R.id.btnBack)
        /**
         * 返回
         */
    void onBack() {
        AppUtil.finish_(mPActivity);
    }
}
