package com.draradex.solarmanpro.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Locale;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startRecordsSystemLanguageAndInitialisesLibraries() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app.getApplicationContext(), MyApplication.getAppContext());
        // The host runs in en-US: English is recorded as the system default (2).
        assertEquals(2, SharedPrefUtil.getInt(app, SharedPreKey.LAN_DEFAULT, -1));
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(ACRA.isInitialised());
    }

    @Test
    public void startAppliesTheSavedLanguage() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        SharedPrefUtil.putInt(app, SharedPreKey.LAN, 1);
        app.onCreate();
        assertEquals(Locale.SIMPLIFIED_CHINESE, app.getResources().getConfiguration().locale);
    }
}
