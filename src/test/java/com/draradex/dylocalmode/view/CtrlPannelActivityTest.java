/*
 * Robolectric tests that drive CtrlPannelActivity against a LoggerRule set up with "5407". The
 * first follows the hub's real-time button to RTActivity, refreshes two tabs and checks values
 * read from the logger. The second follows the local-control button through DirectoryActivity to
 * OperationActivity, edits grid limits and checks which writes reach the logger's holding
 * registers. CloudRule.await waits for the asynchronous reads and writes, and the refresh and edit
 * helpers unwrap or drive the list UI.
 */
package com.draradex.dylocalmode.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.draradex.dylocalmode.R;
import com.draradex.dylocalmode.bean.RTLvBean;
import com.draradex.dylocalmode.model.Item;
import com.draradex.dylocalmode.view.adapter.ItemAdapter;
import com.draradex.dylocalmode.view.fragment.RTInvertorFragment;
import com.draradex.dylocalmode.view.fragment.RTSolarFragment;
import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.LoggerRule;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older dy-family local mode (unreached module), talking to the stand-in logger playing 5407. */
@RunWith(RobolectricTestRunner.class)
public class CtrlPannelActivityTest {

    /**
     * JUnit makes a new test instance, and so a new rule, for each test. The tests read the
     * logger's holding registers through logger.logger.
     */
    @Rule
    public LoggerRule logger = new LoggerRule("5407");

    /**
     * Starts the hub with a serial number extra. The real-time test checks that the same value is
     * forwarded to RTActivity.
     */
    private CtrlPannelActivity hub() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CtrlPannelActivity.class)
                .putExtra("sn", "1701613623");
        return Robolectric.buildActivity(CtrlPannelActivity.class, intent).setup().get();
    }

    @Test
    public void hubRoutesToTheRealTimeTabsWhichReadTheLogger() {
        CtrlPannelActivity hub = hub();
        CloudRule.click(hub.findViewById(R.id.dytmdshishi_1));
        // ARouter starts the route from the application context.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RTActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1701613623", next.getStringExtra("sn"));

        RTActivity rt = Robolectric.buildActivity(RTActivity.class, next).setup().get();
        final ListAdapter rows = refresh(rt, RTSolarFragment.class);
        // Row 2 is PV1 voltage, register 109 x 0.1 V; row 6 today's production, register 108.
        CloudRule.await(() -> "378.0V".equals(((RTLvBean) rows.getItem(2)).getValue()));
        // Row 6 is read only after the await on row 2, so the test relies on one refresh filling
        // both rows.
        assertEquals("20.0kWh", ((RTLvBean) rows.getItem(6)).getValue());

        // Inverter tab: rows 9 and 10 are total AC output power (register 14) and total DC input
        // power (register 13), in decimal W.
        rt.tab.setCurrentTab(4);
        // Tab index 4 must hold an RTInvertorFragment; refresh throws an AssertionError if none is
        // found.
        final ListAdapter inverter = refresh(rt, RTInvertorFragment.class);
        // Waits until row 9 no longer shows the "--" placeholder before checking exact values.
        CloudRule.await(() -> !"--".equals(((RTLvBean) inverter.getItem(9)).getValue()));
        assertEquals("5800", ((RTLvBean) inverter.getItem(9)).getValue());
        assertEquals("6100", ((RTLvBean) inverter.getItem(10)).getValue());
    }

    /** Pulls a real-time tab's list to refresh it; returns its rows (unwrapped from the pull header). */
    private static ListAdapter refresh(RTActivity rt, Class<? extends Fragment> tab) {
        // Finds the tab by fragment class, not by its position in the manager.
        for (Fragment fragment : rt.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                PullToRefreshListView list = fragment.getView().findViewById(R.id.lv);
                list.setRefreshing();
                // The pull-to-refresh list adds a header, so its adapter is a
                // HeaderViewListAdapter. The wrapped adapter's positions leave out the header row.
                return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    @Test
    public void localControlWritesAGridLimitAndRefusesOneOutOfRange() {
        CtrlPannelActivity hub = hub();
        CloudRule.click(hub.findViewById(R.id.dytmdbendikongzhi_1));
        DirectoryActivity directories = Robolectric.buildActivity(DirectoryActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((ListView) directories.findViewById(R.id.lvDirectoryList)).performItemClick(null, 2, 2);
        // Directory position 2 starts OperationActivity from the DirectoryActivity itself, so that
        // activity's shadow is asked for the started intent, not the application's.
        OperationActivity operation = Robolectric.buildActivity(OperationActivity.class,
                shadowOf(directories).getNextStartedActivity()).setup().get();

        RecyclerView list = operation.findViewById(R.id.lvItemList);
        final ItemAdapter adapter = (ItemAdapter) list.getAdapter();
        // Grid setting: item 3 is the grid voltage high limit, register 287, 180..270 V x 10.
        CloudRule.await(() -> adapter.getDataList().get(8).isChangeable());
        final Item limit = adapter.getDataList().get(3);
        // The limit reads as 0 before any write.
        assertEquals("0", limit.getViewValue());

        // 300 is above the 270 V limit, so the item shows the out-of-range message and register
        // 287 stays 0.
        edit(operation, list, 3, "300");
        assertEquals(operation.getString(R.string.out_of_range_error), limit.getStatus().getMessage());
        assertEquals(0, logger.logger.holding(287));

        // Waits until the item accepts edits again before the second attempt.
        CloudRule.await(limit::isChangeable);
        edit(operation, list, 3, "250");
        // 250 V is stored as 2500 (x10). The test then also waits for the row to show 250 again.
        CloudRule.await(() -> logger.logger.holding(287) == 2500);
        CloudRule.await(() -> "250".equals(limit.getViewValue()));

        // Item 5, grid frequency high, register 289, 45..65 Hz x 100: 64.07 is written as 6407.
        CloudRule.await(() -> adapter.getDataList().get(5).isChangeable());
        edit(operation, list, 5, "64.07");
        // Waits for any write and then checks the exact value, so a wrong scale fails as a
        // mismatch rather than a timeout.
        CloudRule.await(() -> logger.logger.holding(289) != 0);
        assertEquals(6407, logger.logger.holding(289));
    }

    /** Taps the row, types the value into its inline editor and taps "set". */
    private static void edit(OperationActivity operation, RecyclerView list, int row, String value) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // must be on screen.
        CloudRule.click(list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.layoutRead));
        ((EditText) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.etValue)).setText(value);
        CloudRule.click(operation.findViewById(R.id.tvMore));
    }
}
