/*
 * Help page for the external GPRS logger step, which shows one picture and closes through the base
 * class's back handling when its button is pressed. It takes no extras, and startFrom passes an
 * empty bundle.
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
import com.draradex.solarmanpro.util.AppUtil;

/**
 * 配置外部gprs logger帮助说明
 */
public class ConfigOutsideGprsStep1HelpActivity extends AbstractActivity {


    @BindView(R.id.ivPic)
    ImageView ivPic;

    public static void startFrom(Activity ctx) {
        final Class<ConfigOutsideGprsStep1HelpActivity> c = ConfigOutsideGprsStep1HelpActivity.class;
        final Bundle bundle = new Bundle();
        AppUtil.startActivity_(ctx, c, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setContentView(R.layout.config_outside_gprs_step1_help_activity);
        ButterKnife.bind(this);
        // When AppUtil.getLanInt returns 2 the _en help picture is shown, and any other value
        // shows the default picture.
        if (AppUtil.getLanInt(mAppContext) == 2) {
            ivPic.setImageResource(R.drawable.ic_config_outside_gprs_1_help_en);
        } else {
            ivPic.setImageResource(R.drawable.ic_config_outside_gprs_1_help);
        }
    }

    @OnClick(R.id.btn)
    void onKnown() {
        // Hands off to the base class's back-key handling instead of starting another screen.
        onBackKey();
    }
}
