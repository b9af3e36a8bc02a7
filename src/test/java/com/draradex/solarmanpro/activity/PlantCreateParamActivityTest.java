/*
 * Exercises plant creation against CloudRule. form() stores a logger serial in the shared
 * preference and builds PlantCreateParamActivity with capacity, address and name filled; create()
 * taps the toolbar's right action. One test follows a new plant from the form to its main screen
 * and to the plant list, then tries the same logger again. The other sends a longitude just west
 * of Greenwich through the map result and the coordinate picker.
 */
package com.draradex.solarmanpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.constant.SharedPreKey;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlantCreateParamActivityTest {

    @Rule
    public CloudRule cloud = new CloudRule();

    /** The scan screen's path: the checked serial is in the preference, then the form opens. */
    private PlantCreateParamActivity form(String sn, String name) {
        // This first instance serves only as a Context for writing the serial. The form is then
        // built a second time, so the instance the test uses is created after the serial is
        // stored.
        PlantCreateParamActivity form = Robolectric.buildActivity(PlantCreateParamActivity.class).setup().get();
        SharedPrefUtil.putString(form, SharedPreKey.DATAlOGGER_SN, sn);
        form = Robolectric.buildActivity(PlantCreateParamActivity.class).setup().get();
        form.etCapacity.setText("6.2");
        form.et1.setText("8 Lake Road, Xiamen");
        ((android.widget.EditText) form.findViewById(R.id.etName)).setText(name);
        return form;
    }

    private static void create(PlantCreateParamActivity form) {
        CloudRule.click(form.toolbar.findViewById(com.draradex.commonwidget.R.id.commonwidget_toolbar_right));
    }

    @Test
    public void aPlantCreatedWithTheScannedLoggerOpensAndShowsInTheList() {
        PlantSession.alice();
        PlantCreateParamActivity empty = form("1810010004", "");
        create(empty);
        // An empty name is refused with a toast, and no activity is started.
        assertEquals(empty.getString(R.string.plant_create_need_name), CloudRule.latestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());

        // A logger that has sent no data yet: the new plant has none either.
        PlantCreateParamActivity form = form("1810010005", "Lakeside Barn");
        form.etDirectionAngle.setText("165");
        form.etDipAngle.setText("12");
        create(form);
        // Creation waits on the server, so the test waits for the form to finish before reading
        // the intent it started.
        CloudRule.await(form::isFinishing);
        Intent opened = shadowOf(form).getNextStartedActivity();
        assertEquals(PlantMainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("isCreated", false));

        // Its overview gets past the update time, and its information shows the angles given.
        PlantMainActivity main = Robolectric.buildActivity(PlantMainActivity.class, opened).setup().get();
        // The update status switching to plantrtdatafrag_1 is taken as the sign that the overview
        // has loaded.
        CloudRule.await(() -> main.getString(R.string.plantrtdatafrag_1).equals(main.tvUpdateStatus.getText().toString()));
        // Tab 1 is where the azimuth and dip entered on the form are shown.
        CloudRule.click(main.tab.getTitleView(1));
        TextView azimuth = main.findViewById(R.id.tvAzimuth);
        CloudRule.await(() -> "165°".equals(azimuth.getText().toString()));
        assertEquals("12°", ((TextView) main.findViewById(R.id.tvDip)).getText().toString());

        PlantListActivity list = Robolectric.buildActivity(PlantListActivity.class).setup().get();
        ListView lv = list.lv.getRefreshableView();
        // The list loads asynchronously; waiting for four rows ensures the new plant is among them
        // before the names are checked.
        CloudRule.await(() -> CloudRule.rows(lv) == 4);
        assertTrue(Arrays.asList(PlantSession.names(lv)).contains("Lakeside Barn"));
        // The new plant's logger is offline, so it counts as offline.
        assertEquals("Offline (1)", list.tvItem4.getText().toString());

        // The same logger cannot start a second plant: the server's "already bound" answer shows.
        PlantCreateParamActivity again = form("1810010005", "Second Barn");
        create(again);
        String bound = again.getString(R.string.abshttpresponselistener_13);
        // The server's refusal arrives later, so the toast is awaited, and the form must still be
        // open afterwards.
        CloudRule.await(() -> bound.equals(CloudRule.latestToast()));
        assertTrue(!again.isFinishing());
    }

    @Test
    public void aLongitudeJustWestOfGreenwichKeepsItsSignThroughThePicker() {
        PlantSession.alice();
        PlantCreateParamActivity form = form("1810010005", "Thames Barn");
        // Tapping the map action starts the picker. Its result is fed back by hand with lat 51.5
        // and lon -0.5.
        CloudRule.click(form.findViewById(R.id.lyMapAction));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("lat", "51.5").putExtra("lon", "-0.5"));
        // -0.5 is 0 degrees and 0.5 × 60 = 30 minutes, 0 seconds. Because the degree part is 0,
        // the minus sign has to come from the value as a whole.
        assertEquals("-0°30'0\"", form.tvLon.getText().toString());
        // The place's forecast loads first, behind a progress dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        CloudRule.await(() -> !loading.isShowing());
        CloudRule.click(form.tvLon);
        // Confirming the picker without changes must write back the same text, sign included.
        CloudRule.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        assertEquals("-0°30'0\"", form.tvLon.getText().toString());
    }
}
