/*
 * Menu screen with two entries, both forwarding the serial number it received in the "sn" extra.
 * The first opens the selector screen with the Command this screen was given, and the second opens
 * the results screen with only a title and the serial. Both extras are read once in onCreate and
 * then used by the click handlers.
 */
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
 * Italy self-test menu: choose the test step to run (the self-check setting register, written in
 * the selector screen with the "command" extra, SELF_CHECK_SET) or read the results, from which the
 * report is made.
 */
@Route(path = "/localmode/activity/ItalySelfTestActivity", group = "localmode")
public class ItalySelfTestActivity extends AbstractActivity {

    private String mSn;
    private Command mCommand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localmode_italy_self_test_layout);
        ARouter.getInstance().inject(this);
        mSn = getIntent().getStringExtra("sn");
        // The Command is not chosen here: whatever the caller put in the "command" extra is passed
        // on unchanged, and it is null if the caller sent none.
        mCommand = (Command) getIntent().getSerializableExtra("command");

        ((SubToolbar) findViewById(R.id.toolbar)).setMidText(getString(R.string.localmode_italyselftest_activity_4));
        findViewById(R.id.lyItaly1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selector screen decides from the forwarded Command which register it reads
                // and writes.
                ARouter.getInstance().build("/localmode/activity/SelectorCommandActivity", "localmode")
                        .withSerializable("command", mCommand)
                        .withString("titleStr", mAppContext.getString(R.string.localmode_italyselftest_activity_1))
                        .withString("sn", mSn)
                        .navigation();
            }
        });
        findViewById(R.id.lyItaly2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The results screen gets no command extra, only its title and the serial.
                ARouter.getInstance().build("/localmode/activity/ItalySelfTestResultActivity", "localmode")
                        .withString("titleStr", mAppContext.getString(R.string.localmode_italyselftest_activity_2))
                        .withString("sn", mSn)
                        .navigation();
            }
        });
    }
}
