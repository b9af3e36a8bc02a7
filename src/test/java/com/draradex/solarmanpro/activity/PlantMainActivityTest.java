/*
 * Drives the plant's main screen against the seeded server through Robolectric: each test logs a
 * seed user in with PlantSession, opens a plant by id and waits on CloudRule until the screen
 * shows what the server sent. The tests check the header, cards and chart pages, then follow the
 * screens the "more" menu and the settings lead to. Menu entries are reached by their position in
 * the popup's grid, so the order of those entries matters here. Results are checked again by
 * calling the plant service directly after the screens finish.
 */
package com.draradex.solarmanpro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.adapter.PlantChartPageAdapter;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetPlantListRetBean;
import com.handmark.pulltorefresh.extras.viewpager.PullToRefreshViewPager;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlantMainActivityTest {

    /**
     * Each test gets a fresh rule; the server answers, waits, clicks and toasts used below all go
     * through CloudRule.
     */
    @Rule
    public CloudRule cloud = new CloudRule();

    /**
     * Casts the found view so the card checks can read its text in one call.
     */
    private static TextView text(View root, int id) {
        return (TextView) root.findViewById(id);
    }

    @Test
    public void headerAndRealTimeCardsComeFromTheServer() {
        PlantSession.alice();
        PlantMainActivity main = PlantSession.openPlant(3002);
        assertEquals("Hillside Farm", main.tvName.getText().toString());
        // Quanzhou's weather of the seed: 27 °C, cloudy.
        CloudRule.await(() -> main.tvTemp.getText().toString().startsWith("27"));
        assertEquals(main.getString(R.string.stringutil_weather_01), main.tvDesc.getText().toString());
        // The plant has an open alarm: the status bar says so.
        assertEquals(main.getString(R.string.plantmainactivity_10), main.tvStatus.getText().toString());
        // An all-in plant shows its generation and income cards, filled from the real-time data.
        View cards = main.findViewById(R.id.lyCards);
        // The cards block must be visible before its texts are read; a hidden block would still
        // hold old or empty text.
        assertEquals(View.VISIBLE, cards.getVisibility());
        // Only requires a non-zero digit somewhere, so the exact unit and format of the energy
        // text are not pinned.
        assertTrue(text(cards, R.id.tvTodayEnergy).getText().toString().matches(".*[1-9].*"));
        assertTrue(text(cards, R.id.tvTodayIncome).getText().length() > 0);

        // The "more" menu of a plant its super admin may delete: set, add device, delete, order.
        CloudRule.click(main.findViewById(R.id.btnMore));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = pop.getContentView().findViewById(R.id.gridView);
        // Four grid entries is the full menu for a plant Alice may delete; a user without that
        // right would see a different set.
        assertEquals(4, grid.getAdapter().getCount());
    }

    @Test
    public void theChartLoadsTheDayAndThenTheMonthHistory() {
        PlantSession.alice();
        PlantMainActivity main = PlantSession.openPlant(3001);
        // The pull-to-refresh wrapper holds the real ViewPager, and the chart adapter hangs off
        // that inner pager.
        ViewPager pager = ((PullToRefreshViewPager) main.findViewById(R.id.view_pager)).getRefreshableView();
        PlantChartPageAdapter pages = (PlantChartPageAdapter) pager.getAdapter();
        // The day page arrives only after the history request returns, so the test waits for
        // exactly one page before reading it.
        CloudRule.await(() -> pages.getCount() == 1);
        assertEquals(Type.PlantChartDate.DAY, pages.getItem(0).getReqParam().getChartParam().getDateKey());
        assertTrue(pages.getItem(0).getPointerDatas().size() > 0);
        // The overview's energy today is the day chart's hourly generation summed.
        float wh = 0;
        // Adds up every point's Y value, giving the day's total in the same unit the points carry.
        for (com.draradex.solarmanpro.chart.ChartModelImpl point : pages.getItem(0).getPointerDatas()) {
            wh += point.getYValue();
        }
        // The expected label goes through UnitUtil.convertEnergy, so the test compares formatted
        // text rather than a raw sum.
        String today = com.draradex.solarmanpro.util.UnitUtil.convertEnergy(wh, 15, 10).toString();
        TextView shown = main.findViewById(R.id.tvTodayEnergy);
        CloudRule.await(() -> today.equals(shown.getText().toString()));

        // The period tabs are built in code: the second one is the month.
        CloudRule.click(((ViewGroup) main.findViewById(R.id.rgDate)).getChildAt(1));
        // After the month tab is clicked the adapter again holds one page, but it may still be the
        // day page for a moment; checking the date key waits for the month one.
        CloudRule.await(() -> pages.getCount() == 1
                && pages.getItem(0).getReqParam().getChartParam().getDateKey() == Type.PlantChartDate.MONTH);
        assertTrue(pages.getItem(0).getPointerDatas().size() > 0);
    }

    @Test
    public void aPlantSwitchedToStorageShowsItsFlowCardAndChart() {
        PlantSession.alice();
        PlantMainActivity main = PlantSession.openPlant(3001);
        // The second title of the plant's tab strip is the information tab; tvPantName gets text
        // only once that tab has loaded.
        CloudRule.click(main.tab.getTitleView(1));
        CloudRule.await(() -> ((TextView) main.findViewById(R.id.tvPantName)).getText().length() > 0);
        // Ticking rdBtn_25 on the parameter screen and saving switches plant 3001 to storage,
        // which the freshly opened screen below reflects.
        PlantSession.saveParams(main, params -> CloudRule.click(params.findViewById(R.id.rdBtn_25)));

        // A storage plant whose real-time data has no bypass power and no status1.
        PlantMainActivity storage = PlantSession.openPlant(3001);
        // A storage plant shows the flow card even though its real-time data lacks bypass power
        // and status1.
        assertEquals(View.VISIBLE, storage.findViewById(R.id.lyFlow).getVisibility());
        ViewPager pager = ((PullToRefreshViewPager) storage.findViewById(R.id.view_pager)).getRefreshableView();
        CloudRule.await(() -> pager.getAdapter().getCount() == 1);
    }

    /** Opens the "more" menu and taps the entry of this type, then confirms the alert. */
    private static void moreAndConfirm(PlantMainActivity main, int position) {
        // The popup is found through the application's shadow as the latest one, so the menu must
        // have been opened just before.
        CloudRule.click(main.findViewById(R.id.btnMore));
        GridView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gridView);
        // performItemClick with a null view still reaches the grid's item listener with that
        // position.
        grid.performItemClick(null, position, 0);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Every entry used here asks for confirmation; pressing the alert's positive button sends
        // the request.
        CloudRule.click(dialog.findViewById(com.draradex.commonwidget.R.id.commonwidget_alert_positive));
    }

    /**
     * Counts the plants the service lists for whoever is logged in now; the AtomicReference
     * carries the answer out of the subscriber, and the wait blocks until it arrives.
     */
    private static int plantCount(PlantMainActivity main) {
        AtomicReference<GetPlantListRetBean> list = new AtomicReference<>();
        new PlantServiceImpl(main).getPlantList(1, null, 10, false).subscribe(list::set);
        CloudRule.await(() -> list.get() != null);
        return list.get().getList().size();
    }

    @Test
    public void theSuperAdminDeletesAPlantAndAnInstallerUnbindsOne() {
        PlantSession.alice();
        PlantMainActivity main = PlantSession.openPlant(3003);
        // Position 2 is the third entry, "delete" for Alice on plant 3003.
        moreAndConfirm(main, 2);
        CloudRule.await(main::isFinishing);
        assertEquals(main.getString(R.string.plantlistactivity_2), CloudRule.latestToast());
        // Alice's three seeded plants drop to two once 3003 is deleted.
        assertEquals(2, plantCount(main));

        // Logging in as Bob replaces Alice's session, so every later service call and screen runs
        // as Bob.
        PlantSession.login("bob@sunrise.example", "Bob#2002");
        PlantMainActivity bobs = PlantSession.openPlant(3002);
        // Bob may not delete: the third entry is "unbind".
        moreAndConfirm(bobs, 2);
        CloudRule.await(bobs::isFinishing);
        assertEquals(bobs.getString(R.string.plantlistactivity_4), CloudRule.latestToast());
        // After the unbind Bob's list holds one plant.
        assertEquals(1, plantCount(bobs));
    }

    @Test
    public void theEnergyModeSetInPlantSettingsChangesOnTheServer() {
        PlantSession.alice();
        PlantMainActivity main = PlantSession.openPlant(3001);
        CloudRule.click(main.findViewById(R.id.btnMore));
        GridView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gridView);
        // Position 0 is the first entry, the plant settings.
        grid.performItemClick(null, 0, 0);
        PlantSetActivity set = PlantSession.next(main, PlantSetActivity.class);
        CloudRule.click(set.findViewById(R.id.lyEnergy));
        PlantSetEnergyModeActivity modes = PlantSession.next(set, PlantSetEnergyModeActivity.class);
        ((android.widget.ListView) modes.findViewById(R.id.lvMode)).performItemClick(null, 1, 1);
        // Picking a mode closes the mode screen only after the change is sent, so waiting on
        // isFinishing orders the server check after it.
        CloudRule.await(modes::isFinishing);

        AtomicReference<com.draradex.solarmanpro.http.api.retBean.GetPlantRTDataRetBean> rt = new AtomicReference<>();
        new PlantServiceImpl(main).getPlantData(3001, 1).subscribe(rt::set);
        CloudRule.await(() -> rt.get() != null);
        // Row 1 of the mode list is expected to be stored on the server as energy type "2".
        assertEquals("2", rt.get().getEnergyType());
    }
}
