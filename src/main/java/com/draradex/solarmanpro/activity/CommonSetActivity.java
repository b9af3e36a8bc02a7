/*
 * Shows a general settings screen with the current language and temperature unit read from shared
 * preferences, and opens a separate screen to change each of them. initView fills both labels once
 * on create, while onResume refreshes only the temperature unit, so a change made on the unit
 * screen shows on return. onTemp and onLanguage start the two editor screens, and onBack closes
 * this one.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

public class CommonSetActivity extends AbstractActivity {

    SubImageButton btnBack;
    SubTextView tvTitle;
    LinearLayout ly1;
    LinearLayout ly2;
    SubTextView tvTempUnit;
    SubTextView tvLanguage;

    public static void startFrom(Activity from) {
        AppUtil.startActivity_(from, CommonSetActivity.class, new Bundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_set_activity);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateTempUnit();
    }

    private void initView() {
        // Language index from preferences, default 0. Index 0 shows one resource label and also
        // stores the app's current language index as the default. Indexes 1, 2 and 10 show their
        // own labels, and each branch writes its index back. Any other value leaves the label as
        // laid out.
        int lan = SharedPrefUtil.getInt(mAppContext, SharedPreKey.LAN, 0);
        try {
            if (lan == 0) {
                tvLanguage.setText(mAppContext.getString(R.string.commonsetactivity_1));
                SharedPrefUtil.putInt(mAppContext, SharedPreKey.LAN, 0);
                SharedPrefUtil.putInt(mAppContext, SharedPreKey.LAN_DEFAULT, AppUtil.getLanInt(mAppContext));
            } else if (lan == 1) {
                tvLanguage.setText(mAppContext.getString(R.string.commonsetactivity_2));
                SharedPrefUtil.putInt(mAppContext, SharedPreKey.LAN, 1);
            } else if (lan == 2) {
                tvLanguage.setText("English");
                SharedPrefUtil.putInt(mAppContext, SharedPreKey.LAN, 2);
            } else if (lan == 10) {
                tvLanguage.setText("Português");
                SharedPrefUtil.putInt(mAppContext, SharedPreKey.LAN, 10);
            }
        } catch (Exception e) {
            tvLanguage.setText(mAppContext.getString(R.string.commonsetactivity_1));
        }

        updateTempUnit();
    }



    /**
     * Stored unit 0 or 1 picks its label; any other value leaves the text unchanged.
     */
    private void updateTempUnit() {
        int unit = SharedPrefUtil.getInt(mAppContext, SharedPreKey.TEMP_UNIT, 0);
        switch (unit) {
            case 0:
                tvTempUnit.setText(mAppContext.getString(R.string.commonsetactivity_3));
                break;
            case 1:
                tvTempUnit.setText(mAppContext.getString(R.string.commonsetactivity_4));
                break;
        }
    }



    /**
     * Starts the unit screen, passing it a title string from resources.
     */
    void onTemp() {
        TempUnitSetActivity.startFrom(mPActivity, mAppContext.getString(R.string.commonsetactivity_7));
    }

    void onLanguage() {
        LanguageSetActivity.startFrom(mPActivity, mAppContext.getString(R.string.commonsetactivity_8));
    }

    void onBack() {
        AppUtil.finish_(mPActivity);
    }
}
