package com.draradex.localmodelib.ui;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonwidget.widget.SubToolbar;
import com.draradex.localmodelib.R;
import com.draradex.localmodelib.constant.Command;

/**
 * Menu of the eight general settings; each entry opens the command screen for one Command with the
 * device serial and a title: the system time in the time picker screen, on/off, reactive power
 * mode and AI in the selector, active power, power factor and anti-backflow in the input screen,
 * and DRM as a one-shot button.
 */
@Route(path = "/localmode/activity/GeneralSettingsActivity", group = "localmode")
public class GeneralSettingsActivity extends AbstractActivity {

    private String mSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localmode_general_settings_layout);
        ARouter.getInstance().inject(this);
        // Null if the caller sent no "sn"; the value is passed on to every screen unchanged.
        mSn = getIntent().getStringExtra("sn");

        ((SubToolbar) findViewById(R.id.toolbar)).setMidText(getString(R.string.localmode_param_read_write_frag_3));
        entry(R.id.lyGeneral1, "TimePickerCommandActivity", Command.GENERAL_SYSTEM_TIME, R.string.localmode_common_setting_activity_1);
        entry(R.id.lyGeneral2, "SelectorCommandActivity", Command.GENERAL_SWITCH, R.string.localmode_common_setting_activity_2);
        entry(R.id.lyGeneral3, "SelectorCommandActivity", Command.GENERAL_REACTIVE_POWER_MODE_CONTRAL, R.string.localmode_common_setting_activity_3);
        entry(R.id.lyGeneral4, "InputCommandActivity", Command.GENERAL_ACTIVE_POWER_SETTING, R.string.localmode_common_setting_activity_4);
        entry(R.id.lyGeneral5, "InputCommandActivity", Command.GENERAL_PF_SETTINGS, R.string.localmode_common_setting_activity_5);
        entry(R.id.lyGeneral6, "ButtonCommandActivity", Command.GENERAL_DRM, R.string.localmode_common_setting_activity_6);
        entry(R.id.lyGeneral7, "SelectorCommandActivity", Command.GENERAL_AI, R.string.localmode_common_setting_activity_7);
        entry(R.id.lyGeneral8, "InputCommandActivity", Command.GENERAL_ANTI_BACKFLOW, R.string.localmode_common_setting_activity_8);
    }

    private void entry(int viewId, final String activityName, final Command command, final int titleRes) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is resolved and mSn is read at click time. Command goes as a
                // Serializable, so it must stay serializable for the target screen.
                ARouter.getInstance().build("/localmode/activity/" + activityName, "localmode")
                        .withSerializable("command", command)
                        .withString("titleStr", mAppContext.getString(titleRes))
                        .withString("sn", mSn)
                        .navigation();
            }
        });
    }
}
