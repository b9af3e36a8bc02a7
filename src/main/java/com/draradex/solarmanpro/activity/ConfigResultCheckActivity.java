/*
 * Asks the user which indicator-light pattern an OUTSIDE_GPRS or OUT_WIFI_WIRELESS logger shows,
 * and turns the choice into a config status for ConfigResultActivity. onCreate reads the
 * ConfigParam, then picks the icons, the tvState3 text, ly4's visibility and the frame animations
 * by logger type. onResume starts and onPause stops those animations. Each option handler writes a
 * status onto the shared ConfigParam and opens the result screen with it.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.bean.ConfigParam;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.widget.SubTextView;

public class ConfigResultCheckActivity extends AbstractActivity {
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.ivFast)
    ImageView ivFast;
    @BindView(R.id.ivSlow)
    ImageView ivSlow;
    @BindView(R.id.tvState3)
    SubTextView tvState3;
    @BindView(R.id.ly4)
    LinearLayout ly4;
    private ConfigParam configParam;
    /**
     * These stay null unless onCreate loads them, so every use is guarded; the slow one is loaded
     * only for OUTSIDE_GPRS.
     */
    private AnimationDrawable aniDrawableFast = null;
    private AnimationDrawable aniDrawableSlow = null;

    public static void startFrom(Activity ctx, ConfigParam configParam) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("configParam", configParam);
        AppUtil.startActivity_(ctx, ConfigResultCheckActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_result_check_activity);
        configParam = getIntent().getParcelableExtra("configParam");
        ButterKnife.bind(this);

        // Logger types other than these two leave the default images and get no animations.
        switch (configParam.getLoggerType()) {
            case OUTSIDE_GPRS:
                tvState3.setText(mAppContext.getString(R.string.configresultcheckactivity_1));
                ly4.setVisibility(View.VISIBLE);
                iv1.setImageResource(R.drawable.ic_config_outside_gprs_link_on);
                iv2.setImageResource(R.drawable.ic_config_outside_gprs_link_off);
                // The cast requires these resources to be frame animation drawables.
                aniDrawableFast = (AnimationDrawable) getResources().getDrawable(R.drawable.frame_anim_config_outside_gprs_link_blink_fast);
                aniDrawableSlow = (AnimationDrawable) getResources().getDrawable(R.drawable.frame_anim_config_outside_gprs_link_blink_slow);
                break;
            case OUT_WIFI_WIRELESS:
                tvState3.setText(mAppContext.getString(R.string.configresultcheckactivity_2));
                ly4.setVisibility(View.GONE);
                iv1.setImageResource(R.drawable.ic_config_out_wifi_link_on);
                iv2.setImageResource(R.drawable.ic_config_out_wifi_link_off);
                aniDrawableFast = (AnimationDrawable) getResources().getDrawable(R.drawable.frame_anim_config_outside_wifi_link_blink);
                break;
        }


        // The drawables are attached here but not started; onResume starts them.
        if (aniDrawableSlow != null) {
            ivSlow.setImageDrawable(aniDrawableSlow);
        }
        if (aniDrawableFast != null) {
            ivFast.setImageDrawable(aniDrawableFast);
        }
    }

    @OnClick(R.id.ly1)
    void onChangliang() {
        // ly1 always reports SUCCESS and ly2 always reports FAILED, whatever the logger type.
        configParam.setConfigStatus(Type.ConfigStatus.SUCCESS);
        ConfigResultActivity.startFrom(mPActivity, configParam);
    }

    @OnClick(R.id.ly2)
    void onXimie() {
        configParam.setConfigStatus(Type.ConfigStatus.FAILED);
        ConfigResultActivity.startFrom(mPActivity, configParam);
    }

    @OnClick(R.id.ly3)
    void onFast() {
        // The fast-blink option maps to FAILED for OUTSIDE_GPRS and to DEVICE_COMMUNICATION for
        // OUT_WIFI_WIRELESS. For any other type the tap does nothing.
        switch (configParam.getLoggerType()) {
            case OUTSIDE_GPRS:
                configParam.setConfigStatus(Type.ConfigStatus.FAILED);
                ConfigResultActivity.startFrom(mPActivity, configParam);
                break;
            case OUT_WIFI_WIRELESS:
                configParam.setConfigStatus(Type.ConfigStatus.DEVICE_COMMUNICATION);
                ConfigResultActivity.startFrom(mPActivity, configParam);
                break;
        }

    }

    @OnClick(R.id.ly4)
    void onSlow() {
        // ly4 is made visible only for OUTSIDE_GPRS, so this slow-blink outcome is reachable only
        // for that type.
        configParam.setConfigStatus(Type.ConfigStatus.DEVICE_COMMUNICATION);
        ConfigResultActivity.startFrom(mPActivity, configParam);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopped on pause and restarted in onResume, which also gives the first start once the
        // activity is showing.
        if (aniDrawableFast != null) {
            aniDrawableFast.stop();
        }
        if (aniDrawableSlow != null) {
            aniDrawableSlow.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (aniDrawableFast != null) {
            aniDrawableFast.start();
        }
        if (aniDrawableSlow != null) {
            aniDrawableSlow.start();
        }
    }
}
