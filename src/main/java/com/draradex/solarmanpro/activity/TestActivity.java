/*
 * Inflates a test layout, then creates a ConfigService and an RxWifi and keeps them in fields. Its
 * base class comes from the basecomponent package. onClick has an empty body, so neither object is
 * used after it is created.
 */
package com.draradex.solarmanpro.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.socket.config.ConfigService;
import com.draradex.rxnetaction.wifi.RxWifi;
import com.draradex.solarmanpro.R;

public class TestActivity extends AbstractActivity {
    private ConfigService configService;
    private RxWifi rxWifi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity_layout);
        ButterKnife.bind(this);

        configService = new ConfigService(mAppContext);
        rxWifi = new RxWifi(this);
    }

    void onClick() {

    }
}
