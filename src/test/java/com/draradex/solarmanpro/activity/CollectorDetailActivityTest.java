/*
 * Opens a data logger's detail screen from a bare host and checks its name, its real-time grid,
 * the map link of its location cell and its devices tab, all filled from the cloud rule's server.
 * Tapping the location cell starts the map screen with the logger's latitude. Switching to the
 * devices tab loads three rows, and tapping the meter row starts its detail with the device id.
 */
package com.draradex.solarmanpro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.FragmentHost;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.adapter.InverterGridAdapter;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J13: a data logger's detail, its real-time values, its location and its devices. */
@RunWith(RobolectricTestRunner.class)
public class CollectorDetailActivityTest {

    @Rule
    public CloudRule cloud = new CloudRule();

    @Test
    public void theDetailShowsTheLoggersValuesLocationAndDevices() {
        PlantSession.alice();
        Activity plant = Robolectric.buildActivity(FragmentHost.class).setup().get();
        CollectorDetailActivity.startFrom(plant, "3001", "1810010001", "", true);
        CollectorDetailActivity logger = PlantSession.next(plant, CollectorDetailActivity.class);
        // Waiting on the name shows the detail has loaded before the grid is read.
        CloudRule.await(() -> "Roof logger".equals(((TextView) logger.findViewById(R.id.tvName)).getText().toString()));

        // The real-time grid: the signal cell first, the location cell (from the logger's GPS) last
        // before the blank cells that fill the row.
        GridView values = logger.findViewById(R.id.gridView);
        InverterGridAdapter cells = (InverterGridAdapter) values.getAdapter();
        assertEquals("82", cells.getItem(0).getValue());
        // With the three blank filler cells that follow it here, the location cell is fourth from
        // the end: with 12 cells, 12 - 4 gives index 8, and 9 to 11 are blank.
        int location = cells.getCount() - 4;
        assertEquals(logger.getString(R.string.collector_real_time_text28), cells.getItem(location).getTitle());
        values.performItemClick(null, location, location);
        Intent map = shadowOf(logger).getNextStartedActivity();
        assertEquals(CollectorInMapActivity.class.getName(), map.getComponent().getClassName());
        // getDoubleExtra falls back to 0 when the extra is missing, which fails the comparison;
        // 1e-6 is the tolerance for a double.
        assertEquals(24.4799, map.getDoubleExtra("lat", 0), 1e-6);

        // The devices tab loads the logger's two inverters and its meter.
        CloudRule.click(((CommonTabLayout) logger.findViewById(R.id.tab)).getTitleView(1));
        ListView devices = logger.findViewById(R.id.lvList);
        CloudRule.await(() -> devices.getAdapter() != null && devices.getAdapter().getCount() == 3);
        // Position 2, the third row, is the meter; its intent must carry deviceId 5001.
        devices.performItemClick(null, 2, 2);
        Intent meter = shadowOf(logger).getNextStartedActivity();
        assertEquals(AmmeterDetailActivity.class.getName(), meter.getComponent().getClassName());
        assertEquals("5001", meter.getStringExtra("deviceId"));
    }
}
