package com.draradex.configlib.dialog;

import com.draradex.configlib.R;

/**
 * What a router must offer for a logger to join it: 2.4 GHz, open or personal (PSK) security, a
 * name and password without special characters, and a strong enough signal where the logger is.
 */
public class RouterTipDialog extends NormalTipDialog {

    @Override
    protected CharSequence tipTitle() {
        // Read from resources on every call, so the fragment must be attached.
        return getString(R.string.configlib_router_tip_title);
    }

    @Override
    protected CharSequence tipMessage() {
        return getString(R.string.configlib_router_tip_message);
    }
}
