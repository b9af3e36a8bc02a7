package com.draradex.solarmanpro.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Intents for system screens.
 */
public class CompatUtil {

    /** The system's "App info" screen of the package, where the user can grant permissions. */
    public static Intent openApplicationSettings(String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI picks which app's info screen the settings activity opens.
        intent.setData(Uri.fromParts("package", packageName, null));
        return intent;
    }
}
