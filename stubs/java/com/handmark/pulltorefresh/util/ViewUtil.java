/* Stand-in for Android-PullToRefresh (handmark fork): its view size helper. */
package com.handmark.pulltorefresh.util;

import android.content.Context;

/**
 * Converts sizes between dp and pixels.
 */
public class ViewUtil {

    private ViewUtil() {
    }

    /** dp to pixels, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
