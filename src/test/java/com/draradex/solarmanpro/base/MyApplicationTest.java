package com.draradex.solarmanpro.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.server.CloudServer;
import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.Locale;

import org.acra.ACRA;
import org.acra.sender.SenderService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startRecordsSystemLanguageAndInitialisesLibraries() {
        // Robolectric creates the Application and runs its onCreate before each test, so start-up
        // has already happened here.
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
        // The saved language is read only at start-up, so it is written first and onCreate is run
        // a second time by hand.
        SharedPrefUtil.putInt(app, SharedPreKey.LAN, 1);
        app.onCreate();
        assertEquals(Locale.SIMPLIFIED_CHINESE, app.getResources().getConfiguration().locale);
    }

    /**
     * A crash report goes to the address in the preference acraurl1 when the app starts. ACRA
     * keeps its first set-up for the whole test run, so the test lets it start afresh.
     */
    @Test
    public void crashReportsGoToTheAddressInThePreferences() throws Exception {
        CloudServer server = CloudServer.start();
        try {
            MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
            // The crash address is read during onCreate, so it must be in the preferences before
            // the restart below.
            SharedPrefUtil.putString(app, "acraurl1", server.url() + "/acra/CrashApiAction/appid1");
            // mApplication is static, hence set(null, null). Clearing it before onCreate lets
            // ACRA's init run again with the new address.
            Field started = ACRA.class.getDeclaredField("mApplication");
            started.setAccessible(true);
            started.set(null, null);
            app.onCreate();
            ACRA.getErrorReporter().handleSilentException(new IllegalStateException("test crash"));
            // The host runs no service by itself: the test starts ACRA's sender as the system would.
            Robolectric.buildIntentService(SenderService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            // The report is sent over HTTP after the service runs, so the test waits for it
            // instead of asserting at once.
            CloudRule.await(() -> server.crashReports().size() == 1);
            assertTrue(server.crashReports().get(0).getString("STACK_TRACE").contains("test crash"));
        } finally {
            // The server is stopped even when an assertion fails.
            server.shutdown();
        }
    }
}
