/*
 * Checks that the SDR local-mode screen turns the "B402" logger's little-endian registers into the
 * texts its two tabbed lists show. The real-time list is read first; tapping Parameters then fills
 * the second fragment's list. Rows are found by title through ItemRows, which lays each list out
 * so its rows exist.
 */
package com.draradex.sdrlocalmode.view;

import static com.draradex.solarmanpro.CloudRule.await;
import static com.draradex.solarmanpro.ItemRows.value;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.LoggerRule;
import com.draradex.solarmanpro.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SDRMainActivityTest {

    @Rule
    public LoggerRule logger = new LoggerRule("B402");

    /**
     * The tab index is taken as the position in the fragment manager's list, so it holds only
     * while fragments are added in tab order.
     */
    private static RecyclerView list(SDRMainActivity activity, int tab) {
        return (RecyclerView) activity.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.lvItemList);
    }

    @Test
    public void readsLittleEndianRegisters() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SDRMainActivity.class).putExtra("loggerSN", "1810010001");
        SDRMainActivity activity = Robolectric.buildActivity(SDRMainActivity.class, intent).setup().get();
        RecyclerView realTime = list(activity, 0);
        // Register 0x0062's value is awaited as the sign the list has been read, after which the
        // other rows are asserted without waiting.
        await(() -> "V2.3".equals(value(realTime, "Register 0x0062")));
        assertEquals("70000", value(realTime, "Register 0x0005"));
        assertEquals("12345.6", value(realTime, "Register 0x0007"));

        CloudRule.click(activity.findViewById(R.id.tvParameters));
        RecyclerView params = list(activity, 1);
        await(() -> "08:30".equals(value(params, "Register 0x0040")));
        assertEquals("SDR-B402", value(params, "Register 0x0004"));
        assertEquals("1.2.3.4", value(params, "Register 0x0021"));
        assertEquals("-20", value(params, "Register 0x0108"));
    }
}
