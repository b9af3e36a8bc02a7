package com.draradex.solarmanpro;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.server.CloudServer;
import com.draradex.solarmanpro.constant.SharedPreKey;

import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the stand-in cloud server for a test and points the app's server setting (basePath) at it,
 * as the start command does.
 */
public class CloudRule extends ExternalResource {

    public CloudServer server;

    @Override
    protected void before() {
        server = CloudServer.start();
        SharedPrefUtil.putString(RuntimeEnvironment.getApplication(), SharedPreKey.BASE_PATH, server.url());
    }

    @Override
    protected void after() {
        server.shutdown();
    }

    /** The text of the last toast (the app's toasts carry their text in a TextView), or null. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    /**
     * Taps a view and lets the main loop run: ButterKnife's click debouncing re-enables clicks
     * from a posted task, which must run before the next tap (in this test or the next).
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (requests finish on background threads). */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
