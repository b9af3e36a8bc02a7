/*
 * Runs the local-mode path from a host activity with LoggerRule in place. Camera permission is
 * granted, the gate's start button opens the scanner, and the test joins the logger's access point
 * before decoding the logger's serial. The Wi-Fi screen this starts is confirmed through its
 * dialog, and its result is fed back to the scanner, which then starts the inverter control panel
 * with the serial as "sn". The helpers next and started come from ScanDataLoggerActivityTest, so
 * both test classes share the same way of following started screens.
 */
package com.draradex.solarmanpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.draradex.localmodelib.ui.InvertorCtrlPanelActivity;
import com.draradex.sensor.view.WifiActivity;
import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.FragmentHost;
import com.draradex.solarmanpro.LoggerRule;
import com.draradex.solarmanpro.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J22: the local-mode gate, from the app's start screen to the screen of the family the logger reports. */
@RunWith(RobolectricTestRunner.class)
public class LocalModeActivityTest {

    /**
     * JUnit applies the public rule around the test; "8306" is passed to LoggerRule as it stands.
     */
    @Rule
    public LoggerRule logger = new LoggerRule("8306");

    @Test
    public void scannedLoggerOnItsAccessPointOpensItsFamilysScreen() {
        // Permission is granted before any screen is built, so the scanner is created with camera
        // access already in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        LocalModeActivity.startFromLocalMode(host);
        LocalModeActivity gate = ScanDataLoggerActivityTest.next(host, LocalModeActivity.class);
        CloudRule.click(gate.findViewById(R.id.btnStart));
        ScanDataLoggerActivity scanner = ScanDataLoggerActivityTest.next(gate, ScanDataLoggerActivity.class);

        // The access point is joined before the code is decoded, so the scanner sees that network
        // when it handles the serial.
        LoggerRule.joinWifi("AP_1701613623");
        assertTrue(scanner.mQRCodeView.decode("1701613623"));
        // Idling the main looper runs what decode posted, after which the scanner has started the
        // Wi-Fi screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toWifi = ScanDataLoggerActivityTest.started(scanner);
        WifiActivity wifi = Robolectric.buildActivity(WifiActivity.class, toWifi).setup().get();
        wifi.findViewById(com.draradex.sensor.R.id.tvNext).performClick();
        // The positive button of the newest dialog confirms the step, and the test then waits for
        // the Wi-Fi screen to finish.
        ShadowDialog.getLatestDialog().findViewById(com.draradex.sensor.R.id.tvPositive).performClick();
        CloudRule.await(wifi::isFinishing);

        // The Wi-Fi result is handed to the scanner as the system would. The panel's intent is
        // then read from the application, not from the scanner.
        shadowOf(scanner).receiveResult(toWifi, shadowOf(wifi).getResultCode(), shadowOf(wifi).getResultIntent());
        Intent panel = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InvertorCtrlPanelActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals("1701613623", panel.getStringExtra("sn"));
    }
}
