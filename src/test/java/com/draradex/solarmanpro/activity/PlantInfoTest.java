/*
 * Robolectric tests of the plant information tab: each test logs in, opens plant 3001 on tab 1 and
 * edits fields through the screens those rows start. It then reads the plant back from the server
 * through PlantServiceImpl rather than trusting the screen. One test changes name, phone and time
 * zone. One saves cost and price with extra decimals and checks the rounded display. One feeds a
 * GPS fix and a phone time zone to the location edit and binds an owner by customer id. The
 * default time zone is saved per test and restored afterwards, because one test changes it.
 */
package com.draradex.solarmanpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetPlantInfoRetBean;

import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plant information (tab 1 of the plant's main screen): each edit changes the server's plant. */
@RunWith(RobolectricTestRunner.class)
public class PlantInfoTest {

    @Rule
    public CloudRule cloud = new CloudRule();

    /**
     * Read when JUnit creates the instance, once per test and before the test body runs. So it
     * holds the zone in force before any test changes it.
     */
    private final TimeZone phoneZone = TimeZone.getDefault();

    @After
    public void restorePhoneZone() {
        TimeZone.setDefault(phoneZone);
    }

    /**
     * Logs in, opens plant 3001 and switches to tab 1. The plant name appearing marks that the
     * info has loaded.
     */
    private static PlantMainActivity infoTab() {
        PlantSession.alice();
        PlantMainActivity main = PlantSession.openPlant(3001);
        CloudRule.click(main.tab.getTitleView(1));
        CloudRule.await(() -> "Harbour Rooftop".equals(((TextView) main.findViewById(R.id.tvPantName)).getText().toString()));
        return main;
    }

    /**
     * Reads plant 3001 straight from the server, so the assertions see what was saved and not what
     * the screen shows.
     */
    private static GetPlantInfoRetBean read(PlantMainActivity main) {
        AtomicReference<GetPlantInfoRetBean> ret = new AtomicReference<>();
        new PlantServiceImpl(main).getPlantDetail(3001).subscribe(ret::set);
        CloudRule.await(() -> ret.get() != null);
        return ret.get();
    }

    /**
     * Fills the single text field on the screen started from main and saves it. The screen
     * finishing marks the save as done.
     */
    private static void edit(PlantMainActivity main, String text) {
        SingleEditTextActivity edit = PlantSession.next(main, SingleEditTextActivity.class);
        edit.et1.setText(text);
        CloudRule.click(edit.findViewById(R.id.tvFinish));
        CloudRule.await(edit::isFinishing);
    }

    /**
     * Clicks an action in the latest popup window. The phone and location rows both open a popup,
     * and tvAction2 is the action that leads on to editing.
     */
    private static void popAction(int id) {
        CloudRule.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id));
    }

    @Test
    public void nameAndPhoneAndTimeZoneChangeOnTheServer() {
        PlantMainActivity main = infoTab();
        CloudRule.click(main.findViewById(R.id.lyPlantName));
        edit(main, "Harbour Rooftop East");
        CloudRule.click(main.findViewById(R.id.lyPhone));
        popAction(R.id.tvAction2);
        edit(main, "0592-5550199");

        CloudRule.click(main.findViewById(R.id.lyTimezone));
        TimeZoneActivity zones = PlantSession.next(main, TimeZoneActivity.class);
        ListView lv = zones.findViewById(R.id.lv);
        // The zone list fills after the screen opens and holds four zones. Item clicks before that
        // would land on an empty list.
        CloudRule.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
        // The plant's own zone (Beijing, the third) is refused; Berlin is saved.
        lv.performItemClick(null, 2, 0);
        assertEquals(zones.getString(R.string.time_zone_unchanged), CloudRule.latestToast());
        // Position 1 is Berlin. A zone that differs from the plant's own is saved and closes the
        // screen.
        lv.performItemClick(null, 1, 0);
        CloudRule.await(zones::isFinishing);

        GetPlantInfoRetBean plant = read(main);
        assertEquals("Harbour Rooftop East", plant.getPlant().getName());
        assertEquals("0592-5550199", plant.getPlant().getPhone());
        assertEquals("Europe/Berlin", plant.getTimezone());
    }

    @Test
    public void aCostAndPriceWithMoreDecimalsShowRounded() {
        PlantMainActivity main = infoTab();
        // Both values carry more decimals than shown. The cost is expected rounded to two places,
        // 1234.567 to 1234.57, and the price to four, 0.12345 to 0.1235.
        PlantSession.saveParams(main, params -> {
            ((TextView) params.findViewById(R.id.etPrice)).setText("0.12345");
            ((TextView) params.findViewById(R.id.etBuildCost)).setText("1234.567");
        });
        TextView cost = main.findViewById(R.id.tvBuildCost);
        CloudRule.await(() -> "1234.57CNY".equals(cost.getText().toString()));
        assertEquals("0.1235 CNY/kWh", ((TextView) main.findViewById(R.id.tvElecPrice)).getText().toString());
    }

    @Test
    public void locationFromTheHostAndTheOwnerByCidChangeOnTheServer() {
        PlantMainActivity main = infoTab();
        // Location comes from the host's location service: Robolectric's shadow gives it a fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager manager = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.52);
        fix.setLongitude(118.15);
        fix.setTime(System.currentTimeMillis());
        // The GPS provider is enabled before the fix is simulated, so the location request has an
        // enabled provider to answer from.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
        // The phone is at UTC-05:00: the server's zone with that offset becomes the plant's.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Bogota"));

        CloudRule.click(main.findViewById(R.id.lyPlantLocation));
        popAction(R.id.tvAction2);
        PlantLocationEditActivity edit = PlantSession.next(main, PlantLocationEditActivity.class);
        CloudRule.click(edit.findViewById(R.id.lyLocAction));
        // 24.52 degrees is 24 degrees and 0.52 × 60 = 31.2 minutes, so the latitude reads 24°31'
        // once the fix arrives.
        CloudRule.await(() -> edit.tvLat.getText().toString().startsWith("24°31'"));
        CloudRule.click(edit.findViewById(R.id.tvFinish));
        CloudRule.await(edit::isFinishing);

        CloudRule.click(main.findViewById(R.id.lyOwner));
        PlantOwnerRelationshipActivity owners = PlantSession.next(main, PlantOwnerRelationshipActivity.class);
        // Position 1 of the relationship list is the entry that leads on to the bind screen.
        owners.lv.performItemClick(null, 1, 1);
        PlantBindOwnerActivity bind = PlantSession.next(owners, PlantBindOwnerActivity.class);
        CloudRule.click(bind.findViewById(com.draradex.commonwidget.R.id.commonwidget_toolbar_right));
        // Submitting with no customer id is refused with a toast, and the screen stays open until
        // an id is typed.
        assertEquals(bind.getString(R.string.plant_bind_owner_need_cid), CloudRule.latestToast());
        ((TextView) bind.findViewById(R.id.etCid)).setText("2002");
        CloudRule.click(bind.findViewById(com.draradex.commonwidget.R.id.commonwidget_toolbar_right));
        CloudRule.await(bind::isFinishing);

        GetPlantInfoRetBean plant = read(main);
        assertEquals(24.52, plant.getPlant().getLat(), 1e-6);
        assertEquals(118.15, plant.getPlant().getLon(), 1e-6);
        assertEquals("Bob Li", plant.getUserEntity().getNickName());
        assertEquals(1, plant.getUserEntity().getBindRelation());
        // The rectangle text in the plant detail is expected to hold the new longitude 118.15.
        assertTrue(plant.getPlantDetail().getRectangle().contains("118.15"));
        assertEquals("America/Bogota", plant.getTimezone());
    }
}
