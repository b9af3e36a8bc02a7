package com.draradex.configlib.activity;

import com.draradex.configlib.R;

/**
 * The user saw the logger's NET light flash slowly ("manshan"): the logger is on the router but
 * not yet on the server, which can take a few minutes.
 */
public abstract class SmartLinkResultManShanActivity extends SmartLinkEndActivity {

    /**
     * A waiting icon instead of success, because the logger is not yet online.
     */
    @Override
    protected int iconRes() {
        return R.drawable.ic_config_waiting;
    }

    @Override
    protected int titleRes() {
        return R.string.configlib_smartlink_slow_title;
    }

    @Override
    protected int tipRes() {
        return R.string.configlib_smartlink_slow_tip;
    }
}
