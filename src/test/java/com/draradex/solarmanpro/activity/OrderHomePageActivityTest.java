/*
 * Robolectric test of the Order app from the side of an order's handler. After logging in, it
 * checks the home page's per-status counts for the user's own orders and for all orders. It then
 * opens the dispatched list and the single order's detail with its linked plant and time axis.
 * Pressing the action button receives the order, which turns the button into the start action and
 * adds a second time axis entry.
 */
package com.draradex.solarmanpro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.FragmentHost;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.adapter.OrderLinkAdapter;
import com.draradex.solarmanpro.http.api.ServiceImpl.UserServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.LoginRetBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Order app: counts, a status list, an order and its next step. */
@RunWith(RobolectricTestRunner.class)
public class OrderHomePageActivityTest {

    @Rule
    public CloudRule cloud = new CloudRule();

    /**
     * Reads a TextView's text by id; the cast fails if the id names another kind of view.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void countsOpenTheListAndTheHandlerReceivesTheOrder() {
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        AtomicReference<LoginRetBean> login = new AtomicReference<>();
        UserServiceImpl.login("bob@sunrise.example", "Bob#2002", 2, host).subscribe(login::set);
        CloudRule.await(() -> login.get() != null);
        OrderHomePageActivity.startFrom(host);
        OrderHomePageActivity home = Robolectric.buildActivity(OrderHomePageActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // Bob handles one dispatched and one processing order; he is in 3 of the company's 4.
        CloudRule.await(() -> "1".equals(text(home, R.id.tvDispatch)) && "1".equals(text(home, R.id.tvProcessing)));
        assertEquals("0", text(home, R.id.tvComplete));
        CloudRule.click(home.findViewById(R.id.tvTabAll));
        CloudRule.await(() -> "3".equals(text(home, R.id.tvAllNum)) && "4".equals(text(home, R.id.tvCompanyNum)));

        // The test switches back to the mine tab before opening the dispatched list, so the list
        // holds only the user's one dispatched order.
        CloudRule.click(home.findViewById(R.id.tvTabMine));
        CloudRule.click(home.findViewById(R.id.lyDispatch));
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.lv)).getRefreshableView();
        CloudRule.await(() -> CloudRule.rows(lv) == 1);
        CloudRule.clickRow(lv, 0);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        CloudRule.await(() -> "Inverter trips on grid overvoltage".equals(text(detail, R.id.tvName)));
        ListView station = detail.findViewById(R.id.lvStation);
        // Each OrderLinkAdapter item is an array whose first element is the linked plant's name.
        assertEquals("Hillside Farm", ((OrderLinkAdapter) station.getAdapter()).getItem(0)[0]);
        // The order starts with a single time axis entry, which the receive step below raises to
        // 2.
        assertEquals(1, ((ListView) detail.findViewById(R.id.lvAxis)).getAdapter().getCount());

        // Bob is the handler of a dispatched order: he receives it, a step on the time axis.
        assertEquals(detail.getString(R.string.ord_detail_receive), text(detail, R.id.tvAction));
        CloudRule.click(detail.findViewById(R.id.tvAction));
        // The button text moving from receive to start is what shows that the server took the
        // step.
        CloudRule.await(() -> detail.getString(R.string.ord_detail_start).equals(text(detail, R.id.tvAction)));
        assertEquals(2, ((ListView) detail.findViewById(R.id.lvAxis)).getAdapter().getCount());
    }
}
