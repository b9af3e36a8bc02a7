/*
 * Drives the Bluetooth scan screen and the screens it opens under Robolectric, against a
 * BlePeripheral that each test starts and stores in logger. scanAndTapFirst opens the scan screen
 * through ARouter, waits for exactly one listed device, taps it the given number of times and
 * waits until an activity has been started. connectAndRead takes that intent, checks that it
 * targets the control screen, builds the screen and waits for the normal status. The tests then
 * check what the control screen reads, writes and reads back, and which screen a failed or
 * repeated tap opens.
 */
package com.draradex.component.bluetooth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.component.bluetooth.R;
import com.draradex.logger.BlePeripheral;
import com.draradex.solarmanpro.CloudRule;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BluetoothScanAndConnectActivityTest {

    private BlePeripheral logger;

    @Before
    public void phoneWithBluetoothOn() {
        // Before each test the shadow adapter reports Bluetooth on and coarse location is granted,
        // so the scan screen starts with both in place.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void shutdown() {
        // Runs after every test, failed ones included, so each test must assign logger before
        // anything in it can throw.
        logger.shutdown();
    }

    /** Opens the scan screen the way the Bluetooth app tile does, and taps the first logger (taps times). */
    private BluetoothScanAndConnectActivity scanAndTapFirst(int taps) {
        Application app = RuntimeEnvironment.getApplication();
        // Under Robolectric the navigation only records the intent; it is taken from the shadow
        // application below and built into a real activity.
        ARouter.getInstance().build("/com/draradex/component/bluetooth/activity/BluetoothScanAndConnectActivity")
                .withLong("uid", 2001).navigation();
        Intent open = shadowOf(app).getNextStartedActivity();
        BluetoothScanAndConnectActivity scan = Robolectric.buildActivity(BluetoothScanAndConnectActivity.class, open).setup().get();
        // The wait ends once exactly one device is listed; with taps of 2 that same row is clicked
        // twice in a row.
        CloudRule.await(() -> scan.lvDeviceList.getCount() == 1);
        assertTrue(scan.lvDeviceList.getItemAtPosition(0).toString().startsWith(logger.name()));
        for (int i = 0; i < taps; i++) {
            scan.lvDeviceList.performItemClick(null, 0, 0);
        }
        // peek leaves the intent queued, so callers can still take it with getNextStartedActivity.
        CloudRule.await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        return scan;
    }

    private BluetoothMasterControlActivity connectAndRead() {
        Intent next = shadowOf(scanAndTapFirst(1)).getNextStartedActivity();
        assertEquals(BluetoothMasterControlActivity.class.getName(), next.getComponent().getClassName());
        BluetoothMasterControlActivity control = Robolectric.buildActivity(BluetoothMasterControlActivity.class, next).setup().get();
        String normal = control.getString(R.string.bluetooth_status_normal);
        // getText returns a CharSequence, hence contentEquals; the wait ends when the status shows
        // the normal string.
        CloudRule.await(() -> normal.contentEquals(control.tvStatus.getText()));
        return control;
    }

    @Test
    public void scannedLoggerConnectsAndItsControlScreenReadsItThroughV5Frames() {
        logger = BlePeripheral.start("1701613623", "830C");
        BluetoothMasterControlActivity control = connectAndRead();
        assertEquals("SN: 1701613623", control.tvSn.getText().toString());
        // Rows: firmware (AT+VER), ..., device code (holding register 0 over Modbus).
        assertEquals("HF-LPB100-1.0.5", infoValue(control, 0));
        assertEquals("830C", infoValue(control, 4));
    }

    @Test
    public void customModbusCommandReachesTheDevice() {
        logger = BlePeripheral.start("1701613623", "830C");
        BluetoothMasterControlActivity control = connectAndRead();
        // Switches to custom mode, opens the popup, picks its second entry and types a function 06
        // write of 0x2A to register 0x2111.
        CloudRule.click(control.findViewById(R.id.rbCustom));
        CloudRule.click(control.lyPop);
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
        control.etCommand.setText("01 06 21 11 00 2A");
        CloudRule.click(control.tvNext);
        CloudRule.await(() -> ShadowDialog.getLatestDialog() != null);
        // The write reached the peripheral: its holding register 0x2111 now holds 0x2A, which is
        // 42.
        assertEquals(0x2A, logger.dataLogger().holding(0x2111));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.commonwidget_alert_message);
        // A function 06 reply echoes the request, so the dialog message starts with the same six
        // bytes.
        assertTrue(message.getText().toString().startsWith("01 06 21 11 00 2A"));
    }

    @Test
    public void theApnAndBaudRateSetAreReadBack() {
        logger = BlePeripheral.start("1701613623", "830C");
        BluetoothMasterControlActivity control = connectAndRead();
        CloudRule.click(control.findViewById(R.id.rbSetApn));
        control.etApn.setText("cmnet");
        CloudRule.click(control.btnOk);
        // shownToastCount counts from the start of the test, so 1 follows the APN write and 2 the
        // baud write.
        CloudRule.await(() -> ShadowToast.shownToastCount() == 1);
        CloudRule.click(control.findViewById(R.id.rbSetBaud));
        control.lvBaud.performItemClick(null, 6, 6);
        CloudRule.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(control.getString(R.string.bluetooth_setting_done), CloudRule.latestToast());

        CloudRule.click(control.findViewById(R.id.rbRead));
        // Refreshing the info list reads again; the wait needs both the APN row and the baud row,
        // which for the baud picked at row 6 should read 115200,8,1,NONE,NFC.
        control.lvInfo.setRefreshing();
        CloudRule.await(() -> "cmnet".equals(infoValue(control, 2)) && "115200,8,1,NONE,NFC".equals(infoValue(control, 3)));
    }

    @Test
    public void failedConnectionOpensTheFailureScreen() {
        // The peripheral cannot be reached, so the tap must lead to the failure screen instead.
        logger = BlePeripheral.unreachable("1701613624");
        Intent next = shadowOf(scanAndTapFirst(1)).getNextStartedActivity();
        assertEquals(BluetoothConnectFailedActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSecondTapWhileConnectingStillOpensTheControlScreen() {
        logger = BlePeripheral.start("1701613623", "830C");
        // Two taps in a row still end on the control screen.
        Intent next = shadowOf(scanAndTapFirst(2)).getNextStartedActivity();
        assertEquals(BluetoothMasterControlActivity.class.getName(), next.getComponent().getClassName());
    }

    @SuppressWarnings("unchecked")
    private static String infoValue(BluetoothMasterControlActivity control, int row) {
        // Rows are counted from the first info row; the + 1 skips position 0 of the refreshable
        // list.
        return ((Map<String, String>) control.lvInfo.getRefreshableView().getItemAtPosition(row + 1)).get("value");
    }
}
