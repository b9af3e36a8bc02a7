/*
 * Checks the local-mode gate activity. Each test builds WifiActivity with a logger serial, taps
 * Next and works with the dialog that appears. Depending on the network the phone has joined and
 * the serial given, the gate does one of three things: it finishes with RESULT_OK and the family
 * code the logger reports, shows its join dialog again, or refuses the serial.
 */
package com.draradex.sensor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.draradex.sensor.R;
import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.LoggerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The local mode gate: on the logger's access point, it asks the logger which family is behind it. */
@RunWith(RobolectricTestRunner.class)
public class WifiActivityTest {

    @Rule
    public LoggerRule logger = new LoggerRule("830C");

    /** Opens the gate as the logger scan does and taps Next; returns the dialog it shows. */
    private Dialog next(WifiActivity[] opened, String sn) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiActivity.class).putExtra("sn", sn);
        opened[0] = Robolectric.buildActivity(WifiActivity.class, intent).setup().get();
        opened[0].findViewById(R.id.tvNext).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString();
    }

    @Test
    public void returnsTheFamilyCodeTheLoggerReports() {
        // The phone is put on the access point named AP_ followed by the same serial that is
        // passed to next.
        LoggerRule.joinWifi("AP_1810010001");
        final WifiActivity[] gate = new WifiActivity[1];
        next(gate, "1810010001").findViewById(R.id.tvPositive).performClick();
        CloudRule.await(() -> gate[0].isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gate[0]).getResultCode());
        assertEquals("830C", shadowOf(gate[0]).getResultIntent().getStringExtra("sensor"));
    }

    @Test
    public void aReplyInTwoPiecesIsReadWhole() {
        // Same path as the test above, but each logger reply is split in two, so the family code
        // must be assembled from both pieces.
        logger.logger.splitReplies();
        LoggerRule.joinWifi("AP_1810010001");
        final WifiActivity[] gate = new WifiActivity[1];
        next(gate, "1810010001").findViewById(R.id.tvPositive).performClick();
        CloudRule.await(() -> gate[0].isFinishing());
        assertEquals("830C", shadowOf(gate[0]).getResultIntent().getStringExtra("sensor"));
    }

    @Test
    public void offTheLoggersAccessPointItAsksToJoinItAgain() {
        // On a network other than the logger's access point, the positive button does not finish
        // the gate. It shows a new dialog carrying the same message.
        LoggerRule.joinWifi("HomeNet");
        WifiActivity[] gate = new WifiActivity[1];
        Dialog first = next(gate, "1810010001");
        first.findViewById(R.id.tvPositive).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals(message(first), message(again));
        assertNotSame(first, again);
        assertFalse(gate[0].isFinishing());
    }

    @Test
    public void anSnThatIsNoNumberIsRefused() {
        WifiActivity[] gate = new WifiActivity[1];
        // A serial containing letters gets the correct-logger-number message as soon as Next is
        // tapped.
        Dialog dialog = next(gate, "AB12");
        assertEquals(gate[0].getString(R.string.please_enter_the_correct_logger_number), message(dialog));
    }
}
