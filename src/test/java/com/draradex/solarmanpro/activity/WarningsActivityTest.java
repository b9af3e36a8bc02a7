/*
 * Tests two alert flows against the test cloud, each from a host signed in by alice(). The first
 * opens the account-wide alert list, narrows it with the fault tab and then a plant-name search,
 * and opens the one remaining alert's detail. The second opens one logger's alerts and moves from
 * an alert's detail through the "more" popup to the create-order form. It then picks a handler,
 * submits, and reads the order back through the order service. Each screen is built from the
 * intent its predecessor started, so the steps must run in this order.
 */
package com.draradex.solarmanpro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListView;

import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.FragmentHost;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.adapter.OrderLinkAdapter;
import com.draradex.solarmanpro.bean.order.OrderEntity;
import com.draradex.solarmanpro.http.api.ServiceImpl.OrderServiceImpl;
import com.draradex.solarmanpro.http.api.ServiceImpl.UserServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetOrderListRetBean;
import com.draradex.solarmanpro.http.api.retBean.LoginRetBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Alert lists: the Alert app with its filters, and a logger's alerts on to a work order. */
@RunWith(RobolectricTestRunner.class)
public class WarningsActivityTest {

    @Rule
    public CloudRule cloud = new CloudRule();

    /**
     * Signs in through the login service and blocks until the observable delivers a result, so
     * later screens start from a finished login.
     */
    private static FragmentHost alice() {
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        AtomicReference<LoginRetBean> login = new AtomicReference<>();
        UserServiceImpl.login("alice@sunrise.example", "Sunrise#2001", 2, host).subscribe(login::set);
        CloudRule.await(() -> login.get() != null);
        return host;
    }

    @Test
    public void filtersTheAccountsAlertsAndOpensOne() {
        FragmentHost host = alice();
        WarningsActivity.startFrom(host);
        WarningsActivity alerts = Robolectric.buildActivity(WarningsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) alerts.findViewById(R.id.lv)).getRefreshableView();
        // The account has three alerts. The fault tab then leaves two and the "school" search
        // leaves one, so each wait also proves its filter took effect.
        CloudRule.await(() -> CloudRule.rows(list) == 3);

        // Faults only, then a search (the list's accountMask) by plant name within them.
        CloudRule.click(alerts.findViewById(R.id.tvFault));
        CloudRule.await(() -> CloudRule.rows(list) == 2);
        alerts.etSearch.setText("school");
        CloudRule.click(alerts.findViewById(R.id.btnSearch));
        CloudRule.await(() -> CloudRule.rows(list) == 1);

        CloudRule.clickRow(list, 0);
        PlantAlertDetailActivity detail = Robolectric.buildActivity(PlantAlertDetailActivity.class,
                shadowOf(alerts).getNextStartedActivity()).setup().get();
        // Detail fields fill in asynchronously, so the description is awaited before the station
        // name and code are read.
        CloudRule.await(() -> "Inverter offline".contentEquals(detail.tvDescribe.getText()));
        assertEquals("Riverside School", detail.tvStationName.getText().toString());
        assertEquals("F35", detail.tvCode.getText().toString());
    }

    @Test
    public void aLoggerAlertBecomesAWorkOrder() {
        FragmentHost host = alice();
        // As the logger screen opens its alerts.
        LoggerAlertsActivity.startTo(host, "1810010001", "3001", "Harbour Rooftop", true);
        LoggerAlertsActivity alerts = Robolectric.buildActivity(LoggerAlertsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) alerts.findViewById(R.id.lv)).getRefreshableView();
        CloudRule.await(() -> CloudRule.rows(list) == 1);
        CloudRule.clickRow(list, 0);
        WarningDetailActivity detail = Robolectric.buildActivity(WarningDetailActivity.class,
                shadowOf(alerts).getNextStartedActivity()).setup().get();
        CloudRule.await(() -> "Weak signal".contentEquals(detail.tvDescribe.getText()));

        // "More" -> create order: the form comes filled in from the alarm.
        CloudRule.click(detail.btnMore);
        // The "more" menu is a popup window, not a view of the activity, so its grid is reached
        // through the application shadow's latest popup. Item 0 is the create-order entry this
        // test depends on.
        GridView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.gridView);
        grid.performItemClick(null, 0, 0);
        OrderCreateActivity create = Robolectric.buildActivity(OrderCreateActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // Items of the station adapter are arrays, and element 0 of the first item is compared
        // with the plant name the logger screen was opened with.
        assertEquals("Harbour Rooftop", ((OrderLinkAdapter) create.lvStation.getAdapter()).getItem(0)[0]);
        assertEquals("Weak signal", create.etTitle.getText().toString());
        assertEquals(create.getString(R.string.ord_type_1), create.tvType.getText().toString());

        CloudRule.click(create.lyHandler);
        // The handler choice appears as an alert dialog, which is awaited before item 1 is picked.
        // That is the handler whose uid is checked at the end.
        CloudRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Bob Li", create.tvHandler.getText().toString());
        CloudRule.click(create.tvComplete);
        // Waiting for the form to finish puts the submit before the order list is queried.
        CloudRule.await(create::isFinishing);

        AtomicReference<GetOrderListRetBean> orders = new AtomicReference<>();
        OrderServiceImpl.getAllOrderList(1, 1, host).subscribe(orders::set);
        CloudRule.await(() -> orders.get() != null);
        // The first entry of the returned list is taken as the new order, so its alarm id, logger
        // serial and handler uid must all match this flow.
        OrderEntity order = orders.get().getList().get(0);
        assertEquals("7002", order.getAlarmId());
        assertEquals("1810010001", order.getDeviceSn());
        assertEquals("2002", order.getHandlerUid());
    }
}
