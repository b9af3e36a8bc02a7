/*
 * Runs the CSI local-mode screen under Robolectric with device 1701613623, against the logger a
 * LoggerRule provides for the csi family; tests read that logger's registers to see what was
 * written. start builds the activity, confirm types into the latest dialog and taps its positive
 * button, and parameters finds the ParametersFragment among the activity's fragments. The tests
 * cover the overview readings, a range-checked parameter write, a reply split in two, a refused
 * password and the switches directory.
 */
package com.draradex.localmode.csi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.draradex.localmode.csi.R;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.view.adapter.ItemListAdapter;
import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.ItemRows;
import com.draradex.solarmanpro.LoggerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The CSI inverter local mode (unreached module), talking to the stand-in logger. */
@RunWith(RobolectricTestRunner.class)
public class CSIMainActivityTest {

    /**
     * A JUnit rule, so each test gets its own logger.
     */
    @Rule
    public LoggerRule logger = new LoggerRule("csi");

    private CSIMainActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSIMainActivity.class)
                .putExtra("device", "1701613623");
        // setup takes the activity through create, start and resume, so the first reads begin
        // here.
        return Robolectric.buildActivity(CSIMainActivity.class, intent).setup().get();
    }

    /** Types into the latest dialog and taps its confirm button; returns the dialog. */
    private static Dialog confirm(String text) {
        // Works on whatever dialog opened last, so the caller must have opened it first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etDialogValue)).setText(text);
        CloudRule.click(dialog.findViewById(R.id.tvDialogPositive));
        return dialog;
    }

    private static ParametersFragment parameters(CSIMainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ParametersFragment) {
                return (ParametersFragment) fragment;
            }
        }
        // null when no ParametersFragment has been added; the tests call getView on the result
        // directly.
        return null;
    }

    @Test
    public void overviewShowsTheReadingsAndAParameterIsWritten() {
        CSIMainActivity activity = start();
        final TextView dcVoltage = activity.findViewById(R.id.tvDCVoltage0);
        CloudRule.await(() -> "360.5V".contentEquals(dcVoltage.getText()));
        assertEquals("13.6A", ((TextView) activity.findViewById(R.id.tvACCurrent0)).getText().toString());

        // Skipping the identity dialog opens the ordinary parameters: Basic and the CT test.
        CloudRule.click(activity.findViewById(R.id.tvParameters));
        CloudRule.click(ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogNegative));
        final RecyclerView items = parameters(activity).getView().findViewById(R.id.lvItemList);
        RecyclerView directories = parameters(activity).getView().findViewById(R.id.lvDirectoryList);
        assertEquals(2, directories.getAdapter().getItemCount());
        final Item address = ((ItemListAdapter) items.getAdapter()).getItemList().get(0);
        final Item baudRate = ((ItemListAdapter) items.getAdapter()).getItemList().get(1);
        // Waits for the baud rate to finish loading, then reads both values.
        CloudRule.await(() -> !baudRate.isLoading());
        assertEquals("1", address.getValueInfo().getViewValues().get(0));
        assertEquals("9600", baudRate.getValueInfo().getViewValues().get(0));

        CloudRule.click(items.findViewHolderForAdapterPosition(0).itemView);
        // 300 is refused: the same dialog stays open and shows out_of_range, so the next confirm
        // types into that dialog again.
        final Dialog dialog = confirm("300");
        assertEquals(activity.getString(R.string.out_of_range),
                ((TextView) dialog.findViewById(R.id.tvDialogError)).getText().toString());
        confirm("5");
        // Address 5 lands in holding register 2089, and the dialog closes after the write.
        CloudRule.await(() -> logger.logger.holding(2089) == 5);
        CloudRule.await(() -> !dialog.isShowing());
    }

    @Test
    public void aReplyInTwoPiecesIsReadWhole() {
        // Split before start, so the very first read already arrives in two pieces and the reading
        // must still appear whole.
        logger.logger.splitReplies();
        CSIMainActivity activity = start();
        final TextView dcVoltage = activity.findViewById(R.id.tvDCVoltage0);
        CloudRule.await(() -> "360.5V".contentEquals(dcVoltage.getText()));
    }

    @Test
    public void wrongPasswordIsRefused() {
        CSIMainActivity activity = start();
        CloudRule.click(activity.findViewById(R.id.tvDebugging));
        // 123456 gives the wrong_password toast and leaves the dialog open.
        Dialog dialog = confirm("123456");
        assertEquals(activity.getString(R.string.wrong_password), CloudRule.latestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void theSwitchesAreShownWhenTheTopCoilIsOn() {
        // With the password every directory shows; the stand-in has coil 1007 (the top bit) on.
        CSIMainActivity activity = start();
        CloudRule.click(activity.findViewById(R.id.tvParameters));
        // 000000 is accepted, so all directories are listed.
        confirm("000000");
        final RecyclerView items = parameters(activity).getView().findViewById(R.id.lvItemList);
        final RecyclerView directories = parameters(activity).getView().findViewById(R.id.lvDirectoryList);
        CloudRule.await(() -> "9600".equals(ItemRows.value(items, "Baud rate")));
        // RecyclerView creates holders only near visible positions, so the list is scrolled and
        // the holder at 4 awaited before the click.
        directories.scrollToPosition(4);
        CloudRule.await(() -> directories.findViewHolderForAdapterPosition(4) != null);
        CloudRule.click(directories.findViewHolderForAdapterPosition(4).itemView);
        // Opening that directory must show the switch row with the value Off.
        CloudRule.await(() -> "Off".equals(ItemRows.value(items, "Inverter on/off")));
    }
}
