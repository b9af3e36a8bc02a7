/*
 * Shows the outcome of a data-logger configuration carried in a ConfigParam, then sends the user
 * on to the next screen. onCreate reads the param from the intent, binds the views, and sets the
 * icon, texts, failure panel and Next button from its config status. Next and Cancel first check
 * whether the phone is on a Wi-Fi network whose SSID contains "AP" while the logger type is
 * INNER_WIFI or OUT_WIFI_WIRELESS. If so, a dialog offers Wi-Fi settings or continuing. Retry
 * clears the stored result and reopens the first step screen for the logger type, passing the same
 * ConfigParam on.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draradex.rxnetaction.wifi.RxWifi;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.bean.ConfigParam;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.dialog.CustomAlertDialog;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.widget.SubButton;
import com.draradex.solarmanpro.widget.SubTextView;
import com.draradex.solarmanpro.widget.SubToolbar;

public class ConfigResultActivity extends AbstractActivity {
    @BindView(R.id.toolbar)
    SubToolbar toolbar;
    @BindView(R.id.btnNext)
    SubButton btnNext;
    @BindView(R.id.ivStatus)
    ImageView ivStatus;
    @BindView(R.id.tv1)
    SubTextView tv1;
    @BindView(R.id.tv2)
    SubTextView tv2;
    @BindView(R.id.lyFailed)
    LinearLayout lyFailed;
    /**
     * Read once in onCreate, then handed, possibly changed, to whichever screen the buttons open.
     */
    private ConfigParam configParam;
    /**
     * Source of the current Wi-Fi info checked by Next and Cancel; built from the application
     * context in onCreate.
     */
    private RxWifi rxWifi;

    /**
     * The "configParam" key must match the one onCreate reads back.
     */
    public static void startFrom(Activity ctx, ConfigParam configParam) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("configParam", configParam);
        AppUtil.startActivity_(ctx, ConfigResultActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before the switch below, which dereferences it, so the intent is expected
        // to carry this extra.
        configParam = getIntent().getParcelableExtra("configParam");
        setContentView(R.layout.config_result_activity);
        // Binding follows setContentView so the ids resolve in the inflated layout.
        ButterKnife.bind(this);
        rxWifi = new RxWifi(mAppContext);
        // Only FAILED shows lyFailed and hides btnNext, and SUCCESS is the only other case that
        // shows tv2. A status without a case leaves the views as inflated.
        switch (configParam.getConfigStatus()) {
            case SUCCESS:
                ivStatus.setImageResource(R.drawable.ic_config_success);
                tv1.setText(mAppContext.getString(R.string.configresultactivity_1));
                tv2.setVisibility(View.VISIBLE);
                tv2.setText(mAppContext.getString(R.string.configresultactivity_2));
                lyFailed.setVisibility(View.GONE);
                btnNext.setVisibility(View.VISIBLE);
                break;
            case FAILED:
                ivStatus.setImageResource(R.drawable.ic_config_failed);
                // A stored result is appended on its own line. For example, the result "timeout"
                // gives the configresultactivity_3 text, a newline, then "timeout".
                if (!TextUtils.isEmpty(configParam.getConfigresult())) {
                    tv1.setText(mAppContext.getString(R.string.configresultactivity_3) + "\n" + configParam.getConfigresult());
                } else {
                    tv1.setText(mAppContext.getString(R.string.configresultactivity_3));
                }
                tv2.setVisibility(View.VISIBLE);
                tv2.setText(mAppContext.getString(R.string.configresultactivity_4));
                lyFailed.setVisibility(View.VISIBLE);
                btnNext.setVisibility(View.GONE);
                break;
            // UNKOWN and DEVICE_COMMUNICATION differ only in their icon and tv1 text.
            case UNKOWN:
                ivStatus.setImageResource(R.drawable.ic_config_unknown);
                tv1.setText(mAppContext.getString(R.string.configresultactivity_5));
                tv2.setVisibility(View.GONE);
                lyFailed.setVisibility(View.GONE);
                btnNext.setVisibility(View.VISIBLE);
                break;
            case DEVICE_COMMUNICATION:
                ivStatus.setImageResource(R.drawable.ic_config_communication);
                tv1.setText(mAppContext.getString(R.string.configresultactivity_7));
                tv2.setVisibility(View.GONE);
                lyFailed.setVisibility(View.GONE);
                btnNext.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onBackKey() {
        // Back-key handling is left entirely to AbstractActivity.
        super.onBackKey();
    }

    @OnClick(R.id.btnNext)
    public void onBtnNextClicked() {
        // The SSID match uses contains, so any name with "AP" anywhere in it qualifies, such as
        // "MyAP_01". The null checks on getCurrentWifiInfo() and getSSID() also guard the later
        // getSSID() call in the dialog title.
        if (rxWifi.getCurrentWifiInfo() != null
                && rxWifi.getCurrentWifiInfo().getSSID() != null
                && rxWifi.getCurrentWifiInfo().getSSID().contains("AP")
                && (configParam.getLoggerType() == Type.CollectorType.INNER_WIFI
                || configParam.getLoggerType() == Type.CollectorType.OUT_WIFI_WIRELESS)) {
            // The title formats configresultactivity_9 with the current SSID. The positive button
            // opens the system Wi-Fi settings, and the negative one continues with handleNext.
            new CustomAlertDialog.Builder(this).setTitle(
                    String.format(mAppContext.getString(R.string.configresultactivity_9), rxWifi
                            .getCurrentWifiInfo().getSSID())).setPositiveButton(
                    mAppContext.getString(R.string.configresultactivity_10),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opening settings does not move this screen on, so the user comes
                            // back here and must press a button again.
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);
                        }
                    }).setNegativeButton(mAppContext.getString(R.string.configresultactivity_11), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handleNext();
                }
            }).create().show();
        } else {
            handleNext();
        }
    }

    /**
     * Picks the next screen. OUTSIDE_GPRS, OUT_WIFI_WIRED and OUT_WIFI_WIRELESS go to
     * InverterConnectHelpActivity with the param, and other types go by config flow. For example,
     * INNER_WIFI with CONFIG_LOGGER_IN_PLANT opens PlantMainActivity for the param's plant id. A
     * flow without a case opens nothing.
     */
    private void handleNext() {
        if (configParam.getLoggerType() == Type.CollectorType.OUTSIDE_GPRS
                || configParam.getLoggerType() == Type.CollectorType.OUT_WIFI_WIRED
                || configParam.getLoggerType() == Type.CollectorType.OUT_WIFI_WIRELESS) {
            InverterConnectHelpActivity.startFrom(mPActivity, configParam);
        } else {
            switch (configParam.getConfigFlow()) {
                case CONFIG_LOGGER_IN_ACCOUNT:
                    ConfigLoggerListActivity.startFrom(mPActivity);
                    break;
                case CONFIG_LOGGER_IN_PLANT:
                    PlantMainActivity.startFrom(mPActivity, configParam.getPlantId());
                    break;
            }
        }
    }

    @OnClick(R.id.btnRetry)
    public void onBtnRetryClicked() {
        // Cleared so that a later FAILED result screen does not append the old message to tv1.
        configParam.setConfigresult(null);
        // Each case keeps the logger type it matched. Both OUT_WIFI types reopen the inner Wi-Fi
        // step 1 screen with their own type, and a type without a case opens nothing.
        switch (configParam.getLoggerType()) {
            case INNER_GPRS:
                configParam.setLoggerType(Type.CollectorType.INNER_GPRS);
                ConfigInnerGprsStep1Activity.startFrom(mPActivity, configParam);
                break;
            case OUTSIDE_GPRS:
                configParam.setLoggerType(Type.CollectorType.OUTSIDE_GPRS);
                ConfigOutsideGprsStep1Activity.startFrom(mPActivity, configParam);
                break;
            case INNER_WIFI:
                configParam.setLoggerType(Type.CollectorType.INNER_WIFI);
                ConfigInnerWifiStep1Activity.startFrom(mPActivity, configParam);
                break;
            case OUT_WIFI_WIRED:
            case OUT_WIFI_WIRELESS:
                ConfigInnerWifiStep1Activity.startFrom(mPActivity, configParam);
                break;
        }

    }

    /**
     * This uses the same hotspot check as onBtnNextClicked. Without a hotspot it skips
     * handleNext's inverter help step and returns straight by config flow. When the dialog is
     * shown, its negative button returns by config flow the same way.
     */
    @OnClick(R.id.btnCancel)
    public void onBtnCancelClicked() {
        // This condition matches the one in onBtnNextClicked, so a change to one should be made to
        // both to keep the two buttons alike.
        if (rxWifi.getCurrentWifiInfo() != null
                && rxWifi.getCurrentWifiInfo().getSSID() != null
                && rxWifi.getCurrentWifiInfo().getSSID().contains("AP")
                && (configParam.getLoggerType() == Type.CollectorType.INNER_WIFI
                || configParam.getLoggerType() == Type.CollectorType.OUT_WIFI_WIRELESS)) {
            new CustomAlertDialog.Builder(this).setTitle(
                    String.format(mAppContext.getString(R.string.configresultactivity_9), rxWifi
                            .getCurrentWifiInfo().getSSID())).setPositiveButton(
                    mAppContext.getString(R.string.configresultactivity_10),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);
                        }
                    }).setNegativeButton(mAppContext.getString(R.string.configresultactivity_11), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    switch (configParam.getConfigFlow()) {
                        case CONFIG_LOGGER_IN_ACCOUNT:
                            ConfigLoggerListActivity.startFrom(mPActivity);
                            break;
                        case CONFIG_LOGGER_IN_PLANT:
                            PlantMainActivity.startFrom(mPActivity, configParam.getPlantId());
                            break;
                    }
                }
            }).create().show();
        } else {
            switch (configParam.getConfigFlow()) {
                case CONFIG_LOGGER_IN_ACCOUNT:
                    ConfigLoggerListActivity.startFrom(mPActivity);
                    break;
                case CONFIG_LOGGER_IN_PLANT:
                    PlantMainActivity.startFrom(mPActivity, configParam.getPlantId());
                    break;
            }

        }
    }

}
