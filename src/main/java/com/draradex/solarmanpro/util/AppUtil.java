package com.draradex.solarmanpro.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.constant.SharedPreKey;

import java.util.Locale;

/**
 * App-wide helpers: opening and closing screens (optionally with transition animations), the app
 * language as the number the servers take, the push serial and the version name.
 */
public class AppUtil {

    /** Language numbers as stored under SharedPreKey.LAN and sent to the servers. */
    private static final int LAN_ZH = 1;
    private static final int LAN_EN = 2;
    private static final int LAN_PT = 10;

    public static void startActivity_(Activity from, Class<?> to, Bundle extras) {
        from.startActivity(createIntent(from, to, extras));
    }

    /** Opens the screen with the given enter/exit animations (0 = none). */
    public static void startActivity_(Activity from, Class<?> to, int enterAnim, int exitAnim, Bundle extras) {
        startActivity_(from, to, extras);
        // overridePendingTransition has to follow startActivity to apply to this transition.
        from.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void startActivity_(Activity from, Intent intent) {
        from.startActivity(intent);
    }

    public static void startActivityForResult_(Activity from, Class<?> to, Bundle extras, int requestCode) {
        from.startActivityForResult(createIntent(from, to, extras), requestCode);
    }

    /**
     * Starts through the fragment when one is given, so the result comes back to its
     * onActivityResult; with a null fragment the activity starts it.
     */
    public static void startActivityForResult_(Activity from, Fragment fragment, Class<?> to, Bundle extras,
                                               int requestCode) {
        Intent intent = createIntent(from, to, extras);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            from.startActivityForResult(intent, requestCode);
        }
    }

    /** Opens the screen for a result with the given enter/exit animations (0 = none). */
    public static void startActivityForResult_(Activity from, Class<?> to, int enterAnim, int exitAnim,
                                               Bundle extras, int requestCode) {
        startActivityForResult_(from, to, extras, requestCode);
        // This comes right after the start call so that it applies to the transition that call
        // began.
        from.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void finish_(Activity activity) {
        activity.finish();
    }

    /** Closes the screen with the given enter/exit animations (0 = none). */
    public static void finish_(Activity activity, int enterAnim, int exitAnim) {
        activity.finish();
        // This comes after finish() so the animations apply to the closing transition.
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * The app language as a number: 1 zh, 2 en, 10 pt. The user's choice (LAN) wins; when it is 0
     * (follow the system) the system language recorded at start (LAN_DEFAULT) is used, and when
     * that is unknown too, the current default locale, with any language other than zh or pt
     * taken as English.
     */
    public static int getLanInt(Context context) {
        int lan = SharedPrefUtil.getInt(context, SharedPreKey.LAN, 0);
        // 0 means no explicit choice. Any other stored number is returned as it is, even one
        // outside the three constants.
        if (lan != 0) {
            return lan;
        }
        int systemLan = SharedPrefUtil.getInt(context, SharedPreKey.LAN_DEFAULT, 0);
        if (systemLan != 0) {
            return systemLan;
        }
        // Only the language part is compared, so zh_CN and zh_TW both give LAN_ZH.
        String language = Locale.getDefault().getLanguage();
        if ("zh".equals(language)) {
            return LAN_ZH;
        } else if ("pt".equals(language)) {
            return LAN_PT;
        }
        return LAN_EN;
    }

    /**
     * The app language as an ISO 639 code ("zh", "en" or "pt"), the form locale-keyed name maps
     * use.
     */
    public static String getLan_(Context context) {
        switch (getLanInt(context)) {
            case LAN_ZH:
                return "zh";
            case LAN_PT:
                return "pt";
            // Any number other than 1 or 10 gives "en", including an unrecognised stored one.
            default:
                return "en";
        }
    }

    /** The push serial saved for the signed-in user (used as push alias and tag); "" when none. */
    public static String getPushSn(Context context) {
        return SharedPrefUtil.getString(context, SharedPreKey.PUSH_SN, "");
    }

    /** The installed version name, or "" if the package cannot be looked up. */
    public static String getVersion(Context context) {
        try {
            // Only a missing package gives "". A package whose manifest sets no version name gives
            // null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static Intent createIntent(Context from, Class<?> to, Bundle extras) {
        Intent intent = new Intent(from, to);
        // Null extras are allowed and give an Intent without extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
