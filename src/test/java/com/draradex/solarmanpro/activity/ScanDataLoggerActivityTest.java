/*
 * Tests adding a data logger to a plant, by decoding a scanned code or typing a serial, while
 * logged in as Alice. The helpers take the screens each activity started, skipping implicit
 * intents, and build them with Robolectric. Results are checked against the plant service's list
 * of the plant's loggers. The last test drives the camera permission refusal through the
 * permission fragment by hand. started, next and clickPlant are shared with the detail tests.
 */
package com.draradex.solarmanpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.FragmentHost;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.ServiceImpl.UserServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetLoggerOfPlantRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantInfoRetBean;
import com.draradex.solarmanpro.http.api.retBean.LoginRetBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J16: adding a data logger to a plant by scanning or typing its serial number. */
@RunWith(RobolectricTestRunner.class)
public class ScanDataLoggerActivityTest {

    @Rule
    public CloudRule cloud = new CloudRule();

    private FragmentHost host;

    /**
     * Permissions are granted before each test so the scanner opens without asking; only the
     * refusal test withdraws the camera.
     */
    @Before
    public void logIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The host activity is both the context for service calls and the screen the scanner is
        // started from.
        host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        AtomicReference<LoginRetBean> login = new AtomicReference<>();
        UserServiceImpl.login("alice@sunrise.example", "Sunrise#2001", 2, host).subscribe(login::set);
        CloudRule.await(() -> login.get() != null);
    }

    /** The next screen the activity started (system permission requests skipped). */
    static Intent started(Activity from) {
        // Intents without a component, such as system permission requests, are skipped; null comes
        // back once nothing named is left.
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    /** The next screen the activity started, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = started(from);
        // Fails fast if the next named screen is another class, rather than building the wrong
        // activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the row of the plant with this name, once the list holds all three of alice's plants. */
    static void clickPlant(PullToRefreshListView lv, String name) {
        ListView plants = lv.getRefreshableView();
        // Waits until all three rows have loaded; reading earlier could miss the plant.
        CloudRule.await(() -> CloudRule.rows(plants) == 3);
        for (int i = 0; i < 3; i++) {
            // The adapter's item at i + 1 matches data row i: position 0 is the list's header,
            // while clickRow counts data rows only.
            if (name.equals(((GetPlantInfoRetBean.PlantEntity) plants.getItemAtPosition(i + 1)).getName())) {
                CloudRule.clickRow(plants, i);
                return;
            }
        }
        // Reached when none of the three rows carries the name.
        throw new AssertionError("no plant " + name);
    }

    private boolean plantHasLogger(long plantId, String sn) {
        AtomicReference<GetLoggerOfPlantRetBean> loggers = new AtomicReference<>();
        // Asks the server for the plant's loggers; the list's serials are compared as text.
        new PlantServiceImpl(host).getLoggersOfPlant(plantId, 1).subscribe(loggers::set);
        CloudRule.await(() -> loggers.get() != null);
        for (GetLoggerOfPlantRetBean.DataloggerCenterWapperEntity l : loggers.get().getDataloggerCenterWapper()) {
            if (sn.equals(l.getDataloggerSn())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the scanner as the add-device entry does for this plant and builds the started
     * screen.
     */
    private ScanDataLoggerActivity scannerForPlant(long plantId) {
        ScanDataLoggerActivity.startAddDevicePlant(host, plantId);
        return next(host, ScanDataLoggerActivity.class);
    }

    @Test
    public void scannedLoggerIsAddedToThePlant() {
        ScanDataLoggerActivity scanner = scannerForPlant(3001);
        // decode returning true means the scanner took the code; the logger then joins plant 3001
        // and the scanner closes.
        assertTrue(scanner.mQRCodeView.decode("SN:1810010004"));
        CloudRule.await(scanner::isFinishing);
        assertEquals(scanner.getString(R.string.adddevicescanfrag_6), CloudRule.latestToast());
        assertTrue(plantHasLogger(3001, "1810010004"));
    }

    @Test
    public void typedLoggerIsAddedToThePlantChosenFirst() {
        ChoosePlantWhenAddLoggerActivity chooser = Robolectric.buildActivity(ChoosePlantWhenAddLoggerActivity.class).setup().get();
        clickPlant((PullToRefreshListView) chooser.findViewById(R.id.lv), "Hillside Farm");
        ScanDataLoggerActivity scanner = next(chooser, ScanDataLoggerActivity.class);
        // Hillside Farm is plant 3002, which the chooser hands to the scanner as the "plantId"
        // extra.
        assertEquals(3002, scanner.getIntent().getLongExtra("plantId", 0));

        CloudRule.click(scanner.findViewById(R.id.btn_manual));
        InputDataLoggerActivity input = next(scanner, InputDataLoggerActivity.class);
        // The barcode help screen only has to open; the typed serial is then sent from the same
        // input screen.
        CloudRule.click(input.findViewById(R.id.tvTip_));
        next(input, FindBarcodeActivity.class);
        input.etSn.setText("1810010005");
        CloudRule.click(input.findViewById(R.id.btn));
        CloudRule.await(input::isFinishing);
        // Adding a typed serial closes both the input screen and the scanner, but leaves the plant
        // chooser open.
        assertTrue(scanner.isFinishing());
        assertFalse(chooser.isFinishing());
        assertTrue(plantHasLogger(3002, "1810010005"));
    }

    @Test
    public void unknownOrEmptySerialIsRefusedAndScanningGoesOn() {
        ScanDataLoggerActivity scanner = scannerForPlant(3001);
        // An unknown serial is accepted by the decoder but refused by the server, whose message
        // shows as a toast.
        assertTrue(scanner.mQRCodeView.decode("1899999999"));
        String unknown = scanner.getString(R.string.abshttpresponselistener_12);
        CloudRule.await(() -> unknown.equals(CloudRule.latestToast()));
        String empty = scanner.getString(R.string.abshttpresponselistener_9);
        // Scanning was armed again: the next code is read.
        CloudRule.await(() -> scanner.mQRCodeView.decode("QR-code"));
        CloudRule.await(() -> empty.equals(CloudRule.latestToast()));
        assertFalse(scanner.isFinishing());
        // Nothing was added for the refused serial.
        assertFalse(plantHasLogger(3001, "1899999999"));

        CloudRule.click(scanner.findViewById(R.id.btn_manual));
        InputDataLoggerActivity input = next(scanner, InputDataLoggerActivity.class);
        // Submitting with no serial typed is refused on the spot, and the screen stays open.
        CloudRule.click(input.findViewById(R.id.btn));
        assertEquals(input.getString(R.string.configutil_2), CloudRule.latestToast());
        assertFalse(input.isFinishing());
    }

    /** The system's answer to the scanner's permission request: camera refused, storage granted. */
    private static void refuseCamera(ScanDataLoggerActivity scanner) {
        // The permission request runs through the fragment tagged "RxPermissions", so its answer
        // is delivered there directly.
        Fragment asker = scanner.getSupportFragmentManager().findFragmentByTag("RxPermissions");
        asker.onRequestPermissionsResult(42, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Runs what the answer posted on the main looper, such as the alert or the toast, before
        // the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusedCameraIsAskedForOnceMoreThenTheScannerCloses() {
        // The camera is denied and a rationale is due, so the first refusal brings up an
        // explaining alert rather than closing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        ScanDataLoggerActivity scanner = scannerForPlant(3001);
        refuseCamera(scanner);
        // Confirming the alert asks for the camera again, and the second refusal below is answered
        // the same way.
        CloudRule.click(ShadowDialog.getLatestDialog().findViewById(R.id.commonwidget_alert_positive));
        refuseCamera(scanner);
        assertEquals(scanner.getString(R.string.scandevicefragment_7), CloudRule.latestToast());
        assertTrue(scanner.isFinishing());
        // Once closed, the scanner no longer accepts codes.
        assertFalse(scanner.mQRCodeView.decode("1810010004"));
    }
}
