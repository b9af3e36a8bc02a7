/*
 * Runs the device screen under Robolectric, started from a plain host activity while the account
 * that PlantSession.alice() signs in is active and the CloudRule fixture is in place. The test
 * waits for the inverter list to fill, then checks that tapping a row opens the inverter detail
 * with that row's id. It then switches to the logger tab and opens the search screen from it.
 * There, an empty query is refused with a toast, while "farm" yields one row that opens the logger
 * detail by its serial. Each step builds its screen from the intent the step before it started, so
 * the steps must run in this order.
 */
package com.draradex.solarmanpro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.FragmentHost;
import com.draradex.solarmanpro.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J10: the account's inverters and loggers, and the device search. */
@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest {

    /**
     * JUnit applies a public rule field around each test, so every test here starts with the
     * fixture set up.
     */
    @Rule
    public CloudRule cloud = new CloudRule();

    /**
     * Looks up the fragment by its tag, takes its pull-to-refresh list by id and returns the inner
     * ListView whose rows the assertions count. If the fragment is not added yet, or has no view,
     * this throws a NullPointerException.
     */
    private static ListView list(DeviceActivity devices, String fragmentTag) {
        return ((PullToRefreshListView) devices.getSupportFragmentManager().findFragmentByTag(fragmentTag)
                .getView().findViewById(R.id.lvDevice)).getRefreshableView();
    }

    @Test
    public void theAccountListsShowItsDevicesAndTheSearchOpensALogger() {
        PlantSession.alice();
        Activity home = Robolectric.buildActivity(FragmentHost.class).setup().get();
        DeviceActivity.startFrom(home);
        DeviceActivity devices = PlantSession.next(home, DeviceActivity.class);

        // Alice's company has four inverters in its plants (the fifth logger's is in none).
        ListView inverters = list(devices, "inverterListFragment");
        CloudRule.await(() -> CloudRule.rows(inverters) == 4);
        CloudRule.clickRow(inverters, 0);
        // getNextStartedActivity removes the intent it returns, so a later call reads only
        // activities started after this one.
        Intent detail = shadowOf(devices).getNextStartedActivity();
        assertEquals(InverterDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        // The extra must name inverter 4001, which the first row shows.
        assertEquals("4001", detail.getStringExtra("deviceId"));

        // rBtn2 switches to the logger tab, and the logger fragment is looked up only after this
        // click.
        CloudRule.click(devices.findViewById(R.id.rBtn2));
        ListView loggers = list(devices, "collectorListFragment");
        // Three logger rows are expected, one fewer than the five loggers in the comment above,
        // because of how this list is filtered.
        CloudRule.await(() -> CloudRule.rows(loggers) == 3);

        // The search follows the logger tab; a blank search is refused before any request.
        CloudRule.click(devices.findViewById(R.id.btnSearch));
        // The search screen is built from the intent the device screen started when btnSearch was
        // tapped.
        SearchDeviceActivity search = PlantSession.next(devices, SearchDeviceActivity.class);
        CloudRule.click(search.btnSearch);
        assertEquals(search.getString(R.string.searchdevice_empty), CloudRule.latestToast());
        search.et.setText("farm");
        // The second tap sends the request; the rows then arrive later, so the test waits for them
        // instead of reading them at once.
        CloudRule.click(search.btnSearch);
        ListView found = search.lvDevice.getRefreshableView();
        CloudRule.await(() -> CloudRule.rows(found) == 1);
        CloudRule.clickRow(found, 0);
        Intent logger = shadowOf(search).getNextStartedActivity();
        assertEquals(CollectorDetailActivity.class.getName(), logger.getComponent().getClassName());
        // A logger row passes its serial as "deviceSn", not an id as the inverter row does.
        assertEquals("1810010002", logger.getStringExtra("deviceSn"));
    }
}
