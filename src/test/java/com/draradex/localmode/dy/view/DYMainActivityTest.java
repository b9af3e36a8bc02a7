/*
 * Robolectric tests for DYMainActivity against a LoggerRule set up with "5407". One test reads the
 * real-time and parameter tabs and writes an equalization time through the value dialog. The other
 * shuts the logger down and waits for the no-answer toast. list finds a tab's RecyclerView by
 * fragment index: 0 for real time and 1 for parameters.
 */
package com.draradex.localmode.dy.view;

import static com.draradex.solarmanpro.CloudRule.await;
import static com.draradex.solarmanpro.ItemRows.row;
import static com.draradex.solarmanpro.ItemRows.value;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draradex.localmode.dy.R;
import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.LoggerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DYMainActivityTest {

    @Rule
    public LoggerRule logger = new LoggerRule("5407");

    private DYMainActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DYMainActivity.class).putExtra("device", "1810010001");
        return Robolectric.buildActivity(DYMainActivity.class, intent).setup().get();
    }

    private static RecyclerView list(DYMainActivity activity, int tab) {
        // Depends on fragment order in the manager, so index 1 is asked for only after
        // tvParameters is tapped.
        return (RecyclerView) activity.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.lvItemList);
    }

    @Test
    public void showsRealTimeDataAndWritesAParameterInRange() {
        DYMainActivity activity = start();
        RecyclerView realTime = list(activity, 0);
        await(() -> "12345.6kWh".equals(value(realTime, "Total PV energy")));
        assertEquals("500W", value(realTime, "Micro-inverter power"));

        CloudRule.click(activity.findViewById(R.id.tvParameters));
        RecyclerView params = list(activity, 1);
        // The directory is read in two requests; its rows take taps (and the pull) once both are in.
        View refresh = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.layoutRefresh);
        await(() -> "8h".equals(value(params, "Equalization time")) && refresh.isEnabled());
        assertEquals("Use Batt %", value(params, "Battery mode"));

        row(params, "Equalization time").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = (EditText) dialog.findViewById(R.id.etDialogValue);
        // 30 hours is out of range, so the dialog shows the error and 0x00D0 keeps 16, which is 8
        // h.
        input.setText("30");
        dialog.findViewById(R.id.tvDialogPositive).performClick();
        assertEquals(activity.getString(R.string.out_of_range), ((TextView) dialog.findViewById(R.id.tvDialogError)).getText().toString());
        assertEquals(16, logger.logger.holding(0x00D0));

        input.setText("9");
        // 9 h is written as 18. The await covers both the register and the row's new text.
        dialog.findViewById(R.id.tvDialogPositive).performClick();
        // The register holds twice the hours.
        await(() -> logger.logger.holding(0x00D0) == 18 && "9h".equals(value(params, "Equalization time")));
    }

    @Test
    public void aLoggerThatDoesNotAnswerIsReported() {
        // The logger is shut down before the activity starts, so even the first read gets no
        // answer.
        logger.logger.shutdown();
        start();
        await(() -> "The data logger did not answer".equals(CloudRule.latestToast()));
    }
}
