package com.draradex.localmodelibrary.constant;

import android.content.Context;

import com.draradex.commonwidget.R;

/**
 * The texts of the models' error codes: {@link #NO_REPLY} when the data logger did not answer,
 * {@link #BAD_REPLY} when its reply could not be used (too short, or an exception reply).
 */
public final class StatusConsts {

    /**
     * IBaseModel's error text uses "0" for this too, as well as null.
     */
    public static final int NO_REPLY = 0;
    public static final int BAD_REPLY = -3;

    private StatusConsts() {
    }

    public static String getMessage(Context context, int code) {
        switch (code) {
            case NO_REPLY:
                return context.getString(R.string.localmode_lib_status_no_reply);
            case BAD_REPLY:
                return context.getString(R.string.localmode_lib_status_bad_reply);
            default:
                // Any other code is shown in the generic error text with the number filled in.
                return context.getString(R.string.localmode_lib_status_error, code);
        }
    }
}
