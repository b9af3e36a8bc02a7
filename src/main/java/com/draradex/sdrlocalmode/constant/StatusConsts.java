package com.draradex.sdrlocalmode.constant;

import android.content.Context;


/**
 * The texts of the B402 reads' error codes; the same codes and texts as localmodelibrary's
 * StatusConsts (no reply, unreadable reply).
 */
public final class StatusConsts {

    /**
     * Aliases, so codes from this package and from localmodelibrary compare equal and share one
     * message table.
     */
    public static final int NO_REPLY = com.draradex.localmodelibrary.constant.StatusConsts.NO_REPLY;
    public static final int BAD_REPLY = com.draradex.localmodelibrary.constant.StatusConsts.BAD_REPLY;

    private StatusConsts() {
    }

    public static String getStatusMessage(Context context, int code) {
        return com.draradex.localmodelibrary.constant.StatusConsts.getMessage(context, code);
    }
}
