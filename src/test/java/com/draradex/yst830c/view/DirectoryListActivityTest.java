/*
 * Drives the 830C directory, item and operation screens under Robolectric against a logger served
 * by LoggerRule, checking reads, writes, split replies, the self-test result, password refusal and
 * range checking. directory() opens the list for one serial, enter() gets past the password
 * dialog, and controlSignalItem() chains both down to one item's OperationActivity. Each screen is
 * built from the intent its predecessor started, so these steps must run in order. Results arrive
 * over a connection, so tests poll with CloudRule.await instead of asserting at once.
 */
package com.draradex.yst830c.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.LoggerRule;
import com.draradex.yst830c.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 830C screens (local mode dispatch target), talking to the stand-in logger. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryListActivityTest {

    @Rule
    public LoggerRule logger = new LoggerRule("830C");

    private DirectoryListActivity directory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectoryListActivity.class)
                .putExtra("sn", "1810010001");
        // setup() runs the activity through its creation and resume, so its list is filled before
        // a test clicks an entry.
        return Robolectric.buildActivity(DirectoryListActivity.class, intent).setup().get();
    }

    /** Taps a directory entry, types the password and taps OK; returns the password dialog. */
    private Dialog enter(DirectoryListActivity directory, int entry, String password) {
        ((ListView) directory.findViewById(R.id.lvDirectoryList)).performItemClick(null, entry, entry);
        // The item click is expected to have opened the password dialog; returning it lets a
        // caller check that it stays open after a refusal.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etMessage)).setText(password);
        dialog.findViewById(R.id.tvPositive).performClick();
        return dialog;
    }

    /** Control signal parameters, an item: 1 is overvoltage protection 1, register 2104. */
    private OperationActivity controlSignalItem(int item) {
        DirectoryListActivity directory = directory();
        // Entry 0 with the accepted password; wrongPasswordIsRefused shows that another password
        // starts nothing.
        enter(directory, 0, "123456");
        ItemListActivity items = Robolectric.buildActivity(ItemListActivity.class,
                shadowOf(directory).getNextStartedActivity()).setup().get();
        ((ListView) items.findViewById(R.id.lvDirectoryList)).performItemClick(null, item, item);
        // getNextStartedActivity() returns null if the previous click started no screen, and
        // building from it then fails.
        return Robolectric.buildActivity(OperationActivity.class, shadowOf(items).getNextStartedActivity()).setup().get();
    }

    @Test
    public void readsAndWritesAGridLimitThroughTheLogger() {
        OperationActivity operation = controlSignalItem(1);
        final TextView value = operation.findViewById(R.id.tvReadValue);
        operation.findViewById(R.id.btnSendOrder).performClick();
        // Nothing is read until the send button is pressed in read mode; the value then appears
        // with its unit.
        CloudRule.await(() -> "276V".contentEquals(value.getText()));

        // Clicking layoutWrite switches the screen to write mode, which enables the new-value
        // field.
        operation.findViewById(R.id.layoutWrite).performClick();
        ((EditText) operation.findViewById(R.id.etNewValue)).setText("270");
        operation.findViewById(R.id.btnSendOrder).performClick();
        CloudRule.await(() -> "270V".contentEquals(value.getText()));
        // 270 V is held as 2700, so this register stores tenths of a volt.
        assertEquals(2700, logger.logger.holding(0x2104));

        // Item 12, register 2113, 50..65 Hz x 100: 64.07 is written as 6407, not 6406.
        OperationActivity frequency = controlSignalItem(12);
        final TextView hz = frequency.findViewById(R.id.tvReadValue);
        frequency.findViewById(R.id.layoutWrite).performClick();
        ((EditText) frequency.findViewById(R.id.etNewValue)).setText("64.07");
        frequency.findViewById(R.id.btnSendOrder).performClick();
        CloudRule.await(() -> "64.07Hz".contentEquals(hz.getText()));
        // 64.07 × 100 as a double can fall just below 6407, so truncating it instead of rounding
        // would store 6406.
        assertEquals(6407, logger.logger.holding(0x2113));
    }

    @Test
    public void aReplyInTwoPiecesIsReadWhole() {
        // Set before any screen opens, so even the first reply comes as 10 bytes and then the rest
        // 200 ms later; seeing 276V proves the app joins both pieces.
        logger.logger.splitReplies();
        OperationActivity operation = controlSignalItem(1);
        final TextView value = operation.findViewById(R.id.tvReadValue);
        operation.findViewById(R.id.btnSendOrder).performClick();
        CloudRule.await(() -> "276V".contentEquals(value.getText()));
    }

    @Test
    public void italySelfTestShowsTheDevicesPassedState() {
        DirectoryListActivity directory = directory();
        // The self-test is the last directory entry; reading it fetches the results (state 00AA).
        enter(directory, ((ListView) directory.findViewById(R.id.lvDirectoryList)).getCount() - 1, "123456");
        OperationActivity selfTest = Robolectric.buildActivity(OperationActivity.class,
                shadowOf(directory).getNextStartedActivity()).setup().get();
        selfTest.findViewById(R.id.btnSendOrder).performClick();
        final TextView status = selfTest.findViewById(R.id.tvStatus);
        // Waits only for the status to appear, then compares its text.
        CloudRule.await(() -> status.getVisibility() == View.VISIBLE);
        assertEquals(selfTest.getString(R.string.yst_success), status.getText().toString());
    }

    @Test
    public void wrongPasswordIsRefused() {
        DirectoryListActivity directory = directory();
        Dialog dialog = enter(directory, 0, "654321");
        assertEquals(directory.getString(R.string.yst_enter_correct_pwd), ShadowToast.getTextOfLatestToast());
        // After a refusal the dialog stays open and no screen is started.
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(directory).getNextStartedActivity());
    }

    @Test
    public void valueOutOfTheItemsRangeIsRefused() {
        OperationActivity operation = controlSignalItem(1);
        operation.findViewById(R.id.layoutWrite).performClick();
        ((EditText) operation.findViewById(R.id.etNewValue)).setText("300");
        // Typing alone runs the range check; for item 1 the range is 230 to 280, so 300 fails.
        assertEquals(operation.getString(R.string.yst_input_range) + "230 ~ 280",
                ((TextView) operation.findViewById(R.id.tvError)).getText().toString());
        // The send button is made unclickable, so the out-of-range value cannot be written.
        assertFalse(operation.findViewById(R.id.btnSendOrder).isClickable());
    }
}
