/*
 * Robolectric test that opens INVT8404MainActivity for a device serial against a LoggerRule set up
 * with "8404". It waits until the total-energy row shows the logger's value, then checks two more
 * rows found by their labels.
 */
package com.draradex.local.invt8404.view;

import static com.draradex.solarmanpro.CloudRule.await;
import static com.draradex.solarmanpro.ItemRows.value;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.draradex.local.invt8404.R;
import com.draradex.solarmanpro.LoggerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class INVT8404MainActivityTest {

    @Rule
    public LoggerRule logger = new LoggerRule("8404");

    @Test
    public void showsTheInvertersRealTimeData() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), INVT8404MainActivity.class).putExtra("device", "1810010001");
        INVT8404MainActivity activity = Robolectric.buildActivity(INVT8404MainActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.lvItemList);
        // The running status and output power rows are checked right after this single wait; they
        // are not awaited separately.
        await(() -> "10000.0kWh".equals(value(list, "Total energy")));
        assertEquals("Normal", value(list, "Running status"));
        assertEquals("3000W", value(list, "Output power"));
    }
}
