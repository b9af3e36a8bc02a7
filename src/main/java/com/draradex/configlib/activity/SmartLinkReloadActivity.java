package com.draradex.configlib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonwidget.widget.SubToolbar;
import com.draradex.configlib.R;

/**
 * A configuration did not bring the logger online: the screen suggests trying again through the
 * logger's access point (AP mode), which its button starts through
 * {@link #onNext(int, String, String, String)}. Extras: loggerSn, loggerWifiPwd, uid,
 * configEntrance.
 */
public abstract class SmartLinkReloadActivity extends AbstractActivity {

    /**
     * Reuses the result layout, with the failure icon and a relabelled button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configlib_smartlink_result_activity);
        final String loggerSn = getIntent().getStringExtra("loggerSn");
        final String loggerWifiPwd = getIntent().getStringExtra("loggerWifiPwd");
        final String uid = getIntent().getStringExtra("uid");
        // An absent extra gives 0. The four values are captured once for the click.
        final int configEntrance = getIntent().getIntExtra("configEntrance", 0);
        ((SubToolbar) findViewById(R.id.toolbar)).setMidText("SN:" + loggerSn);
        ((ImageView) findViewById(R.id.ivResult)).setImageResource(R.drawable.ic_config_failed);
        ((TextView) findViewById(R.id.tvResultTip1)).setText(R.string.configlib_smartlink_reload_title);
        ((TextView) findViewById(R.id.tvResultTip2)).setText(R.string.configlib_smartlink_reload_tip);
        TextView btnNext = (TextView) findViewById(R.id.btnNext);
        // The button is relabelled because this screen leads on to AP mode rather than ending the
        // configuration.
        btnNext.setText(R.string.configlib_smartlink_reload_button);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same logger, password, user and entrance go on to the AP flow. Missing
                // extras pass on as null.
                onNext(configEntrance, loggerSn, loggerWifiPwd, uid);
            }
        });
    }

    /** Starts the configuration again through the logger's access point. */
    protected abstract void onNext(int configEntrance, String loggerSn, String loggerWifiPwd, String uid);
}
