package com.draradex.solarmanpro;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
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
        // The base path must be set before any activity starts, because the app reads its server
        // from it.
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
        // Null when no toast was shown. The cast holds only for the app's TextView toasts.
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    /**
     * Taps a view and lets the main loop run: ButterKnife's click debouncing re-enables clicks
     * from a posted task, which must run before the next tap. A tap that ended an earlier test
     * leaves that task unrun (each test has a new looper), so the flag is set again first.
     */
    public static void click(View view) {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, hence the null receiver.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The data rows a list shows, without the pull-to-refresh header and any footer. */
    public static int rows(ListView list) {
        // Returns -1 when there is no adapter yet, as distinct from an empty list.
        return list.getAdapter() == null ? -1
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps a list's data row (positions count the header rows, as the app's listeners expect). */
    public static void clickRow(ListView list, int row) {
        // The app's listeners count header rows, so the row index is shifted by them; the view
        // passed is null.
        int position = row + list.getHeaderViewsCount();
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (requests finish on background threads). */
    public static void await(Callable<Boolean> condition) {
        // 15 s deadline, checked once per pass, so a condition that never holds fails the test
        // instead of hanging.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                // Idle runs posted results, and the sleep lets background request threads
                // progress.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
