/*
 * Tests looking a data logger up by serial: scanning or typing it opens the detail screen through
 * an ARouter route started from the application, not from the scanner. From there the tests open
 * its devices and location screens and feed a map result back by hand. serverDetail re-reads the
 * logger from the service to confirm changes were saved. One test runs with no login to check what
 * a tourist sees.
 */
package com.draradex.solarmanpro.activity;

import static com.draradex.solarmanpro.activity.ScanDataLoggerActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.FragmentHost;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.http.api.ServiceImpl.LoggerServiceImpl;
import com.draradex.solarmanpro.http.api.ServiceImpl.UserServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetScanDataLoggerDetailRet;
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

/** J17: looking a data logger up by its serial number, and the screens that follow. */
@RunWith(RobolectricTestRunner.class)
public class ScanDataLoggerDetailActivityTest {

    @Rule
    public CloudRule cloud = new CloudRule();

    private FragmentHost host;

    /**
     * Grants permissions and builds the host, but logs in only where a test calls logIn, so the
     * tourist test stays logged out.
     */
    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host = Robolectric.buildActivity(FragmentHost.class).setup().get();
    }

    private void logIn() {
        AtomicReference<LoginRetBean> login = new AtomicReference<>();
        UserServiceImpl.login("alice@sunrise.example", "Sunrise#2001", 2, host).subscribe(login::set);
        CloudRule.await(() -> login.get() != null);
    }

    /** The detail screen the ARouter route opened (started from the application). */
    private ScanDataLoggerDetailActivity routedDetail() {
        // The routed intent may take a moment; each poll takes the application's next started
        // activity until one is there.
        AtomicReference<Intent> routed = new AtomicReference<>();
        CloudRule.await(() -> {
            routed.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            return routed.get() != null;
        });
        // The route must lead to the detail screen before it is built.
        assertEquals(ScanDataLoggerDetailActivity.class.getName(), routed.get().getComponent().getClassName());
        return Robolectric.buildActivity(ScanDataLoggerDetailActivity.class, routed.get()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private GetScanDataLoggerDetailRet serverDetail(String sn) {
        AtomicReference<GetScanDataLoggerDetailRet> ret = new AtomicReference<>();
        // A direct service lookup of a serial, used to check what the screens saved.
        LoggerServiceImpl.getScanDataLoggerDetail(sn, host).subscribe(ret::set);
        CloudRule.await(() -> ret.get() != null);
        return ret.get();
    }

    @Test
    public void scannedLoggerShowsItsDataDevicesAndLocation() {
        logIn();
        ScanDataLoggerActivity.startByScanDataLoggerAction(host);
        ScanDataLoggerActivity scanner = next(host, ScanDataLoggerActivity.class);
        // The scanned text carries more after a comma; the detail screen shows only the serial
        // before it.
        assertTrue(scanner.mQRCodeView.decode("1810010001,12345678"));
        ScanDataLoggerDetailActivity detail = routedDetail();
        CloudRule.await(() -> "Harbour Rooftop".equals(text(detail, R.id.tvPlantName)));
        assertEquals("1810010001", text(detail, R.id.tvSn));
        assertEquals("12 Harbour Road, Siming, Xiamen", text(detail, R.id.tvloc));
        // The inverter count on the detail screen matches the three rows of the devices list
        // opened next.
        assertEquals("3", text(detail, R.id.tvInverter));

        CloudRule.click(detail.findViewById(R.id.lyInverter));
        ScanDataLoggerDevicesActivity devices = next(detail, ScanDataLoggerDevicesActivity.class);
        ListView list = ((PullToRefreshListView) devices.findViewById(R.id.lvDevice)).getRefreshableView();
        assertEquals(3, CloudRule.rows(list));

        // The plant's location: picked on the map, then saved; the logger moves with its plant.
        CloudRule.click(detail.findViewById(R.id.ivBtnloc));
        ScanDataLoggerLocActivity loc = next(detail, ScanDataLoggerLocActivity.class);
        CloudRule.click(loc.findViewById(R.id.lyMapAction));
        // Answers the map pick as the map screen would, with lat and lon as strings.
        shadowOf(loc).receiveResult(ScanDataLoggerActivityTest.started(loc), Activity.RESULT_OK,
                new Intent().putExtra("lat", "24.5").putExtra("lon", "118.1"));
        CloudRule.click(loc.findViewById(R.id.btnUpdate));
        // The location screen closes with RESULT_OK only after the update is saved.
        CloudRule.await(loc::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(loc).getResultCode());
        GetScanDataLoggerDetailRet after = serverDetail("1810010001");
        // The saved position shows up on the logger's own detail, since it follows its plant.
        assertEquals("24.5", after.getCollectorDetail().getDataloggerWapper().getLat());
        assertEquals("118.1", after.getCollectorDetail().getDataloggerWapper().getLon());
    }

    @Test
    public void touristTypedSerialOpensTheDetailWithoutLocationChange() {
        ScanDataLoggerActivity.startByScanDataLoggerAction(host);
        ScanDataLoggerActivity scanner = next(host, ScanDataLoggerActivity.class);
        CloudRule.click(scanner.findViewById(R.id.btn_manual));
        InputDataLoggerActivity input = next(scanner, InputDataLoggerActivity.class);
        input.etSn.setText("1899999999");
        // Without a login the unknown serial still gets the server's refusal.
        CloudRule.click(input.findViewById(R.id.btn));
        String unknown = input.getString(R.string.abshttpresponselistener_12);
        CloudRule.await(() -> unknown.equals(CloudRule.latestToast()));

        input.etSn.setText("1810010003");
        CloudRule.click(input.findViewById(R.id.btn));
        ScanDataLoggerDetailActivity detail = routedDetail();
        CloudRule.await(() -> "Riverside School".equals(text(detail, R.id.tvPlantName)));
        // A tourist sees the detail but no location row, so the position cannot be changed.
        assertEquals(View.GONE, detail.findViewById(R.id.lyLocation).getVisibility());
    }

    @Test
    public void loggerInNoPlantIsLocatedThenConnectedToAPlant() {
        logIn();
        // Logger 1810010004 starts in no plant; its server detail is what the locate-and-connect
        // screen is started with.
        GetScanDataLoggerDetailRet found = serverDetail("1810010004");
        ScanDataLoggerLocAndConActivity.startByScanLogger(host, found.getCollectorDetail());
        ScanDataLoggerLocAndConActivity step = next(host, ScanDataLoggerLocAndConActivity.class);
        // Finishing the location step leads on to the plant list on the same screen.
        CloudRule.click(step.findViewById(R.id.tvFinish));
        ScanDataLoggerActivityTest.clickPlant((PullToRefreshListView) step.findViewById(R.id.lv), "Riverside School");
        // Picking a plant connects the logger and closes the screen with RESULT_OK.
        CloudRule.await(step::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(step).getResultCode());
        assertEquals("Riverside School",
                serverDetail("1810010004").getCollectorDetail().getDataloggerWapper().getPlantName());
    }
}
