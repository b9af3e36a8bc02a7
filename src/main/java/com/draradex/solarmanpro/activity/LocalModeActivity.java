package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.widget.SubToolbar;

/**
 * The local mode intro: local mode talks to the inverter through the logger's own Wi-Fi, without
 * the cloud. "Start" opens the logger scan in local mode, whose manual button takes a typed SN.
 */
public class LocalModeActivity extends AbstractActivity {

    /**
     * Passes no extras; this screen reads none.
     */
    public static void startFromLocalMode(Activity activity) {
        AppUtil.startActivity_(activity, LocalModeActivity.class, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_mode_activity);
        ((SubToolbar) findViewById(R.id.toolbar)).setMidText(getString(R.string.local_mode_title));
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LocalModeActivity.this is needed here, because plain this would be the click
                // listener.
                ScanDataLoggerActivity.startFromLocalMode(LocalModeActivity.this);
            }
        });
    }
}
