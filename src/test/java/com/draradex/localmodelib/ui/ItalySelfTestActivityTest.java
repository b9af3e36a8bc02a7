/*
 * Walks the Italian self-test flow from its menu, opened with the self-check command and the SN,
 * to the result screen and then the report. Each screen is built from the intent the previous tap
 * queued, so the chain needs no real activity stack. Send on the result screen reads eight results
 * from the logger. The toolbar button passes them to the report, whose save button writes a PNG to
 * external storage and finishes the screen.
 */
package com.draradex.localmodelib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.draradex.localmodelib.R;
import com.draradex.localmodelib.constant.Command;
import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.LoggerRule;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItalySelfTestActivityTest {

    @Rule
    public LoggerRule logger = new LoggerRule("8306");

    @Test
    public void resultsAreReadAndTheReportIsSavedAsAPicture() {
        // As the panel opens it, with the SN under "sn" (the panel's own key is blank).
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ItalySelfTestActivity.class)
                .putExtra("command", Command.SELF_CHECK_SET).putExtra("sn", "1701613623");
        ItalySelfTestActivity menu = Robolectric.buildActivity(ItalySelfTestActivity.class, start).setup().get();
        CloudRule.click(menu.findViewById(R.id.lyItaly2));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final ItalySelfTestResultActivity result = Robolectric.buildActivity(ItalySelfTestResultActivity.class, next).setup().get();

        CloudRule.click(result.btnSend);
        final String passed = result.getString(R.string.localmode_italy_self_test_result_1);
        // contentEquals compares with the CharSequence the TextView holds, so the wait polls the
        // state text without converting it first.
        CloudRule.await(() -> passed.contentEquals(result.tvState.getText()));
        assertEquals(8, result.adapter.getCount());
        assertEquals("27.S1 Limit Value: 195.5V", result.adapter.getItem(0).getLimitValue());
        assertEquals("81>S2 Trip Time: 96ms", result.adapter.getItem(7).getTripTime());

        CloudRule.click(result.findViewById(R.id.commonwidget_toolbar_right));
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final ItalySelfTestReportActivity report = Robolectric.buildActivity(ItalySelfTestReportActivity.class, next).setup().get();
        // The report's list is awaited until it holds the same eight rows the result screen read,
        // before its header and rows are asserted.
        CloudRule.await(() -> report.adapter.getCount() == 8);
        assertEquals(report.getString(R.string.localmode_buchong_9) + "  INV8306000123456", report.tvSn.getText().toString());
        assertEquals("49.5", report.adapter.getItem(4).getTripValue());

        ListView list = report.listView;
        // The save button is looked up among the list's own views rather than the activity layout,
        // so it is found inside the list.
        CloudRule.click(list.findViewById(R.id.btnSend));
        // The name joins the SN given at start with a fixed suffix; a length above zero shows the
        // picture was written with content, not only created.
        File saved = new File(Environment.getExternalStorageDirectory(), "ItalySelfTest/1701613623_AutoTestReport_.png");
        assertTrue(saved.length() > 0);
        assertTrue(report.isFinishing());
    }
}
