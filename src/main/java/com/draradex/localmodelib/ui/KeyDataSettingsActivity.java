/*
 * Menu of key data settings for one device. Eight handlers, each triggered by a click wired in the
 * view binding, open a command screen through ARouter and pass a Command constant, the "sn" serial
 * number from the launching intent and a title from resources. Five handlers open
 * SelectorCommandActivity, on3 and on5 open ButtonCommandActivity, and on7 alone opens
 * InputCommandActivity, so the screen used for each command is fixed here, per handler.
 */
package com.draradex.localmodelib.ui;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.localmodelib.R;
import com.draradex.localmodelib.constant.Command;

@Route(path = "/localmode/activity/KeyDataSettingsActivity", group = "localmode")
public class KeyDataSettingsActivity extends AbstractActivity {

    private String mSn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localmode_keydata_settings_layout);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        // Read once and reused by every handler; if the extra is absent it is null and is
        // forwarded as null.
        mSn = getIntent().getStringExtra("sn");

    }

    /**
     * Opens the selector screen with the Command to act on, the serial number and the title shown
     * for it.
     */
    void on1() {
        ARouter.getInstance().build("/localmode/activity/SelectorCommandActivity", "localmode")
                .withSerializable("command", Command.KEY_DATA_CTRL_FLAG)
                .withString("sn", mSn)
                .withString("titleStr", mAppContext.getString(R.string.localmode_keydata_setting_activity_1))
                .navigation();
    }

    void on2() {
        ARouter.getInstance().build("/localmode/activity/SelectorCommandActivity", "localmode")
                .withSerializable("command", Command.KEY_DATA_INVERTOR_RESET_ENABLE)
                .withString("sn", mSn)
                .withString("titleStr", mAppContext.getString(R.string.localmode_keydata_setting_activity_2))
                .navigation();
    }

    /**
     * on3 and on5 go to ButtonCommandActivity instead of the selector screen.
     */
    void on3() {
        ARouter.getInstance().build("/localmode/activity/ButtonCommandActivity", "localmode")
                .withSerializable("command", Command.KEY_DATA_PARAM_RESTORE_DEFAULTS)
                .withString("sn", mSn)
                .withString("titleStr", mAppContext.getString(R.string.localmode_keydata_setting_activity_3))
                .navigation();
    }

    void on4() {
        // Here titleStr is added before sn; the order of the withString calls makes no difference,
        // because extras are stored by key.
        ARouter.getInstance().build("/localmode/activity/SelectorCommandActivity", "localmode")
                .withSerializable("command", Command.KEY_DATA_CLEAR_RECORD_ENABLE)
                .withString("titleStr", mAppContext.getString(R.string.localmode_keydata_setting_activity_4))
                .withString("sn", mSn)
                .navigation();
    }

    void on5() {
        ARouter.getInstance().build("/localmode/activity/ButtonCommandActivity", "localmode")
                .withSerializable("command", Command.KEY_DATA_CLEAR_RECORD)
                .withString("sn", mSn)
                .withString("titleStr", mAppContext.getString(R.string.localmode_keydata_setting_activity_5))
                .navigation();
    }

    void on6() {
        ARouter.getInstance().build("/localmode/activity/SelectorCommandActivity", "localmode")
                .withSerializable("command", Command.KEY_DATA_TOTAL_ENERGY_OFFSET_ENABLE)
                .withString("sn", mSn)
                .withString("titleStr", mAppContext.getString(R.string.localmode_keydata_setting_activity_6))
                .navigation();
    }

    void on7() {
        // The only handler that opens InputCommandActivity.
        ARouter.getInstance().build("/localmode/activity/InputCommandActivity", "localmode")
                .withSerializable("command", Command.KEY_DATA_TOTAL_ENERGY_OFFSET)
                .withString("titleStr", mAppContext.getString(R.string.localmode_keydata_setting_activity_7))
                .withString("sn", mSn)
                .navigation();
    }

    void on8() {
        ARouter.getInstance().build("/localmode/activity/SelectorCommandActivity", "localmode")
                .withSerializable("command", Command.KEY_DATA_QUICK_CTRL_ENABLE)
                .withString("titleStr", mAppContext.getString(R.string.localmode_keydata_setting_activity_8))
                .withString("sn", mSn)
                .navigation();
    }
}
