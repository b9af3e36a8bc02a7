/*
 * Starts the home screen through the manifest's launcher intent on a tall screen and checks it in
 * tourist mode and when signed in. Helpers collect the visible grid apps by the app ids in their
 * tags and the bottom tabs by walking the view tree. Other helpers find shown dialogs by a leading
 * text and hand the grid editor's result back by hand. The tests cover each grid app's target
 * screen and the tourist redirect to login, then the plus tab's menu and the account tab. They
 * also cover the grid editor and its persistence across restarts, the banner in each language, and
 * the update notice and migration advice being shown once. The last tests check a pushed alert's
 * storage and notification, and the apps offered only when SharedPreKey.LAN is 1.
 */
package com.draradex.solarmanpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.component.bluetooth.activity.BluetoothScanAndConnectActivity;
import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.BuildinAppBean;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.db.DBHelper;
import com.draradex.solarmanpro.dialog.HomeAddDialog;
import com.draradex.solarmanpro.fragment.MineFragment;
import com.draradex.solarmanpro.message.msgbean.BaseMsgBean;
import com.draradex.solarmanpro.widget.HomeBanner;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yingzhen.tab.TabView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home screen as the launcher opens it, in tourist mode and signed in, on a phone tall enough
 * to show the list row under the app grid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MainActivityTest {

    /**
     * JUnit applies the public rule around each test.
     */
    @Rule
    public CloudRule cloud = new CloudRule();

    /**
     * nextStarted reads started intents from this application's shadow rather than from any one
     * activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the app as a tap on its icon does: the manifest's launcher activity. */
    private MainActivity start() {
        // The test first asserts that the launcher entry is MainActivity, then builds the screen
        // from that same intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /**
     * Walks the tree depth first and adds every TabView to found in layout order, which is the
     * order tapTab's index follows. A TabView's own children are not searched.
     */
    private static List<TabView> tabs(View view, List<TabView> found) {
        if (view instanceof TabView) {
            found.add((TabView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tabs(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static void tapTab(Activity main, int index) {
        // The tabs are collected again from the whole decor view on each call, so index 1 is the
        // second tab in layout order and index 2 the third.
        CloudRule.click(tabs(main.getWindow().getDecorView(), new ArrayList<TabView>()).get(index));
    }

    /** The apps on the home grid, by id, with their buttons. */
    private static Map<Integer, View> grid(Activity main) {
        // A LinkedHashMap keeps the slots in the order ibtn1 to ibtn12, which the tests compare as
        // ordered lists.
        Map<Integer, View> slots = new LinkedHashMap<>();
        for (int i = 1; i <= 12; i++) {
            // The twelve slot ids are resolved by name through getIdentifier. A name with no
            // matching id gives a null view, and getVisibility then throws.
            View button = main.findViewById(main.getResources().getIdentifier("ibtn" + i, "id", main.getPackageName()));
            // Only visible slots with a BuildinAppBean tag count, so the map holds as many apps as
            // the grid shows, not twelve.
            if (button.getVisibility() == View.VISIBLE && button.getTag() != null) {
                // The map is keyed by app id, so the tests pick a slot by the app it holds,
                // whatever its position.
                slots.put(((BuildinAppBean) button.getTag()).getAppId(), button);
            }
        }
        return slots;
    }

    private Intent nextStarted() {
        // Each call removes the intent it returns; it returns null once none are left.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The dialogs shown so far that hold a text starting with the string textId. */
    private static List<Dialog> dialogs(int textId) {
        // ShadowDialog.getShownDialogs keeps the dialogs from earlier starts in the same test, so
        // counting matches across two starts shows whether a notice came up again.
        List<Dialog> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The text is resolved in each dialog's own context and matched as a prefix by
            // hasText.
            if (hasText(dialog.getWindow().getDecorView(), dialog.getContext().getString(textId))) {
                found.add(dialog);
            }
        }
        return found;
    }

    private static Dialog awaitDialog(int textId) {
        CloudRule.await(() -> !dialogs(textId).isEmpty());
        // Matches are computed again after the wait, and the first shown match is returned.
        return dialogs(textId).get(0);
    }

    /** Lets the requests a screen started come back (nothing to wait for when they show nothing). */
    private static void settle() {
        // This polls until the clock passes a point 1.5 seconds ahead. It gives late requests time
        // to return when no visible event can be waited for.
        long end = System.currentTimeMillis() + 1500;
        CloudRule.await(() -> System.currentTimeMillis() > end);
    }

    /**
     * Opens "All" from the grid, taps the given apps in the editor (each moves to the other list;
     * apps it does not offer are skipped) and returns the new grid with "Done".
     */
    private void editGrid(MainActivity main, int... appIds) {
        // App 15 is "All", which starts the editor; its intent is kept so the result can be
        // delivered against it.
        CloudRule.click(grid(main).get(15));
        Intent edit = nextStarted();
        AppListActivity editor = Robolectric.buildActivity(AppListActivity.class, edit).setup().get();
        for (int appId : appIds) {
            // The labelled break leaves both grid loops once the app is tapped, so each requested
            // id is tapped at most once. Ids found in neither gvMine nor gvMore are skipped.
            tapping:
            for (int gridId : new int[]{R.id.gvMine, R.id.gvMore}) {
                GridView apps = editor.findViewById(gridId);
                for (int i = 0; i < apps.getAdapter().getCount(); i++) {
                    // The editor's adapters use app ids as item ids, which is why they can be
                    // compared with the requested id.
                    if (apps.getAdapter().getItemId(i) == appId) {
                        apps.performItemClick(null, i, appId);
                        break tapping;
                    }
                }
            }
        }
        // Taps "Done" in the toolbar, then hands the editor's result intent to the home screen
        // with RESULT_OK, whatever code the editor itself set.
        CloudRule.click(editor.findViewById(com.draradex.commonwidget.R.id.commonwidget_toolbar_right));
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    }

    private static boolean hasText(View view, String text) {
        // A text that starts with the resource string counts as a match, so texts that continue
        // past it still match. A TextView is tested before its children are searched.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void everyAppOfTheGridOpensItsScreen() {
        // LAN 1 is the setting under which apps 8 and 16 are offered, as the last test shows, so
        // all ten apps below are on the grid.
        SharedPrefUtil.putInt(app, SharedPreKey.LAN, 1);
        PlantSession.alice();
        MainActivity main = start();
        // The insertion order is the expected grid order. Apps 14 and 6 both lead to the scanner.
        Map<Integer, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put(1, PlantListActivity.class);
        screens.put(2, DeviceActivity.class);
        screens.put(3, WarningsActivity.class);
        screens.put(5, BluetoothScanAndConnectActivity.class);
        screens.put(14, ScanDataLoggerActivity.class);
        screens.put(6, ScanDataLoggerActivity.class);
        screens.put(12, OrderHomePageActivity.class);
        screens.put(8, SimCardRechargeActivity.class);
        screens.put(16, InsuranceActivity.class);
        screens.put(15, AppListActivity.class);
        Map<Integer, View> grid = grid(main);
        // Both sides are turned into ordered lists, so the grid must hold exactly these apps in
        // exactly this order.
        assertEquals(new ArrayList<>(screens.keySet()), new ArrayList<>(grid.keySet()));

        for (Map.Entry<Integer, View> slot : grid.entrySet()) {
            CloudRule.click(slot.getValue());
            Intent intent = nextStarted();
            Class<? extends Activity> screen = screens.get(slot.getKey());
            assertEquals("app " + slot.getKey(), screen.getName(), intent.getComponent().getClassName());
            // Each target screen is built from its intent and must still be open after setup.
            Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
            assertFalse("app " + slot.getKey(), opened.isFinishing());
        }
    }

    @Test
    public void touristIsSentToLoginOutsideTheTouristApps() {
        MainActivity main = start();
        // With no one signed in, no push alias is set.
        assertNull(JPushInterface.getAlias());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnLogin).getVisibility());

        Map<Integer, View> grid = grid(main);
        CloudRule.click(grid.get(1));
        // For a tourist, app 1 starts login while app 5 opens its own screen.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        CloudRule.click(grid.get(5));
        assertEquals(BluetoothScanAndConnectActivity.class.getName(), nextStarted().getComponent().getClassName());
        CloudRule.click(main.findViewById(R.id.lySearch));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The second and third tabs both send a tourist to login.
        tapTab(main, 1);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        tapTab(main, 2);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        CloudRule.click(main.findViewById(R.id.btnRegister));
        assertEquals(RegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void signedInPlusTabOffersANewPlantOrALoggerAndMineShowsTheAccount() {
        PlantSession.alice();
        MainActivity main = start();
        // btnLogin is absent from the signed-in layout, so findViewById returns null for it.
        assertNull(main.findViewById(R.id.btnLogin));
        assertNotNull(main.findViewById(R.id.tvTip));

        tapTab(main, 1);
        // The plus tab shows a HomeAddDialog under the tag "FragmentDialog". The test fetches it
        // again after the second tap rather than reusing the first instance.
        HomeAddDialog menu = (HomeAddDialog) main.getSupportFragmentManager().findFragmentByTag("FragmentDialog");
        CloudRule.click(menu.getView().findViewById(R.id.tvCreatePlant));
        Intent create = nextStarted();
        assertEquals(ScanDataLoggerActivity.class.getName(), create.getComponent().getClassName());
        // Creating a plant starts the scanner with the create-plant action in the "actionType"
        // extra.
        assertEquals(ScanDataLoggerActivity.ActionType.SCAN_TO_CREATE_PLANT, create.getSerializableExtra("actionType"));
        tapTab(main, 1);
        menu = (HomeAddDialog) main.getSupportFragmentManager().findFragmentByTag("FragmentDialog");
        CloudRule.click(menu.getView().findViewById(R.id.tvAddLogger));
        assertEquals(ChoosePlantWhenAddLoggerActivity.class.getName(), nextStarted().getComponent().getClassName());

        tapTab(main, 2);
        // The account tab adds a MineFragment under the tag "2".
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("2") instanceof MineFragment);
    }

    @Test
    public void gridEditorReturnsTheNewGridWhichStays() {
        PlantSession.alice();
        MainActivity main = start();
        // editGrid taps app 3, which leaves the grid, and app 7, which joins it.
        editGrid(main, 3, 7);
        // In the expected list, 3 is gone and 7 sits just before the "All" app 15.
        List<Integer> expected = Arrays.asList(1, 2, 5, 14, 6, 12, 7, 15);
        assertEquals(expected, new ArrayList<>(grid(main).keySet()));
        // A second start shows the same grid, so the edit was stored and not just drawn on the
        // first screen.
        assertEquals(expected, new ArrayList<>(grid(start()).keySet()));
    }

    @Test
    public void bannerShowsTheAdsOfTheLanguageAndATapOpensTheAd() {
        PlantSession.alice();
        MainActivity main = start();
        ViewPager english = (ViewPager) ((HomeBanner) main.findViewById(R.id.banner)).getChildAt(0);
        // Two ads load for the default language.
        CloudRule.await(() -> english.getAdapter() != null && english.getAdapter().getCount() == 2);
        PullToRefreshListView list = main.findViewById(R.id.lv);
        // The list is refreshed, and the test waits for the refresh to end before tapping the
        // banner.
        list.setRefreshing();
        CloudRule.await(() -> !list.isRefreshing());
        // The pager holds the first page and the next one, in that order.
        CloudRule.click(english.getChildAt(1));
        Intent ad = nextStarted();
        assertEquals(WebViewActivity.class.getName(), ad.getComponent().getClassName());
        // The expected url carries uid 2001 and company 1001 of the signed-in account as query
        // values.
        assertEquals("https://www.vendor.example/promo/storage?userId=2001&platformType=11&companyId=1001&fromApp=android",
                ad.getStringExtra("url"));

        // With LAN set to 1, a new home screen loads that language's two ads, and the first ad's
        // title extra is checked.
        SharedPrefUtil.putInt(app, SharedPreKey.LAN, 1);
        ViewPager chinese = (ViewPager) ((HomeBanner) start().findViewById(R.id.banner)).getChildAt(0);
        CloudRule.await(() -> chinese.getAdapter() != null && chinese.getAdapter().getCount() == 2);
        CloudRule.click(chinese.getChildAt(0));
        assertEquals("Summer maintenance offer", nextStarted().getStringExtra("title"));
    }

    @Test
    public void updateNoticeIsShownOnceAndOpensTheDownloadPage() {
        MainActivity main = start();
        // The update notice is found by its button text, with no one signed in.
        Dialog notice = awaitDialog(R.string.update_notice_now);
        // The title is formatted with version "3.1.0".
        assertTrue(hasText(notice.getWindow().getDecorView(), main.getString(R.string.update_notice_title, "3.1.0")));
        CloudRule.click(notice.findViewById(com.draradex.commonwidget.R.id.commonwidget_alert_positive));
        Intent download = nextStarted();
        // The download page is opened with an ACTION_VIEW intent on the page address, not with a
        // screen of the app.
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://www.vendor.example/download/android", download.getDataString());

        // After a second start and a settle, the count of matching dialogs over both starts must
        // still be one.
        start();
        settle();
        assertEquals(1, dialogs(R.string.update_notice_now).size());
    }

    @Test
    public void migrationAdviceIsShownOnceAndLeadsToABookedWindow() {
        PlantSession.alice();
        start();
        // The advice is awaited on the first start; the second start must not add another.
        Dialog advice = awaitDialog(R.string.migration_advice);
        start();
        settle();
        assertEquals(1, dialogs(R.string.migration_advice).size());

        // The dialog kept from the first start is tapped through to the notice, then the time
        // submission, then the success dialog.
        CloudRule.click(advice.findViewById(R.id.tvPositive));
        CloudRule.click(awaitDialog(R.string.migration_notice).findViewById(R.id.tvPositive));
        CloudRule.click(awaitDialog(R.string.migration_time_submit).findViewById(R.id.tvSubmit));
        Dialog booked = awaitDialog(R.string.migration_submit_success_title);
        // The only check on the booked message is that it contains "~".
        assertTrue(((TextView) booked.findViewById(R.id.tvMessage)).getText().toString().contains("~"));
    }

    @Test
    public void pushedAlertIsStoredAndItsNotificationOpensTheHomeScreen() {
        // The push serial comes with the sign-in; the home screen aims pushes at it.
        PlantSession.alice();
        start();
        // The alias and the single tag both come from the signed-in account's push serial.
        assertEquals("PSN-2001", JPushInterface.getAlias());
        assertEquals(java.util.Collections.singleton("PSN-2001"), JPushInterface.getTags());

        // The payload's uid matches the signed-in user.
        JPushInterface.deliverNotification(app, "{\"type\":7,\"uid\":2001,\"plantName\":\"Harbour Rooftop\","
                + "\"dataloggerSn\":\"1810010001\",\"createTime\":\"2024-05-01 08:30:00\"}");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted later, so the test waits until the manager holds at least
        // one.
        CloudRule.await(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Exactly one message row is stored in the database for the alert.
        assertEquals(1, DBHelper.getInstance(app).getRuntimeExceptionDao(BaseMsgBean.class).countOf());
    }

    @Test
    public void simRechargeAndInsuranceAreOfferedInChineseOnly() {
        PlantSession.alice();
        MainActivity english = start();
        // In the default language the editor does not offer 8 or 16, so editGrid skips both and
        // neither ends up on the grid.
        editGrid(english, 8, 16);
        assertFalse(grid(english).containsKey(8) || grid(english).containsKey(16));

        // The grid stays when the language changes; in Chinese both apps are offered.
        SharedPrefUtil.putInt(app, SharedPreKey.LAN, 1);
        MainActivity chinese = start();
        // Under LAN 1 the same edit adds both apps to the grid.
        editGrid(chinese, 8, 16);
        CloudRule.click(grid(chinese).get(8));
        SimCardRechargeActivity recharge = Robolectric.buildActivity(SimCardRechargeActivity.class, nextStarted()).setup().get();
        // The page's WebView is the first child of the webView container; its last loaded url
        // carries company 1001 and user 2001.
        WebView page = (WebView) ((ViewGroup) recharge.findViewById(R.id.webView)).getChildAt(0);
        assertEquals("https://www.portal.example/download/h5/recharge/#/appCharge?companyId=1001&userId=2001"
                + "&platformType=11&fromApp=android", shadowOf(page).getLastLoadedUrl());

        // LAN is changed to 2 while this screen stays open, so the language gate is checked when
        // the app is tapped, not when the grid was built.
        SharedPrefUtil.putInt(app, SharedPreKey.LAN, 2);
        CloudRule.click(grid(chinese).get(16));
        // The tap starts nothing and shows a toast instead.
        assertNull(nextStarted());
        assertEquals(app.getString(R.string.innerapphelper_15), CloudRule.latestToast());
    }
}
