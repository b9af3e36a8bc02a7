package com.draradex.basecomponent.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * Applies the app's language choice to a context. Language codes: 0 follows the system, 1 simplified
 * Chinese, 2 English, 10 Portuguese; any other code keeps the process default locale.
 */
public class LanguageUtil {

    public static final int LANGUAGE_SYSTEM = 0;
    public static final int LANGUAGE_ZH_CN = 1;
    public static final int LANGUAGE_EN = 2;
    public static final int LANGUAGE_PT = 10;

    /**
     * The user's first preferred language in the system settings, which an app-level locale change does
     * not affect.
     */
    public static Locale getSystemPreferredLanguage(Context context) {
        // Resources.getSystem() is not touched by the app's updateConfiguration, so this still
        // reports the device setting after a language change.
        Configuration systemConfig = Resources.getSystem().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From N onward the locale list wins over the single locale field, so its first entry
            // is the preferred language.
            return systemConfig.getLocales().get(0);
        }
        return systemConfig.locale;
    }

    /**
     * The locale for a language code, resolving 0 to the system's preferred language.
     */
    public static Locale getLocale(Context context, int language) {
        switch (language) {
            case LANGUAGE_SYSTEM:
                return getSystemPreferredLanguage(context);
            case LANGUAGE_ZH_CN:
                return Locale.SIMPLIFIED_CHINESE;
            case LANGUAGE_EN:
                return Locale.ENGLISH;
            case LANGUAGE_PT:
                // Language only with no country, so resources fall back to the plain pt
                // qualifiers.
                return new Locale("pt");
            default:
                return Locale.getDefault();
        }
    }

    /**
     * Sets {@code context}'s resources to the locale of {@code language} and returns the context to attach:
     * on N and above a configuration context carrying that locale, below N {@code context} itself.
     */
    @SuppressWarnings("deprecation")
    public static Context attachBaseContext(Context context, int language) {
        Locale locale = getLocale(context, language);
        Resources resources = context.getResources();
        // A copy is changed, so the live configuration is not mutated before updateConfiguration
        // applies it.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From N onward resources resolve through the locale list, so setting only the locale
            // would not be enough.
            config.setLocales(new LocaleList(locale));
        }
        // This updates the given context's resources as well, which is the only effect below N.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The returned context carries the locale and must be the one passed to
            // super.attachBaseContext.
            return context.createConfigurationContext(config);
        }
        return context;
    }
}
