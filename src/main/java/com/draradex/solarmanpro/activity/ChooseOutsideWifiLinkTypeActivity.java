/*
 * Lets the user choose between wireless and wired for an outside-wifi collector. startFrom passes
 * in a ConfigParam. The choice is recorded as the logger type on that same object, which is then
 * passed to the first configuration step. The tip link opens the logger-type chooser with the same
 * parameters instead.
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
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.widget.SubTextView;

public class ChooseOutsideWifiLinkTypeActivity extends AbstractActivity{

    @BindView(R.id.tvTip)
    SubTextView tvTip;

    private ConfigParam configParam;

    public static void startFrom(Activity ctx,ConfigParam configParam){
        Bundle bundle=new Bundle();
        bundle.putParcelable("configParam",configParam);
        AppUtil.startActivity_(ctx,ChooseOutsideWifiLinkTypeActivity.class,bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_outside_wifi_linktype_activity);
        // The click handlers below set fields on this same object and hand it on to the next
        // screen.
        configParam= (ConfigParam) getIntent().getParcelableExtra("configParam");
        ButterKnife.bind(this);
        // The tip string is parsed as HTML, so its markup shows as formatted text.
        tvTip.setText(Html.fromHtml(getString(R.string.config_tip_1)));
    }

    @OnClick(R.id.lyWireless)
    void onWireless(){
        configParam.setLoggerType(Type.CollectorType.OUT_WIFI_WIRELESS);
        ConfigOutWifiStep1Activity.startFrom(this,configParam);
    }

    @OnClick(R.id.lyWired)
    void onWired(){
        configParam.setLoggerType(Type.CollectorType.OUT_WIFI_WIRED);
        ConfigOutWifiStep1Activity.startFrom(this,configParam);
    }

    @OnClick(R.id.tvTip)
    void onTip(){
        Bundle bundle=new Bundle();
        ConfigLoggerTypeChooseActivity.startFrom(this,configParam);
    }

}
