/*
 * Shows a fixed screen built from config_route_require_activity. startFrom launches it with an
 * empty bundle, and onCreate only inflates that layout and binds it, reading no extras and wiring
 * no actions.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.util.AppUtil;

public class ConfigRouteRequireActivity extends AbstractActivity {
    public static void startFrom(Activity ctx){
        Bundle bundle = new Bundle();
        AppUtil.startActivity_(ctx, ConfigRouteRequireActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_route_require_activity);
        ButterKnife.bind(this);
    }
}
