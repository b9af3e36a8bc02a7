/*
 * Robolectric tests that drive the work-order screens against the backend that the CloudRule rule
 * provides, with a login through UserServiceImpl.login before each test. One test goes from the
 * Order home page to the create form, fills type, title, description and handler, submits, and
 * then checks the home counts and the dispatched list. The other opens the form the way the plant
 * screen does and checks that a blank title is refused on the device. It confirms this by asking
 * the server for its order total. Helpers read a TextView's text and pick an item from the newest
 * alert dialog.
 */
package com.draradex.solarmanpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.FragmentHost;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.http.api.ServiceImpl.OrderServiceImpl;
import com.draradex.solarmanpro.http.api.ServiceImpl.UserServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetOrderListRetBean;
import com.draradex.solarmanpro.http.api.retBean.LoginRetBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Creating a work order from the Order app, and the form's required fields. */
@RunWith(RobolectricTestRunner.class)
public class OrderCreateActivityTest {

    @Rule
    public CloudRule cloud = new CloudRule();

    private FragmentHost host;

    /**
     * Runs before each test, so every screen opened afterwards has a logged-in session. The wait
     * keeps the test from going on before the login result has arrived.
     */
    @Before
    public void alice() {
        host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        AtomicReference<LoginRetBean> login = new AtomicReference<>();
        UserServiceImpl.login("alice@sunrise.example", "Sunrise#2001", 2, host).subscribe(login::set);
        CloudRule.await(() -> login.get() != null);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Index 0 is the dialog's first item. The pickers open only after a click, so reading the
     * latest dialog too early could give a null or an earlier dialog.
     */
    private static void pick(int item) {
        CloudRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void aNewOrderShowsInTheCountsAndTheList() {
        OrderHomePageActivity.startFrom(host);
        ActivityController<OrderHomePageActivity> homeController = Robolectric.buildActivity(
                OrderHomePageActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        OrderHomePageActivity home = homeController.get();
        // A received count of 1 marks that the home page has loaded. Only then is the dispatched
        // count read, which is 0 at this point.
        CloudRule.await(() -> "1".equals(text(home, R.id.tvReceived)));
        assertEquals("0", text(home, R.id.tvDispatch));

        CloudRule.click(home.findViewById(R.id.tvAdd));
        OrderCreateActivity create = Robolectric.buildActivity(OrderCreateActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        CloudRule.click(create.lyType);
        pick(1);
        create.etTitle.setText("Replace a string fuse");
        create.etDesc.setText("String 3 reads zero.");
        CloudRule.click(create.lyHandler);
        pick(0);
        CloudRule.click(create.tvComplete);
        // The form finishing is taken as the sign that the server accepted the new order.
        CloudRule.await(create::isFinishing);

        // Back on the home page: Alice now has a dispatched order, and it heads the list.
        homeController.pause().resume();
        // The dispatched count goes from 0 to 1, which is the order just made.
        CloudRule.await(() -> "1".equals(text(home, R.id.tvDispatch)));
        CloudRule.click(home.findViewById(R.id.lyDispatch));
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.lv)).getRefreshableView();
        CloudRule.await(() -> CloudRule.rows(lv) == 1);
        // Row 1 is read although rows() counts a single order, so the adapter holds one entry
        // ahead of the orders.
        TextView name = lv.getAdapter().getView(1, null, lv).findViewById(R.id.tvName);
        assertEquals("Replace a string fuse", name.getText().toString());
    }

    @Test
    public void anEmptyTitleIsRefusedBeforeAnyRequest() {
        // As the plant screen opens the form.
        OrderCreateActivity.startFromByPlant(host, "3001", "Harbour Rooftop", "Harbour Road 1");
        OrderCreateActivity create = Robolectric.buildActivity(OrderCreateActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        CloudRule.click(create.lyType);
        pick(0);
        create.etTitle.setText("   ");
        CloudRule.click(create.tvComplete);
        // The title holds only spaces, so the check must trim before testing for empty. The toast
        // is shown and the form stays open.
        assertEquals(create.getString(R.string.ord_form_need_title), CloudRule.latestToast());
        assertFalse(create.isFinishing());

        AtomicReference<GetOrderListRetBean> orders = new AtomicReference<>();
        OrderServiceImpl.getAllOrderList(2, 1, host).subscribe(orders::set);
        CloudRule.await(() -> orders.get() != null);
        // 4 matches the company total that the home page test sees, so the refused form sent no
        // order to the server.
        assertEquals(4, orders.get().getTotal());
    }
}
