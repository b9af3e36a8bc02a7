/*
 * Robolectric tests for ParamsActivity against a LoggerRule set up with "c802". temperatureItems
 * opens the activity and waits for the first page's eleven items. The first two tests open that
 * directory's tied dialog, enter values through edit and send the group, then check toasts and
 * holding registers. The third picks a working mode and then a start time on pager page 4. The
 * tied field holds the open tied dialog and must be set before edit is called.
 */
package com.draradex.local.syw.c802.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioGroup;

import com.draradex.local.base.model.bean.item.BaseItem;
import com.draradex.local.base.view.adapter.ItemListAdapter;
import com.draradex.local.syw.c802.R;
import com.draradex.local.syw.c802.view.adapter.ViewPagerAapter;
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
import org.robolectric.shadows.ShadowToast;

/** The c802 parameters screen (unreached module), talking to the stand-in logger. */
@RunWith(RobolectricTestRunner.class)
public class ParamsActivityTest {

    @Rule
    public LoggerRule logger = new LoggerRule("c802");

    /**
     * Each test sets this from ShadowDialog.getLatestDialog right after tapping a row; edit reads
     * its rows from it.
     */
    private Dialog tied;

    private static ParamsActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParamsActivity.class)
                .putExtra("device", "1701613623");
        return Robolectric.buildActivity(ParamsActivity.class, intent).setup().get();
    }

    /** Opens the first directory (temperature control) and waits for its values. */
    private RecyclerView temperatureItems() {
        ParamsActivity activity = start();
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView items = page.getView().findViewById(R.id.lvItemList);
        final ItemListAdapter adapter = (ItemListAdapter) items.getAdapter();
        // The directory counts as fully read once there are eleven items and the last one is no
        // longer loading; checking only the count could read values too early.
        CloudRule.await(() -> adapter.getItemCount() == 11 && !adapter.getItemList().get(10).isLoading());
        return items;
    }

    /** In the tied dialog, taps the row and enters the value. */
    private void edit(int position, String value) {
        RecyclerView rows = tied.findViewById(R.id.lvTiedItems);
        CloudRule.click(rows.findViewHolderForAdapterPosition(position).itemView);
        // The row tap opens a separate input dialog on top of the tied one, so the latest dialog
        // is that input dialog, not tied.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.etDialogValue)).setText(value);
        CloudRule.click(input.findViewById(R.id.tvDialogPositive));
    }

    @Test
    public void readsTheTemperatureSettingsAndWritesThemAsOneBlock() {
        RecyclerView items = temperatureItems();
        BaseItem fanStart = ((ItemListAdapter) items.getAdapter()).getItemList().get(0);
        assertEquals("35", fanStart.getValues().get(0));
        assertEquals("25.3", ((ItemListAdapter) items.getAdapter()).getItemList().get(10).getValues().get(0));

        // Any row opens the directory's items as one group, written together.
        CloudRule.click(items.findViewHolderForAdapterPosition(0).itemView);
        tied = ShadowDialog.getLatestDialog();
        // The input dialog refuses 100 with the out-of-range toast; the later 40 is accepted.
        edit(0, "100");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.local_out_of_range), ShadowToast.getTextOfLatestToast());
        edit(0, "40");
        // The await covers the asynchronous write. The other two registers are checked only after
        // 0x334A has changed.
        CloudRule.click(tied.findViewById(R.id.tvTiedSend));
        CloudRule.await(() -> logger.logger.holding(0x334A) == 40);
        // The other registers of the block are written back as they were read.
        assertEquals(1000, logger.logger.holding(0x334C));
        assertEquals(70, logger.logger.holding(0x3352));
    }

    @Test
    public void settingsOutOfOrderAreRefused() {
        RecyclerView items = temperatureItems();
        CloudRule.click(items.findViewHolderForAdapterPosition(0).itemView);
        tied = ShadowDialog.getLatestDialog();
        // The altitude must stay above the network probe alarm delay (60).
        edit(2, "10");
        // The order rule is checked at send, not in the input dialog: 10 is accepted at entry,
        // then refused here with the toast, and 0x334C keeps 1000.
        CloudRule.click(tied.findViewById(R.id.tvTiedSend));
        assertEquals("数值不合法", ShadowToast.getTextOfLatestToast());
        assertEquals(1000, logger.logger.holding(0x334C));
    }

    /** Turns a picker wheel to a value, as scrolling it does. */
    private static void turn(NumberPicker wheel, int value) {
        // setValue does not notify the OnValueChangeListener, so the listener is called by hand
        // with the old and new values, as a scroll would.
        int old = wheel.getValue();
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    @Test
    public void aBackupStartTimeIsPickedAndWritten() {
        ViewPager pager = start().findViewById(R.id.vpContent);
        // Switches to page 4 without smooth scrolling; that page's fragment is then taken straight
        // from the adapter.
        pager.setCurrentItem(4, false);
        View page = ((ViewPagerAapter) pager.getAdapter()).getItem(4).getView();
        final RecyclerView items = page.findViewById(R.id.lvItemList);
        final View refresh = page.findViewById(R.id.srRefresh);
        // The backup items show only in backup mode (0x3371 = 4), so that mode is picked first.
        CloudRule.await(() -> refresh.isEnabled() && ItemRows.row(items, "Working mode") != null);
        CloudRule.click(ItemRows.row(items, "Working mode"));
        Dialog mode = ShadowDialog.getLatestDialog();
        // Child 4 of the mode dialog's radio group is the backup option. Once it is written, the
        // Backup start row shows 22:00 as read.
        CloudRule.click(((RadioGroup) mode.findViewById(R.id.rgDialogOptions)).getChildAt(4));
        CloudRule.click(mode.findViewById(R.id.tvDialogPositive));
        CloudRule.await(() -> "22:00".equals(ItemRows.value(items, "Backup start")));

        CloudRule.click(ItemRows.row(items, "Backup start"));
        Dialog picker = ShadowDialog.getLatestDialog();
        View submit = picker.findViewById(android.R.id.button1);
        // The wheels are found by layout position: the third child of the button's grandparent
        // holds the pickers, and its children 0 and 2 are turned for hours and minutes.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) submit.getParent().getParent()).getChildAt(2);
        turn((NumberPicker) wheels.getChildAt(0), 7);
        turn((NumberPicker) wheels.getChildAt(2), 30);
        CloudRule.click(submit);
        CloudRule.await(() -> "07:30".equals(ItemRows.value(items, "Backup start")));
        // The time is stored with hours in the high byte and minutes in the low byte: 7 << 8 | 30
        // = 0x071E.
        assertEquals(0x071E, logger.logger.holding(0x3638));
    }
}
