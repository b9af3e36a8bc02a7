package com.draradex.configlib.activity;

import com.draradex.configlib.R;

/**
 * The user saw the logger's NET light steady ("changliang"): the logger is online.
 */
public abstract class SmartLinkResultChangliangActivity extends SmartLinkEndActivity {

    /**
     * Keeps the default success icon; only the texts differ.
     */
    @Override
    protected int titleRes() {
        return R.string.configlib_smartlink_steady_title;
    }

    @Override
    protected int tipRes() {
        return R.string.configlib_smartlink_steady_tip;
    }
}
