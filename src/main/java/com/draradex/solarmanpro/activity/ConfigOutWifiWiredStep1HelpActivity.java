/*
 * Static help page for setting up Wi-Fi on a wired logger. startFrom opens it with an empty
 * bundle, and onCreate only inflates its layout and binds views, so it reads no extras and keeps
 * no state.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.util.AppUtil;

//有线LOGGER配置WIFI，帮助页面
public class ConfigOutWifiWiredStep1HelpActivity extends AbstractActivity {


    public static void startFrom(Activity ctx) {
        final Class<ConfigOutWifiWiredStep1HelpActivity> c = ConfigOutWifiWiredStep1HelpActivity.class;
        final Bundle bundle = new Bundle();
        AppUtil.startActivity_(ctx, c, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_out_wifi_wired_step1_help_activity);
        ButterKnife.bind(this);
    }
}
