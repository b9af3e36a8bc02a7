/*
 * Tests a plant's Devices tab inside PlantMainActivity against the test cloud. Helpers click the
 * tab or a kind button, then wait for the expected row count with a view only that kind's row
 * layout has. This is needed because the count alone can match stale rows of the previous kind.
 * One test checks inverter, logger, meter and weather-station rows and the screen each opens. The
 * other deletes an inverter and a logger from their detail screens, restores both from the recycle
 * bin and sees them back in their lists.
 */
package com.draradex.solarmanpro.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.TextView;

import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.AmmeterDetailActivity;
import com.draradex.solarmanpro.activity.CollectorDetailActivity;
import com.draradex.solarmanpro.activity.InverterDetailNewActivity;
import com.draradex.solarmanpro.activity.PlantMainActivity;
import com.draradex.solarmanpro.activity.PlantSession;
import com.draradex.solarmanpro.activity.WeatherStationDetailActivity;
import com.draradex.solarmanpro.bean.GridPopEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.linearlistview.LinearListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A plant's Devices tab: the rows it draws for each kind of device, and its recycle bin. */
@RunWith(RobolectricTestRunner.class)
public class PlantDevicesFragTest {

    @Rule
    public CloudRule cloud = new CloudRule();

    /** Opens the Devices tab and waits for the plant's inverter rows, the kind it shows first. */
    private static LinearListView devicesTab(PlantMainActivity main, int inverters) {
        CloudRule.click(((CommonTabLayout) main.findViewById(R.id.tab)).getTitleView(2));
        LinearListView lv = main.findViewById(R.id.lv);
        awaitRows(lv, inverters, R.id.tvCurPower);
        return lv;
    }

    /** Waits for that many rows of one kind (rows with this view). */
    private static void awaitRows(LinearListView lv, int rows, int rowView) {
        // An empty list has no first child to probe, so zero rows passes on the count alone.
        // Otherwise the rowView check stops stale rows from satisfying the wait, for example two
        // inverter rows while two recycle-bin rows are awaited.
        CloudRule.await(() -> lv.getChildCount() == rows && (rows == 0 || lv.getChildAt(0).findViewById(rowView) != null));
    }

    /** Chooses a kind of device and waits for its rows. */
    private static void show(PlantMainActivity main, LinearListView lv, int button, int rows, int rowView) {
        CloudRule.click(main.findViewById(button));
        awaitRows(lv, rows, rowView);
    }

    private static String text(LinearListView lv, int row, int id) {
        return ((TextView) lv.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void eachKindOfDeviceIsARowThatOpensItsScreen() {
        PlantSession.alice();
        PlantMainActivity main = PlantSession.openPlant(3001);
        // Plant 3001 has two inverter rows. Row 1 is the second inverter, and its click must start
        // the inverter screen with device id 4002.
        LinearListView lv = devicesTab(main, 2);
        assertEquals("Inverter West", text(lv, 1, R.id.tvName));
        assertEquals("2101000102", text(lv, 1, R.id.tvId));
        CloudRule.click(lv.getChildAt(1));
        assertEquals("4002", PlantSession.next(main, InverterDetailNewActivity.class).getIntent().getStringExtra("deviceId"));

        show(main, lv, R.id.rbtn_2, 1, R.id.tvAllNum);
        assertEquals("Roof logger", text(lv, 0, R.id.tvName));
        // The logger's devices: two inverters and the meter, none alarming or offline.
        assertEquals("3", text(lv, 0, R.id.tvAllNum));
        CloudRule.click(lv.getChildAt(0));
        assertEquals("1810010001", PlantSession.next(main, CollectorDetailActivity.class).getIntent().getStringExtra("deviceSn"));

        show(main, lv, R.id.rbtn_4, 1, R.id.tvStatus);
        assertEquals(main.getString(R.string.plant_ammeter_lv_item_layout_2), text(lv, 0, R.id.tvStatus));
        CloudRule.click(lv.getChildAt(0));
        PlantSession.next(main, AmmeterDetailActivity.class);

        // A second plant is opened in the same session. It has one inverter row, and its weather
        // station row is recognised by the irradiance view.
        PlantMainActivity farm = PlantSession.openPlant(3002);
        LinearListView farmLv = devicesTab(farm, 1);
        show(farm, farmLv, R.id.rbtnWeatherStation, 1, R.id.tvIrradiance);
        assertEquals("3201000201", text(farmLv, 0, R.id.tvSN));
        CloudRule.click(farmLv.getChildAt(0));
        PlantSession.next(farm, WeatherStationDetailActivity.class);
    }

    /** Waits for a text the detail screen shows once loaded, opens its "more" menu and taps Delete. */
    private static void delete(android.app.Activity detail, int loadedId, String loaded, int moreId) {
        CloudRule.await(() -> loaded.equals(((TextView) detail.findViewById(loadedId)).getText().toString()));
        CloudRule.click(detail.findViewById(moreId));
        GridView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (detail.getString(R.string.popupwindow_invert_edit_2).equals(((GridPopEntity) grid.getAdapter().getItem(i)).getText())) {
                grid.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no Delete entry");
    }

    private static void recoverRow(PlantMainActivity main, LinearListView lv, int row) {
        // A recycle-bin row opens a popup when clicked, and the recover control in that popup
        // restores the device.
        CloudRule.click(lv.getChildAt(row));
        CloudRule.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvRecover));
    }

    @Test
    public void anInverterAndALoggerDeletedFromTheirScreensAreRestoredFromTheRecycleBin() {
        PlantSession.alice();
        PlantMainActivity main = PlantSession.openPlant(3001);
        LinearListView lv = devicesTab(main, 2);
        CloudRule.click(lv.getChildAt(0));
        InverterDetailNewActivity inverter = PlantSession.next(main, InverterDetailNewActivity.class);
        delete(inverter, R.id.tv_sn, "2101000101", R.id.btn_more);
        // The inverter screen finishes after the delete, so this wait puts the deletion before the
        // logger step.
        CloudRule.await(inverter::isFinishing);

        show(main, lv, R.id.rbtn_2, 1, R.id.tvAllNum);
        CloudRule.click(lv.getChildAt(0));
        CollectorDetailActivity logger = PlantSession.next(main, CollectorDetailActivity.class);
        delete(logger, R.id.tvType, com.draradex.solarmanpro.util.DeviceUtil.getCollectorTypeStrByType(1), R.id.btnMore);
        // The logger delete asks for confirmation in a dialog, while the inverter delete here does
        // not, so only this step clicks the positive button.
        CloudRule.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.draradex.commonwidget.R.id.commonwidget_alert_positive));
        CloudRule.await(logger::isFinishing);

        // Newest first: the logger (with the devices still under it), then the inverter.
        show(main, lv, R.id.rbtn_3, 2, R.id.tvDelTime);
        assertEquals(main.getString(R.string.plantdevicesfrag_7), text(lv, 0, R.id.tvName));
        assertEquals("1810010001", text(lv, 0, R.id.tvModel));
        assertEquals(main.getString(R.string.plantdevicesfrag_8), text(lv, 1, R.id.tvName));
        // Row 0 is the logger and row 1 the inverter. Recovering row 1 first leaves the logger at
        // row 0, so both indexes stay valid as the list shrinks from 2 to 1 to 0.
        recoverRow(main, lv, 1);
        CloudRule.await(() -> lv.getChildCount() == 1);
        recoverRow(main, lv, 0);
        CloudRule.await(() -> lv.getChildCount() == 0);

        // After both restores the inverter list again has two rows and the logger list one, the
        // same counts seen before the deletes.
        show(main, lv, R.id.rbtn_1, 2, R.id.tvCurPower);
        show(main, lv, R.id.rbtn_2, 1, R.id.tvAllNum);
    }
}
