/*
 * Screen of the external Wi-Fi logger setup that shows a device-connection picture, and whose
 * button leads on to a screen chosen by the configuration flow. startFrom packs the ConfigParam
 * into the bundle under "configParam", and onCreate reads it back before binding views. onKnown
 * then depends on that value.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.bean.ConfigParam;
import com.draradex.solarmanpro.util.AppUtil;

/**
 * 配置outwifi logger 连接设备
 *
 */

public class ConfigOutWifiConnectDeviceActivity extends
        AbstractActivity {

    @BindView(R.id.ivPic)
    ImageView ivPic;

    private ConfigParam configParam;

    /**
     * Opens this screen with the open-in-from-bottom animation, and the bundle key must match the
     * one read in onCreate.
     */
    public static void startFrom(Activity ctx, ConfigParam configParam) {
        final Class<ConfigOutWifiConnectDeviceActivity> c = ConfigOutWifiConnectDeviceActivity.class;
        final Bundle bundle = new Bundle();
        bundle.putParcelable("configParam", configParam);
        AppUtil.startActivity_(ctx, c, R.anim.activity_open_in_from_bottom,
                0, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // onKnown dereferences this value, so the screen must be opened through startFrom or with
        // the same extra supplied.
        configParam = intent.getParcelableExtra("configParam");
        setContentView(R.layout.config_out_wifi_connect_device_activity);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        // When AppUtil.getLanInt returns 2 the _en variant of the picture is shown, and any other
        // value shows the default picture.
        if (AppUtil.getLanInt(mAppContext) == 2) {
            ivPic.setImageResource(R.drawable.ic_cofig_out_wifi_device_connect_en);
        } else {
            ivPic.setImageResource(R.drawable.ic_cofig_out_wifi_device_connect);
        }
    }

    @OnClick(R.id.btn)
    void onKnown() {
        // CONFIG_LOGGER_IN_ACCOUNT opens the plant's main screen with the plant id from
        // configParam, and CONFIG_LOGGER_IN_PLANT opens the logger list. Any other flow value
        // makes the button do nothing.
        switch (configParam.getConfigFlow()) {
            case CONFIG_LOGGER_IN_ACCOUNT:
                PlantMainActivity.startFrom(this, configParam.getPlantId());
                break;
            case CONFIG_LOGGER_IN_PLANT:
                ConfigLoggerListActivity.startFrom(this);
                break;
        }
    }
}
