/*
 * Menu of country and grid settings for one device. Each handler on1 to on11, called from clicks
 * wired in the view binding, opens an edit screen through ARouter. It passes a Command, a title
 * string and this screen's "sn" extra. on1 and on2 open the SelectorCommandActivity route. on3 to
 * on11 open the InputCommandActivity route.
 */
package com.draradex.localmodelib.ui;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.localmodelib.R;
import com.draradex.localmodelib.constant.Command;

@Route(path = "/localmode/activity/CountrySettingsActivity", group = "localmode")
public class CountrySettingsActivity extends AbstractActivity {

    /**
     * Read once from the "sn" extra and forwarded unchanged to every screen opened here; if the
     * extra is absent, null is forwarded.
     */
    private String mSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localmode_country_settings_layout);
        // Called after setContentView, although no fields here are assigned by the binding, only
        // click handlers.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        mSn = getIntent().getStringExtra("sn");
    }

    /**
     * The extra keys "command", "titleStr" and "sn" are the same keys ButterKnife-bound
     * ButtonCommandActivity reads from its intent.
     */
    void on1() {
        ARouter.getInstance().build("/localmode/activity/SelectorCommandActivity", "localmode")
                .withSerializable("command", Command.COUNTRY_LANGUAGE)
                .withString("titleStr", mAppContext.getString(R.string.localmode_country_setting_activity_1))
                .withString("sn", mSn)
                .navigation();
    }

    /**
     * Extras go into a keyed bundle, so putting "sn" before "titleStr" here makes no difference.
     */
    void on2() {
        ARouter.getInstance().build("/localmode/activity/SelectorCommandActivity", "localmode")
                .withSerializable("command", Command.COUNTRY_LAW)
                .withString("sn", mSn)
                .withString("titleStr", mAppContext.getString(R.string.localmode_country_setting_activity_2))
                .navigation();
    }

    void on3() {
        // From on3 onward every handler goes to the input route and differs only in command and
        // title resource.
        ARouter.getInstance().build("/localmode/activity/InputCommandActivity", "localmode")
                .withSerializable("command", Command.COUNTRY_SWITCH_DELAY)
                .withString("titleStr", mAppContext.getString(R.string.localmode_country_setting_activity_3))
                .withString("sn", mSn)
                .navigation();
    }

    void on4() {
        // on4 to on7 pass the four GRID_V_ commands in the order 1 upper, 2 upper, 1 floor, 2
        // floor.
        ARouter.getInstance().build("/localmode/activity/InputCommandActivity", "localmode")
                .withSerializable("command", Command.GRID_V_1_UPPER_LIMIT)
                .withString("titleStr", mAppContext.getString(R.string.localmode_country_setting_activity_4))
                .withString("sn", mSn)
                .navigation();
    }

    void on5() {
        ARouter.getInstance().build("/localmode/activity/InputCommandActivity", "localmode")
                .withSerializable("command", Command.GRID_V_2_UPPER_LIMIT)
                .withString("titleStr", mAppContext.getString(R.string.localmode_country_setting_activity_5))
                .withString("sn", mSn)
                .navigation();
    }

    void on6() {
        ARouter.getInstance().build("/localmode/activity/InputCommandActivity", "localmode")
                .withSerializable("command", Command.GRID_V_1_FLOOR_LIMIT)
                .withString("titleStr", mAppContext.getString(R.string.localmode_country_setting_activity_6))
                .withString("sn", mSn)
                .navigation();
    }

    void on7() {
        ARouter.getInstance().build("/localmode/activity/InputCommandActivity", "localmode")
                .withSerializable("command", Command.GRID_V_2_FLOOR_LIMIT)
                .withString("titleStr", mAppContext.getString(R.string.localmode_country_setting_activity_7))
                .withString("sn", mSn)
                .navigation();
    }

    void on8() {
        // on8 to on11 repeat that order for the four GRID_FRE_ commands.
        ARouter.getInstance().build("/localmode/activity/InputCommandActivity", "localmode")
                .withSerializable("command", Command.GRID_FRE_1_UPPER_LIMIT)
                .withString("titleStr", mAppContext.getString(R.string.localmode_country_setting_activity_8))
                .withString("sn", mSn)
                .navigation();
    }

    void on9() {
        ARouter.getInstance().build("/localmode/activity/InputCommandActivity", "localmode")
                .withSerializable("command", Command.GRID_FRE_2_UPPER_LIMIT)
                .withString("titleStr", mAppContext.getString(R.string.localmode_country_setting_activity_9))
                .withString("sn", mSn)
                .navigation();
    }

    void on10() {
        ARouter.getInstance().build("/localmode/activity/InputCommandActivity", "localmode")
                .withSerializable("command", Command.GRID_FRE_1_FLOOR_LIMIT)
                .withString("titleStr", mAppContext.getString(R.string.localmode_country_setting_activity_10))
                .withString("sn", mSn)
                .navigation();
    }

    void on11() {
        // The title resource suffix matches the handler number, from _1 for on1 to _11 for on11.
        ARouter.getInstance().build("/localmode/activity/InputCommandActivity", "localmode")
                .withSerializable("command", Command.GRID_FRE_2_FLOOR_LIMIT)
                .withString("titleStr", mAppContext.getString(R.string.localmode_country_setting_activity_11))
                .withString("sn", mSn)
                .navigation();
    }
}
