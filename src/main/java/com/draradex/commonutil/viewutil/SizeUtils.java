package com.draradex.commonutil.viewutil;

import android.content.Context;

/**
 * Converts between dp and pixels.
 */
public class SizeUtils {

    private SizeUtils() {
    }

    /** dp to pixels for the context's screen density, rounded, e.g. 10dp at density 2 is 20. */
    public static int dip2px(Context context, float dpValue) {
        // Math.round rounds halves up, so 0.5dp at density 1 gives 1 pixel.
        return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
    }
}
