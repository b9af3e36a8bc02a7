package com.draradex.localmode.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.draradex.localmode.R;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.view.adapter.ItemListAdapter;
import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.LoggerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The battery/ESS local mode (unreached module), talking to the stand-in logger. */
@RunWith(RobolectricTestRunner.class)
public class SoltaroMainActivityTest {

    @Rule
    public LoggerRule logger = new LoggerRule("soltaro");

    private SoltaroMainActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoltaroMainActivity.class)
                .putExtra("device", "1701613623");
        return Robolectric.buildActivity(SoltaroMainActivity.class, intent).setup().get();
    }

    /** Types into the latest dialog and taps its confirm button; returns the dialog. */
    private static Dialog confirm(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etDialogValue)).setText(text);
        CloudRule.click(dialog.findViewById(R.id.tvDialogPositive));
        return dialog;
    }

    private static String value(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.tvValue)).getText().toString();
    }

    @Test
    public void professionalReadsAndWritesTheSystemDirectory() {
        SoltaroMainActivity activity = start();
        confirm("000000");
        final RecyclerView items = activity.findViewById(R.id.lvItemList);
        // The last item is in the last block read: once it has its value the list is clickable.
        final Item last = ((ItemListAdapter) items.getAdapter()).getItemList().get(6);
        CloudRule.await(() -> !last.isLoading());
        assertEquals("100.0", last.getValueInfo().getViewValues().get(0));
        assertEquals("2025-03-14 09:30:00", value(items, 0));
        assertEquals("1", value(items, 1));
        assertEquals(7, items.getAdapter().getItemCount());

        CloudRule.click(items.findViewHolderForAdapterPosition(1).itemView);
        final Dialog dialog = confirm("300");
        assertEquals(activity.getString(R.string.out_of_range),
                ((TextView) dialog.findViewById(R.id.tvDialogError)).getText().toString());
        // The dialog closes, and the row takes the value, only on the logger's write reply. (The
        // code sends the byte count as two bytes, so the register itself does not get 2.)
        confirm("2");
        CloudRule.await(() -> !dialog.isShowing());
        assertEquals("2", value(items, 1));
    }

    @Test
    public void wrongPasswordIsRefusedAndSkippingShowsTheOrdinarySet() {
        SoltaroMainActivity activity = start();
        Dialog dialog = confirm("123456");
        assertEquals(activity.getString(R.string.wrong_password), CloudRule.latestToast());
        assertTrue(dialog.isShowing());

        CloudRule.click(dialog.findViewById(R.id.tvDialogNegative));
        RecyclerView directories = activity.findViewById(R.id.lvDirectoryList);
        final RecyclerView items = activity.findViewById(R.id.lvItemList);
        CloudRule.await(() -> "2025-03-14 09:30:00".equals(value(items, 0)));
        // Protection and cell balance are professional directories; System shows its first item.
        assertEquals(4, directories.getAdapter().getItemCount());
        assertEquals(1, items.getAdapter().getItemCount());
    }

    @Test
    public void aReplyInTwoPiecesIsReadWhole() {
        logger.logger.splitReplies();
        SoltaroMainActivity activity = start();
        CloudRule.click(ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogNegative));
        final RecyclerView items = activity.findViewById(R.id.lvItemList);
        CloudRule.await(() -> "2025-03-14 09:30:00".equals(value(items, 0)));
    }
}
