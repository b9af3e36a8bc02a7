/*
 * Opens the inverter detail as a plant's device list does, from a host activity with plant id
 * "3001", while the session that PlantSession.alice() signs in is active. The first test checks
 * that the server's inverter fills the name, the serial and five info rows. It then checks that
 * the history tab shows a day chart and that a week chart has no later page. The second test runs
 * a rename through the edit screen and the single-text screen, handing each result back by hand,
 * and then reads the name back from the server. The third checks that an unknown id gets the
 * server's error toast while the name passed in stays.
 */
package com.draradex.solarmanpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.FragmentHost;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.http.api.ServiceImpl.InverterServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetInverterDetailRetBean;
import com.draradex.solarmanpro.view.chart.DeviceChartView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.extras.viewpager.PullToRefreshViewPager;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J12: an inverter's detail, its history chart and its renaming. */
@RunWith(RobolectricTestRunner.class)
public class InverterDetailNewActivityTest {

    /**
     * JUnit applies the public rule around each test.
     */
    @Rule
    public CloudRule cloud = new CloudRule();

    /** Opens an inverter as a plant's device list does. */
    private static InverterDetailNewActivity open(String deviceId, String name) {
        // The host activity only serves as the context that starts the detail.
        Activity plant = Robolectric.buildActivity(FragmentHost.class).setup().get();
        InverterDetailNewActivity.startFrom(plant, "3001", deviceId, name, true);
        // PlantSession.next builds the detail screen from the intent that startFrom just started.
        return PlantSession.next(plant, InverterDetailNewActivity.class);
    }

    /**
     * Reads a TextView's text by id; the cast throws ClassCastException if the id names another
     * kind of view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theDetailShowsTheServersInverterAndItsDayHistory() {
        PlantSession.alice();
        InverterDetailNewActivity detail = open("4001", "");
        // The serial appears only once the detail response arrives, so waiting for it ensures the
        // name and info rows are filled before they are read.
        CloudRule.await(() -> "2101000101".equals(text(detail, R.id.tv_sn)));
        assertEquals("Inverter East", text(detail, R.id.tv_name));
        // Five info rows are expected for inverter 4001.
        assertEquals(5, ((ViewGroup) detail.findViewById(R.id.lyInfo)).getChildCount());

        // The history tab shows once the indicator's cursor has slid under it.
        CloudRule.click(detail.findViewById(R.id.tv_cursor_3));
        // Advancing the main looper by one second lets the cursor's slide finish before the
        // visibility of lyChart is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup charts = detail.findViewById(R.id.lyChart);
        assertEquals(View.VISIBLE, charts.getVisibility());
        // The first child of lyChart is taken to be the chart view; the cast fails if the layout
        // puts something else first.
        DeviceChartView chart = (DeviceChartView) charts.getChildAt(0);
        // The chart loads its page on its own, so the DAY key and the points are checked only
        // after page data exists.
        CloudRule.await(() -> chart.getCurrentPageData() != null);
        assertEquals(Type.PlantChartDate.DAY, chart.getCurrentReqParam().getChartParam().getDateKey());
        assertTrue(chart.getCurrentPageData().getPointerDatas().size() > 0);

        // This week (the second period): pulling for the next one finds none.
        CloudRule.click(((ViewGroup) chart.findViewById(R.id.rgDate)).getChildAt(1));
        // The date key changes only after the click is handled, so the test waits for WEEK before
        // pulling.
        CloudRule.await(() -> chart.getCurrentReqParam().getChartParam().getDateKey() == Type.PlantChartDate.WEEK);
        PullToRefreshViewPager pager = chart.findViewById(R.id.view_pager);
        // Pulling from the end asks for the period after this one. setRefreshing starts that load,
        // and idling the looper runs the posted callbacks, so the toast exists before it is read.
        pager.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pager.setRefreshing();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(detail.getString(R.string.devicechartview_2), CloudRule.latestToast());
    }

    @Test
    public void aRenameGoesThroughTheEditScreensToTheServer() {
        PlantSession.alice();
        InverterDetailNewActivity detail = open("4002", "Inverter West");
        // btn_more is tapped only once it is visible, after the detail has loaded.
        CloudRule.await(() -> detail.findViewById(R.id.btn_more).getVisibility() == View.VISIBLE);
        CloudRule.click(detail.findViewById(R.id.btn_more));
        // The menu lives in the newest popup window of the application. Item 0 of its grid is the
        // entry that starts the edit screen.
        GridView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gridView);
        menu.performItemClick(null, 0, 0);

        Intent toEdit = shadowOf(detail).getNextStartedActivity();
        // Each screen is built straight from the intent its predecessor started, so no real back
        // stack exists and results must be delivered by hand below.
        EditDeviceActivity edit = Robolectric.buildActivity(EditDeviceActivity.class, toEdit).setup().get();
        // ly_1 is the name row; tapping it starts the single-text screen.
        CloudRule.click(edit.findViewById(R.id.ly_1));
        Intent toName = shadowOf(edit).getNextStartedActivity();
        SingleEditTextActivity name = Robolectric.buildActivity(SingleEditTextActivity.class, toName).setup().get();
        ((TextView) name.findViewById(R.id.et_1)).setText("West roof");
        CloudRule.click(name.findViewById(R.id.tvFinish));
        CloudRule.await(name::isFinishing);

        // The results travel back as the system hands them over.
        shadowOf(edit).receiveResult(toName, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        // Delivering the name result finishes the edit screen, which leaves its own result to pass
        // back to the detail.
        assertTrue(edit.isFinishing());
        shadowOf(detail).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The detail shows the new name straight from the returned result.
        assertEquals("West roof", text(detail, R.id.tv_name));

        // The AtomicReference carries the bean out of the subscriber lambda. A direct service call
        // confirms the rename reached the server and not only the screen.
        AtomicReference<GetInverterDetailRetBean> server = new AtomicReference<>();
        InverterServiceImpl.getInverterDetail(4002, 2, detail).subscribe(server::set);
        CloudRule.await(() -> server.get() != null);
        assertEquals("West roof", server.get().getDeviceWapper().getDeviceName());
    }

    @Test
    public void anUnknownInverterGetsTheServersAnswer() {
        PlantSession.alice();
        // Id 4999 is one the fake server does not know.
        InverterDetailNewActivity detail = open("4999", "Gone");
        String unknown = detail.getString(R.string.abshttpresponselistener_12);
        CloudRule.await(() -> unknown.equals(CloudRule.latestToast()));
        // When the request fails, the name given at start stays on screen.
        assertEquals("Gone", text(detail, R.id.tv_name));
    }
}
