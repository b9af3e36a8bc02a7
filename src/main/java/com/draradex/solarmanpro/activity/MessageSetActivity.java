/*
 * A screen that shows its layout, binds views with Butter Knife and pushes itself onto the shared
 * activity stack. The binding class calls its onWarning and onBack from click listeners; onWarning
 * opens the detail settings screen and onBack finishes this one.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.draradex.commonutil.apputil.ActivityManager;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.util.AppUtil;

public class MessageSetActivity extends AbstractActivity {

    /**
     * Starts this screen from the given activity with an empty Bundle, so no extras are passed.
     */
    public static void startFrom(Activity fromActivity) {
        AppUtil.startActivity_(
                fromActivity,
                MessageSetActivity.class,
                new Bundle()
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.message_set_activity);
        ButterKnife.bind(this);
        ActivityManager.getStackManager().pushActivity(this);
    }


    void onWarning() {
        MessageSetDetailActivity.startFrom(this);
    }

    void onBack() {
        AppUtil.finish_(mPActivity);
    }

}
