/*
 * First step of the external Wi-Fi logger setup, where the logger type carried in ConfigParam
 * decides both the instructions shown and where the next action leads. onCreate fills the texts
 * and picture for the wired or wireless type. onRightClick branches on the same type, going to the
 * device-connection screen or to the router-parameter screen. The wired case shows a frame
 * animation that starts in onResume and stops in onPause. The two tip links open a help page and
 * the logger-type chooser.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.bean.ConfigParam;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.widget.SubTextView;

/**
 * 配置outwifi logger
 *
 */

public class ConfigOutWifiStep1Activity extends AbstractActivity {

    @BindView(R.id.tv1)
    SubTextView tv1;
    @BindView(R.id.tv2)
    SubTextView tv2;
    @BindView(R.id.tv3)
    SubTextView tv3;
    @BindView(R.id.iv)
    ImageView iv;

    /**
     * Filled from the intent in onCreate, then read again by onRightClick and onTip.
     */
    private ConfigParam configParam;

    /**
     * Stays null unless the logger type is OUT_WIFI_WIRED, which is why onResume and onPause check
     * it before use.
     */
    private AnimationDrawable aniDrawable;

    public static void startFrom(Activity ctx, ConfigParam configParam) {
        final Class<ConfigOutWifiStep1Activity> c = ConfigOutWifiStep1Activity.class;
        final Bundle bundle = new Bundle();
        bundle.putParcelable("configParam", configParam);
        AppUtil.startActivity_(ctx, c, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        configParam = intent.getParcelableExtra("configParam");
        setContentView(R.layout.config_out_wifi_step1_activity);
        ButterKnife.bind(this);
        // For any other logger type, the texts and image from the layout are left as they are.
        switch (configParam.getLoggerType()) {
            case OUT_WIFI_WIRED://有线
                tv1.setText(mAppContext.getString(R.string.configoutwifistep1activity_1));
                tv2.setText(mAppContext.getString(R.string.configoutwifistep1activity_2));
                // The wired case uses only two lines, so GONE removes the third line from the
                // layout instead of leaving an empty gap.
                tv3.setVisibility(View.GONE);
                //获取drawable
                aniDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.frame_anim_config_outside_wifi_link_blink);
                iv.setImageDrawable(aniDrawable);
                break;
            case OUT_WIFI_WIRELESS://无线
                tv1.setText(mAppContext.getString(R.string.configoutwifistep1activity_3));
                tv2.setText(mAppContext.getString(R.string.configoutwifistep1activity_4));
                tv3.setText(mAppContext.getString(R.string.configoutwifistep1activity_5));
                iv.setImageResource(R.drawable.ic_config_out_wifi_wired_link_off);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.tvTip1)
    void onHelp() {
        ConfigOutWifiWiredStep1HelpActivity.startFrom(this);
    }

    /**
     * Overrides the base class's right-hand action hook and branches on the same logger type as
     * onCreate. Any other type does nothing.
     */
    @Override
    public void onRightClick() {
       //下一步

        switch (configParam.getLoggerType()) {
            case OUT_WIFI_WIRED://有线Logger
                ConfigOutWifiConnectDeviceActivity.startFrom(this, configParam);
                break;
            case OUT_WIFI_WIRELESS://无线Logger
                ConfigInputRouterParamActivity.startFrom(this, configParam);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.tvTip2)
    void onTip() {
        // Hands the current configParam to the logger-type chooser.
        ConfigLoggerTypeChooseActivity.startFrom(this,configParam);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the animation each time the screen resumes, and the stop in onPause matches it.
        if (aniDrawable != null)
            aniDrawable.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (aniDrawable != null)
            aniDrawable.stop();
    }
}
