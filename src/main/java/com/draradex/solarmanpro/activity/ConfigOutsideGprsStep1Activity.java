/*
 * First step of setting up an external GPRS logger. It shows two HTML-formatted tips that are also
 * links, and moves on to the configuring screen. The ConfigParam received through startFrom is
 * passed unchanged either to the logger-type chooser or to ConfigingActivity.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.bean.ConfigParam;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.widget.SubTextView;

/**
 * 配置外部gprs logger
 */
public class ConfigOutsideGprsStep1Activity extends AbstractActivity {


    @BindView(R.id.tvTip1)
    SubTextView tvTip1;
    @BindView(R.id.tvTip2)
    SubTextView tvTip2;

    /**
     * Filled from the intent in onCreate and only forwarded to the next screens.
     */
    private ConfigParam configParam;

    public static void startFrom(Activity ctx, ConfigParam configParam) {
        final Class<ConfigOutsideGprsStep1Activity> c = ConfigOutsideGprsStep1Activity.class;
        final Bundle bundle = new Bundle();
        bundle.putParcelable("configParam", configParam);
        AppUtil.startActivity_(ctx, c, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        configParam = intent.getParcelableExtra("configParam");
        setContentView(R.layout.config_outside_gprs_step1_activity);
        ButterKnife.bind(this);
        // Html.fromHtml turns markup inside the string resources into styled text, so these
        // resources may contain tags.
        tvTip1.setText(Html.fromHtml(getString(R.string.config_outside_gprs_tip_1)));
        tvTip2.setText(Html.fromHtml(getString(R.string.config_outside_gprs_tip_2)));
    }

    @OnClick(R.id.tvTip1)
    void onTip() {
        ConfigOutsideGprsStep1HelpActivity.startFrom(this);
    }

    @OnClick(R.id.tvTip2)
    void onTip2() {
        final Bundle bundle = new Bundle();
        ConfigLoggerTypeChooseActivity.startFrom(this,configParam);
    }

    @Override
    public void onRightClick() {
        // The base handler runs first, and after it the configuring screen opens with the same
        // configParam.
        super.onRightClick();
        //下一步，正在配置界面
        ConfigingActivity.startFrom(this,configParam);
    }
}
