/*
 * Runs the FSY local-mode screen under Robolectric with device 1810010001, against the logger a
 * LoggerRule provides for family 0110. list takes a RecyclerView from the fragment at index tab: 0
 * is the real-time fragment, and 1 exists once tvParameters has been clicked. The tests check that
 * the ranges shown as dialog hints follow the system voltage and the battery type, that bad input
 * is refused, and that voltages are written to holding registers in tenths of a volt.
 */
package com.draradex.localmode.fsy.view;

import static com.draradex.solarmanpro.CloudRule.await;
import static com.draradex.solarmanpro.ItemRows.row;
import static com.draradex.solarmanpro.ItemRows.value;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.LoggerRule;
import com.draradex.solarmanpro.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FSYMainActivityTest {

    @Rule
    public LoggerRule logger = new LoggerRule("0110");

    private static RecyclerView list(FSYMainActivity activity, int tab, int id) {
        // Indexes the fragment manager's list in the order the fragments were added.
        return (RecyclerView) activity.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(id);
    }

    @Test
    public void showsTheUnitsTheDeviceHasAndWritesAVoltageInItsRange() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FSYMainActivity.class).putExtra("device", "1810010001");
        FSYMainActivity activity = Robolectric.buildActivity(FSYMainActivity.class, intent).setup().get();
        RecyclerView realTime = list(activity, 0, R.id.lvItemList);
        // The real-time tab must first show the battery voltage before its directories are
        // counted.
        await(() -> "50.0V".equals(value(realTime, "Battery voltage")));
        // Six fixed directories and one per unit the device reports (2 of 8).
        assertEquals(8, list(activity, 0, R.id.lvDirectoryList).getAdapter().getItemCount());

        CloudRule.click(activity.findViewById(R.id.tvParameters));
        RecyclerView params = list(activity, 1, R.id.lvItemList);
        await(() -> "27.5V".equals(value(params, "Float charge voltage")));
        row(params, "Float charge voltage").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The hint gives the allowed range for a 24 V system.
        assertEquals("26.0~29.0V", ((EditText) dialog.findViewById(R.id.etDialogValue)).getHint().toString());
        TextView error = (TextView) dialog.findViewById(R.id.tvDialogError);
        EditText input = (EditText) dialog.findViewById(R.id.etDialogValue);
        input.setText("");
        dialog.findViewById(R.id.tvDialogPositive).performClick();
        // An empty value is refused with cannot_be_empty before any range check.
        assertEquals(activity.getString(R.string.cannot_be_empty), error.getText().toString());
        input.setText("29.5");
        dialog.findViewById(R.id.tvDialogPositive).performClick();
        // 29.5 is above 29.0, so it is refused and nothing is written: register 0x0016 still holds
        // 0x0113 = 275, i.e. 27.5 V in tenths.
        assertEquals(activity.getString(R.string.out_of_range), error.getText().toString());
        assertEquals(0x0113, logger.logger.holding(0x0016));

        input.setText("28.0");
        dialog.findViewById(R.id.tvDialogPositive).performClick();
        // 28.0 becomes 280 in register 0x0016, and the row then shows 28.0V.
        await(() -> logger.logger.holding(0x0016) == 280 && "28.0V".equals(value(params, "Float charge voltage")));
    }

    @Test
    public void aFortyEightVoltSystemGetsTheFortyEightVoltRanges() {
        // The battery voltage (0x0003) is read-only in the app; the device reports 4 = 48 V.
        logger.logger.setHolding(0x0003, 4);
        // Set before the activity starts, so the first read already sees 4.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FSYMainActivity.class).putExtra("device", "1810010001");
        FSYMainActivity activity = Robolectric.buildActivity(FSYMainActivity.class, intent).setup().get();
        CloudRule.click(activity.findViewById(R.id.tvParameters));
        RecyclerView params = list(activity, 1, R.id.lvItemList);
        await(() -> "48V".equals(value(params, "Battery voltage")) && "27.5V".equals(value(params, "Float charge voltage")));
        row(params, "Float charge voltage").performClick();
        EditText input = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etDialogValue);
        // The 48 V range is the 24 V range 26.0~29.0 doubled: 52.0~58.0.
        assertEquals("52.0~58.0V", input.getHint().toString());
    }

    @Test
    public void aReplyInTwoPiecesIsReadWhole() {
        // Split before start, so the first reply arrives in two pieces and the battery voltage
        // must still appear.
        logger.logger.splitReplies();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FSYMainActivity.class).putExtra("device", "1810010001");
        FSYMainActivity activity = Robolectric.buildActivity(FSYMainActivity.class, intent).setup().get();
        RecyclerView realTime = list(activity, 0, R.id.lvItemList);
        await(() -> "50.0V".equals(value(realTime, "Battery voltage")));
    }

    @Test
    public void aNewBatteryTypeChangesTheItemsAndRangesShown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FSYMainActivity.class).putExtra("device", "1810010001");
        FSYMainActivity activity = Robolectric.buildActivity(FSYMainActivity.class, intent).setup().get();
        CloudRule.click(activity.findViewById(R.id.tvParameters));
        RecyclerView params = list(activity, 1, R.id.lvItemList);
        await(() -> "27.5V".equals(value(params, "Float charge voltage")));
        // From user-defined (3) to type 2: the user-defined voltages go, auto recovery gets 22~24 V.
        row(params, "Battery type").performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        ((RadioGroup) options.findViewById(R.id.rgDialogOptions)).getChildAt(2).performClick();
        options.findViewById(R.id.tvDialogPositive).performClick();
        // After the write, the float charge row is gone (null) and auto recovery shows 27.0V.
        await(() -> logger.logger.holding(0x0020) == 2 && row(params, "Float charge voltage") == null
                && "27.0V".equals(value(params, "Auto recovery voltage")));
        row(params, "Auto recovery voltage").performClick();
        EditText input = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etDialogValue);
        // With type 2 the auto recovery dialog offers 22.0~24.0V.
        assertEquals("22.0~24.0V", input.getHint().toString());
    }
}
