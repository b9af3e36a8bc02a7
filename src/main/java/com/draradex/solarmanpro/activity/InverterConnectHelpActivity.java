/*
 * Shows a help screen with two pictures and moves on to a screen chosen from the configuration
 * flow when the right-side action fires. startFrom packs a ConfigParam into the launch bundle, and
 * onCreate reads it back under the same key. onCreate then inflates the layout, binds the views
 * and picks the image pair. onRightClick later reads the stored ConfigParam.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.bean.ConfigParam;
import com.draradex.solarmanpro.util.AppUtil;

public class InverterConnectHelpActivity extends AbstractActivity {

    private ConfigParam configParam;

    public static void startFrom(Activity ctx, ConfigParam configParam) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("configParam", configParam);
        AppUtil.startActivity_(ctx, InverterConnectHelpActivity.class, bundle);
    }

    @BindView(R.id.ivPic1)
    ImageView ivPic1;
    @BindView(R.id.ivPic2)
    ImageView ivPic2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configParam = getIntent().getParcelableExtra("configParam");
        // The layout must be set before binding, or the required image views cannot be found.
        setContentView(R.layout.inverter_connect_help_activity);
        ButterKnife.bind(this);

        // When AppUtil.getLanInt returns 2, the drawables with the _en suffix are shown; any other
        // value shows the plain ones.
        if (AppUtil.getLanInt(mAppContext) == 2) {
            ivPic1.setImageResource(R.drawable.ic_waizhi_single_en);
            ivPic2.setImageResource(R.drawable.ic_waizhi_mutil_en);
        }else{
            ivPic1.setImageResource(R.drawable.ic_waizhi_single);
            ivPic2.setImageResource(R.drawable.ic_waizhi_mutil);
        }
    }

    @Override
    public void onRightClick() {
        super.onRightClick();

        switch (configParam.getConfigFlow()) {
            case CONFIG_LOGGER_IN_ACCOUNT:
                ConfigLoggerListActivity.startFrom(mPActivity);
                break;
            case CONFIG_LOGGER_IN_PLANT:
                PlantMainActivity.startFrom(mPActivity, configParam.getPlantId());
                break;
            default:
                break;
        }
    }
}
