/*
 * Drives the local-mode input-command screen against a logger playing the "8306" family, reaching
 * it the way a settings menu does. The open helper builds a menu, taps one entry and builds
 * InputCommandActivity from the intent that tap queued. The tests then pick a row, type into the
 * input field and press send. A write is checked in the logger's holding register, a read by the
 * adapter row's value, and a refusal by the latest toast with the register left unchanged.
 */
package com.draradex.localmodelib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.draradex.localmodelib.R;
import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.LoggerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputCommandActivityTest {

    @Rule
    public LoggerRule logger = new LoggerRule("8306");

    /**
     * The input screen as a settings menu opens it for one entry. The menus are started with the
     * "sn" extra here: the panel passes it under the blank key (ParamReadWriteFragment).
     */
    private static InputCommandActivity open(Class<? extends Activity> menu, int entry) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), menu).putExtra("sn", "1701613623");
        Activity activity = Robolectric.buildActivity(menu, start).setup().get();
        CloudRule.click(activity.findViewById(entry));
        // getNextStartedActivity removes the intent from the application's queue, so each call to
        // open consumes the start its own tap queued.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(InputCommandActivity.class, next).setup().get();
    }

    private static void tapRow(ListView list, int row) {
        // The child at this index is passed as the view and the row index as both position and id,
        // which is what the screen's item listener receives.
        list.performItemClick(list.getChildAt(row), row, row);
    }

    @Test
    public void switchDelayIsWrittenThroughTheControlSequenceAndReadBack() {
        final InputCommandActivity screen = open(CountrySettingsActivity.class, R.id.lyCountry3);
        final String done = screen.getString(R.string.localmode_common_default_1);

        // Row 1 is the write: the typed 90 goes out on send, and completion shows only as the
        // common done toast, so the test waits for it before checking register 0x211A.
        tapRow(screen.listView, 1);
        screen.tvInput.setText("90");
        CloudRule.click(screen.btnSend);
        CloudRule.await(() -> done.equals(CloudRule.latestToast()));
        assertEquals(90, logger.logger.holding(0x211A));

        // Row 0 reads the same value back; the adapter's first item shows 90 only once the reply
        // has arrived.
        tapRow(screen.listView, 0);
        assertTrue(screen.btnSend.isEnabled());
        CloudRule.click(screen.btnSend);
        CloudRule.await(() -> "90".equals(screen.adapter.getItem(0).getValue()));
    }

    @Test
    public void aPowerFactorOutsideItsRangeAndAMistypedLimitAreRefused() {
        InputCommandActivity screen = open(GeneralSettingsActivity.class, R.id.lyGeneral5);
        tapRow(screen.listView, 1);
        screen.tvInput.setText("0.5");
        CloudRule.click(screen.btnSend);
        assertEquals(screen.getString(R.string.localmode_error_2), CloudRule.latestToast());
        // The register still holding 0x03E8 after the refusal shows that the out-of-range factor
        // was never written.
        assertEquals(0x03E8, logger.logger.holding(0x2121));
        // A lone minus sign, as typed on the way to -0.9: the same message, and nothing is sent.
        screen.tvInput.setText("-");
        // Clearing the toast record makes the next assertion see a toast raised by this tap, not
        // the one left by the previous refusal.
        org.robolectric.shadows.ShadowToast.reset();
        CloudRule.click(screen.btnSend);
        assertEquals(screen.getString(R.string.localmode_error_2), CloudRule.latestToast());
        assertEquals(0x03E8, logger.logger.holding(0x2121));

        // A letter O for a zero in a grid frequency limit: the message, and nothing is sent.
        InputCommandActivity limit = open(CountrySettingsActivity.class, R.id.lyCountry8);
        tapRow(limit.listView, 1);
        limit.tvInput.setText("5O.8");
        org.robolectric.shadows.ShadowToast.reset();
        CloudRule.click(limit.btnSend);
        assertEquals(limit.getString(R.string.localmode_error_2), CloudRule.latestToast());
    }
}
