/*
 * First screen of the inner WiFi configuration. It shows an HTML tip and passes one ConfigParam on
 * to whichever next screen the user picks. startFrom puts the ConfigParam under "configParam", and
 * onCreate reads it back. The right-hand action opens the router parameter screen. Tapping the tip
 * opens the logger type chooser. Both routes forward the same object.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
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

public class ConfigInnerWifiStep1Activity extends AbstractActivity {


    public static void startFrom(Activity activity,ConfigParam configParam){
        Bundle bundle=new Bundle();
        bundle.putParcelable("configParam",configParam);
        AppUtil.startActivity_(activity,ConfigInnerWifiStep1Activity.class,bundle);
    }

    @BindView(R.id.tvTip)
    SubTextView tvTip;

    private ConfigParam configParam;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one in startFrom. If the Intent has no such extra, the value is
        // null and is forwarded as null.
        configParam= getIntent().getParcelableExtra("configParam");
        setContentView(R.layout.config_inner_wifi_step1_activity);
        // Binding must come after setContentView and before the next line, or tvTip is still null.
        ButterKnife.bind(this);
        // Html.fromHtml turns markup tags in the string resource into styled text.
        tvTip.setText(Html.fromHtml(getString(R.string.config_inner_wifi_tip_1)));
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        ConfigInputRouterParamActivity.startFrom(this,configParam);
    }

    @OnClick(R.id.tvTip)
    void onTip(){
        ConfigLoggerTypeChooseActivity.startFrom(this,configParam);
    }
}
