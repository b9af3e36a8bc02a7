package com.draradex.commonutil.apputil;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

/**
 * App-level facts read from the context.
 */
public class AppUtils {

    private AppUtils() {
    }

    /** The language code of the context's current locale, e.g. "zh" or "en". */
    public static String getLan(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // From N onward the first entry of the locale list is the one resources use.
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? config.getLocales().get(0) : config.locale;
        // Language only with no country, so simplified and traditional Chinese both give "zh".
        return locale.getLanguage();
    }
}
