package com.draradex.solarmanpro.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen size, status bar height and dp/px conversion, all taken from the context's resources.
 */
public class MeasureUtil {

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Converts dp to pixels, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds non-negative values to the nearest pixel: 10 dp at
        // density 1.5 gives 15 px, and 3 dp gives 5 px (4.5 rounds up).
        return (int) (dpValue * scale + 0.5f);
    }

    /** Converts pixels to dp, rounded to the nearest dp. */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 15 px at density 1.5 gives 10 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /** Status bar height in pixels from the system dimension; 0 when the system does not define it. */
    public static int getStatusHeight(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when no such resource exists, which the next line turns into a
        // height of 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
