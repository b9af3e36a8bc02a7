package com.draradex.local.syw.c802.view;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.draradex.local.base.model.bean.item.BaseItem;
import com.draradex.local.base.view.adapter.ItemListAdapter;
import com.draradex.local.syw.c802.R;
import com.draradex.solarmanpro.CloudRule;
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

    private Dialog tied;

    /** Opens the first directory (temperature control) and waits for its values. */
    private RecyclerView temperatureItems() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParamsActivity.class)
                .putExtra("device", "1701613623");
        ParamsActivity activity = Robolectric.buildActivity(ParamsActivity.class, intent).setup().get();
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView items = page.getView().findViewById(R.id.lvItemList);
        final ItemListAdapter adapter = (ItemListAdapter) items.getAdapter();
        CloudRule.await(() -> adapter.getItemCount() == 11 && !adapter.getItemList().get(10).isLoading());
        return items;
    }

    /** In the tied dialog, taps the row and enters the value. */
    private void edit(int position, String value) {
        RecyclerView rows = tied.findViewById(R.id.lvTiedItems);
        CloudRule.click(rows.findViewHolderForAdapterPosition(position).itemView);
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
        edit(0, "100");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.local_out_of_range), ShadowToast.getTextOfLatestToast());
        edit(0, "40");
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
        CloudRule.click(tied.findViewById(R.id.tvTiedSend));
        assertEquals("数值不合法", ShadowToast.getTextOfLatestToast());
        assertEquals(1000, logger.logger.holding(0x334C));
    }
}
