/*
 * Shows one data logger looked up by its serial number. onCreate injects the ARouter extras, binds
 * the views and calls load. load fetches the logger detail and, on success, stores it in detail
 * and redraws the screen through show and showInverter. A pull on the scroll view, or an OK result
 * for the location request, reloads the same way. The handlers that need loaded data read it
 * through detail or logger() and do nothing while it is absent, so taps before the first reply are
 * ignored. Tourists are kept out of the plant and logger screens.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.ActivityManager;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.InverterEntity;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.help.ConfigHelper;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.LoggerServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetCollectorDetailRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetCollectorDeviceListRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetScanDataLoggerDetailRet;
import com.draradex.solarmanpro.util.AuthorizationUtil;
import com.draradex.solarmanpro.util.DeviceUtil;
import com.draradex.solarmanpro.util.JsonUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;
import com.draradex.solarmanpro.widget.SubToolbar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.TimeZone;

/**
 * What a scanned or typed data logger serial number finds: the logger's status, signal, last
 * report, location and plant, and the inverter it reads. From here the user opens the logger's
 * devices, its plant or its detail, sets its location (and, for a logger in no plant, connects it
 * to one), configures its Wi-Fi or connects over Bluetooth. Reached through ARouter with the
 * extras dataLoggerSn and dataLoggerPwd.
 */
@Route(path = "/com/draradex/solarmanpro/activity/ScanDataLoggerDetailActivity", group = "main")
public class ScanDataLoggerDetailActivity extends AbstractActivity {

    /** Request code of the location screens; RESULT_OK means the location changed. */
    private static final int TO_LOCATION = 19;

    /**
     * Filled by ARouter.inject in onCreate from the extra of the same name.
     */
    @Autowired
    String dataLoggerSn;
    @Autowired
    String dataLoggerPwd;

    SubToolbar toolbar;
    SubTextView tvSn;
    SubTextView tvUpdateTime;
    SubTextView tvloc;
    SubTextView tvPlantName;
    SubTextView tvInverter;
    SubTextView tvBingwangSatus;
    SubTextView tvInverterSatus;
    PullToRefreshScrollView sv;
    ImageView ivDataLoggerStatus;
    ImageView ivDataLoggerSignal;
    LinearLayout lyInverter;
    LinearLayout lyPlant;
    LinearLayout lyDataLogger;
    SubImageButton ivBtnloc;
    SubImageButton ivBtnWifi;
    LinearLayout lyOperate;
    LinearLayout lyLocation;
    LinearLayout lyConfig;
    SubImageButton ivBtnBluetooth;
    LinearLayout lyBluetooth;

    /**
     * The last successful reply. It is null until the first load returns, which is why show's
     * callers and the click handlers can rely on it only after that.
     */
    private GetScanDataLoggerDetailRet detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the serial is shown or loaded, or dataLoggerSn would still be
        // null.
        ARouter.getInstance().inject(this);
        ActivityManager.getStackManager().pushActivity(this);
        setContentView(R.layout.scandatalogger_detail_activity);
        ButterKnife.bind(this);
        toolbar.setMidText(getString(R.string.scandataloggeractivity_1));
        tvSn.setText(StringUtil.formatStr(dataLoggerSn));
        // Changing the location writes the plant's area, which a tourist may not do.
        lyLocation.setVisibility(AuthorizationUtil.isTouristModel() ? View.GONE : View.VISIBLE);
        sv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                load();
            }
        });
        load();
    }

    private void load() {
        // bindUntilEvent(DESTROY) drops a reply that arrives after the activity is destroyed.
        // detail and the views change only in onRightReturn.
        LoggerServiceImpl.getScanDataLoggerDetail(dataLoggerSn, this)
                .compose(this.<GetScanDataLoggerDetailRet>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new CommonSubscriber<GetScanDataLoggerDetailRet>(this, sv) {
                    @Override
                    protected void onRightReturn(GetScanDataLoggerDetailRet ret) {
                        detail = ret;
                        show();
                    }
                });
    }

    /**
     * Walks from detail to the collector detail to the logger wrapper and returns null at the
     * first missing link, so each caller checks a single value.
     */
    private GetCollectorDetailRetBean.DataloggerWapperBean logger() {
        GetCollectorDetailRetBean collector = detail == null ? null : detail.getCollectorDetail();
        return collector == null ? null : collector.getDataloggerWapper();
    }

    private void show() {
        GetCollectorDetailRetBean.DataloggerWapperBean logger = logger();
        // A missing last frame or an invalid date shows "--". Otherwise the elapsed time fills one
        // format string, and a null result from calculateUpdateTime selects the other string
        // instead.
        String lastDate = detail.getLastFrame() == null ? null : detail.getLastFrame().getLastDate();
        if (!StringUtil.isStringValueValid(lastDate)) {
            tvUpdateTime.setText("--");
        } else {
            String ago = DeviceUtil.calculateUpdateTime(lastDate, TimeZone.getDefault());
            tvUpdateTime.setText(ago == null ? getString(R.string.inverter_detail_new_activity_16)
                    : String.format(getString(R.string.inverter_detail_new_activity_17), ago));
        }
        if (logger == null) {
            tvloc.setText("--");
            tvPlantName.setText("--");
        } else {
            // The state string is converted to an int for the status icon. The signal icon is
            // chosen directly from the signal-quality string.
            ivDataLoggerStatus.setImageResource(DeviceUtil.getInverterStatusIcon(StringUtil.getIntValue(logger.getState())));
            ivDataLoggerSignal.setImageResource(DeviceUtil.getCollectorSignalIconByStr(logger.getSignalQuality()));
            // The address takes precedence. Without one, latitude and longitude are joined, so lat
            // 22.5 and lon 114.1 show "22.5, 114.1". If either is missing, "--" is shown.
            if (StringUtil.isStringValueValid(logger.getAddress())) {
                tvloc.setText(logger.getAddress());
            } else if (StringUtil.isStringValueValid(logger.getLat()) && StringUtil.isStringValueValid(logger.getLon())) {
                tvloc.setText(logger.getLat() + ", " + logger.getLon());
            } else {
                tvloc.setText("--");
            }
            tvPlantName.setText(StringUtil.formatStr(logger.getPlantName()));
        }
        showInverter();
    }

    /** The number of devices under the logger, and the grid and work status of its first inverter. */
    private void showInverter() {
        // A missing reply list counts as 0. For example, a list holding a type-2 device and then
        // two type-1 devices shows 3, but the statuses come from the first type-1 device with
        // non-empty data, and the break skips the rest.
        GetCollectorDeviceListRetBean devices = detail.getDeviceList();
        int count = devices == null || devices.getList() == null ? 0 : devices.getList().size();
        tvInverter.setText(String.valueOf(count));
        String grid = "--";
        String state = "--";
        if (count > 0) {
            for (GetCollectorDeviceListRetBean.ListBean device : devices.getList()) {
                if (StringUtil.getIntValue(device.getDeviceType()) != 1 || TextUtils.isEmpty(device.getData())) {
                    continue;
                }
                // The device's data is JSON parsed into an InverterEntity. The grid text is set
                // from it as soon as a matching device is found, while the detailed status also
                // needs a non-empty inverterStatus and otherwise stays "--".
                InverterEntity inverter = JsonUtil.parseObject(device.getData(), InverterEntity.class, false, false);
                grid = DeviceUtil.inverterGridStatusToString(DeviceUtil.parseInverterStatus(inverter));
                if (inverter != null && !TextUtils.isEmpty(inverter.getInverterStatus())) {
                    state = DeviceUtil.getInverterDetailedStatusStr(StringUtil.getIntValue(inverter.getInverterStatus()));
                }
                break;
            }
        }
        tvBingwangSatus.setText(grid);
        tvInverterSatus.setText(state);
    }

    void onInverterClicked() {
        // The device screen opens only when the loaded list has at least one entry, and it is
        // handed the list this screen already holds.
        if (detail != null && detail.getDeviceList() != null && detail.getDeviceList().getList() != null
                && !detail.getDeviceList().getList().isEmpty()) {
            ScanDataLoggerDevicesActivity.startFrom(this, detail.getDeviceList());
        }
    }

    void onPlantClicked() {
        GetCollectorDetailRetBean.DataloggerWapperBean logger = logger();
        // Requires a non-tourist user and a valid plant id. The id string is converted to a long
        // for the plant screen.
        if (!AuthorizationUtil.isTouristModel() && logger != null && StringUtil.isStringValueValid(logger.getPlantId())) {
            PlantMainActivity.startFrom(this, StringUtil.getLongValue(logger.getPlantId()));
        }
    }

    void onDataLoggerClicked() {
        GetCollectorDetailRetBean.DataloggerWapperBean logger = logger();
        if (!AuthorizationUtil.isTouristModel() && logger != null) {
            // The logger screen gets the serial this screen was opened with, plus the name from
            // the loaded detail.
            CollectorDetailActivity.startFrom(this, dataLoggerSn, logger.getDataloggerName());
        }
    }

    /**
     * A logger in a plant gets the plant's location screen; one in no plant gets the two-step
     * screen that also connects it to a plant.
     */
    void onLocClicked() {
        // Both location screens take the whole collector detail, so nothing opens until it has
        // loaded.
        if (detail == null || detail.getCollectorDetail() == null) {
            return;
        }
        GetCollectorDetailRetBean.DataloggerWapperBean logger = logger();
        // Whether a valid plant id is present decides which of the two screens opens.
        if (logger != null && StringUtil.isStringValueValid(logger.getPlantId())) {
            ScanDataLoggerLocActivity.startByScanLogger(this, detail.getCollectorDetail());
        } else {
            ScanDataLoggerLocAndConActivity.startByScanLogger(this, detail.getCollectorDetail());
        }
    }

    /** Wi-Fi configuration, entered as from the home screen (1 for tourists, 3 otherwise). */
    void onConfig() {
        // A null password is passed as an empty string, and the serial is passed as given.
        new ConfigHelper(this).checkLSWDatalogger(dataLoggerPwd == null ? "" : dataLoggerPwd, dataLoggerSn,
                AuthorizationUtil.isTouristModel() ? 1 : 3);
    }

    void onBluetooth() {
        UserBean user = UserDao.getInStance().getUserBean();
        // With no signed-in user, or one whose uid is 0, the Bluetooth screen receives -1 as uid.
        // That screen is opened by its route path.
        long uid = user == null || user.getUid() == 0 ? -1 : user.getUid();
        ARouter.getInstance()
                .build("/com/draradex/component/bluetooth/activity/BluetoothScanAndConnectActivity")
                .withLong("uid", uid)
                .navigation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for TO_LOCATION triggers a reload, so the new location and plant
        // appear. Any other result is ignored.
        if (requestCode == TO_LOCATION && resultCode == Activity.RESULT_OK) {
            load();
        }
    }
}
