package com.draradex.configlib.activity;

import com.draradex.configlib.R;

/**
 * The logger answered the SmartLink data: it has joined the router.
 */
public abstract class SmartLinkSuccessActivity extends SmartLinkEndActivity {

    /**
     * Default success icon. Reached only when the logger answers, not from the user's light
     * choice.
     */
    @Override
    protected int titleRes() {
        return R.string.configlib_smartlink_success_title;
    }

    @Override
    protected int tipRes() {
        return R.string.configlib_smartlink_success_tip;
    }
}
