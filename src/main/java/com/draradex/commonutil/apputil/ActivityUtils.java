package com.draradex.commonutil.apputil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts and finishes activities for screens that go through one place to do so.
 */
public class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * Goes through the shared start point like the other helpers.
     */
    public static void startActivity_(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /** Starts {@code cls} with the bundle as the intent's extras. */
    public static void startActivity_(Activity activity, Class<?> cls, Bundle bundle) {
        // The bundle's keys become the intent's extras, read back with getIntent().getExtras().
        activity.startActivity(new Intent(activity, cls).putExtras(bundle));
    }

    /** Starts {@code cls} for a result, with the bundle as the intent's extras. */
    public static void startActivityForResult_(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls).putExtras(bundle), requestCode);
    }

    public static void finish_(Activity activity) {
        activity.finish();
    }
}
