package com.draradex.solarmanpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draradex.configlib.R;
import com.draradex.configlib.activity.SmartLinkFirstActivity;
import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.FragmentHost;
import com.draradex.solarmanpro.LoggerRule;
import com.draradex.solarmanpro.http.api.ServiceImpl.LoggerServiceImpl;
import com.draradex.solarmanpro.http.api.ServiceImpl.UserServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetLastFrameRetBean;
import com.draradex.solarmanpro.http.api.retBean.LoginRetBean;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.acra.ACRA;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;

/**
 * Configuring a logger's Wi-Fi in AP mode: the router input screen as ConfigHelper opens it, then
 * the configuring screen, against the stand-in logger (its Wi-Fi module takes the router over AT
 * commands) and the stand-in cloud (the logger reports there once it is on the router).
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {

    private static final String SN = "1810010001";
    /** A logger that has never reported to the cloud. */
    private static final String NEW_SN = "1810010005";

    @Rule
    public CloudRule cloud = new CloudRule();
    @Rule
    public LoggerRule logger = new LoggerRule("830C");

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The phone is on HomeNet and sees it and the logger's access point; scans are throttled, and
     * the app may use the location (which scans need).
     */
    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        logger.logger.reportTo(SN, cloud.server::frameFrom);
        LoggerRule.joinWifi("HomeNet");
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi.getConnectionInfo()).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setStartScanSucceeds(false);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -50, 2437),
                ShadowScanResult.newInstance("AP_" + SN, "ac:cf:23:a1:b2:c3", "[ESS]", -40, 2412),
                ShadowScanResult.newInstance("AP_" + NEW_SN, "ac:cf:23:a1:b2:c5", "[ESS]", -45, 2412)));
    }

    /** The router input screen with the extras ConfigHelper gives it. */
    private ConfigInputParamActivity inputScreen(String sn) {
        Intent intent = new Intent(app, ConfigInputParamActivity.class).putExtra("loggerSn", sn).putExtra("loggerWifiPwd", "")
                .putExtra("configEntrance", 3).putExtra("canSmartlink", true).putExtra("uid", "2001");
        return Robolectric.buildActivity(ConfigInputParamActivity.class, intent).setup().get();
    }

    /** The router input screen, the router and password typed, Next tapped. */
    private ConfigInputParamActivity input(String ssid, String pwd) {
        ConfigInputParamActivity activity = inputScreen(SN);
        if (ssid != null) {
            ((EditText) activity.findViewById(R.id.etSSID)).setText(ssid);
        }
        ((EditText) activity.findViewById(R.id.etPwd)).setText(pwd);
        CloudRule.click(activity.findViewById(R.id.btnNext));
        return activity;
    }

    /**
     * From the Configuration app, signed in: the logger's QR code scanned, ConfigHelper's checks, the router
     * input screen it opens with the password typed, Next, then the configuring screen.
     */
    private ConfigActivity configure(String pwd) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        AtomicReference<LoginRetBean> login = new AtomicReference<>();
        UserServiceImpl.login("alice@sunrise.example", "Sunrise#2001", 2, host).subscribe(login::set);
        CloudRule.await(() -> login.get() != null);
        ScanDataLoggerActivity.startByScanConfigAction(host);
        ScanDataLoggerActivity scanner = ScanDataLoggerActivityTest.next(host, ScanDataLoggerActivity.class);
        scanner.mQRCodeView.decode(SN);
        // The logger reported to the cloud minutes ago, so the app asks before configuring it again.
        CloudRule.await(() -> warning() != null);
        CloudRule.click(warning().findViewById(com.draradex.commonwidget.R.id.commonwidget_alert_positive));
        CloudRule.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        ConfigInputParamActivity input = Robolectric.buildActivity(ConfigInputParamActivity.class,
                ScanDataLoggerActivityTest.started(scanner)).setup().get();
        ((EditText) input.findViewById(R.id.etPwd)).setText(pwd);
        CloudRule.click(input.findViewById(R.id.btnNext));
        CloudRule.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ConfigActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ConfigActivity.class, next).setup().get();
    }

    private static final int ALERT_MESSAGE = com.draradex.commonwidget.R.id.commonwidget_alert_message;

    /** The alert dialog on screen, or null. */
    private static Dialog warning() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(ALERT_MESSAGE) != null ? dialog : null;
    }

    /** The drawable resource of the result icon, 0 while there is none. */
    private static int resultIcon(Activity activity) {
        Drawable icon = ((ImageView) activity.findViewById(R.id.ivResult)).getDrawable();
        return icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
    }

    @Test
    public void theLoggerGetsTheRouterAndTheCloudSeesItOnline() {
        final ConfigActivity config = configure("Sunrise2001");
        CloudRule.await(() -> resultIcon(config) == R.drawable.ic_config_success);
        assertEquals("HomeNet,WPA2PSK,AES,Sunrise2001", logger.logger.wifiRouter());
        assertEquals("\"HomeNet\"", ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID());
    }

    /** When the cloud last heard from the logger, as the app asks it. */
    private static String lastFrame(Activity host) {
        AtomicReference<GetLastFrameRetBean> frame = new AtomicReference<>();
        LoggerServiceImpl.getloggerLastFrame(SN, false, (com.draradex.basecomponent.activity.AbstractActivity) host).subscribe(frame::set);
        CloudRule.await(() -> frame.get() != null);
        return frame.get().getLastDate();
    }

    @Test
    public void aLoggerWhoseRepliesComeInTwoPiecesIsConfigured() {
        logger.logger.splitReplies();
        final ConfigActivity config = configure("Sunrise2001");
        CloudRule.await(() -> resultIcon(config) == R.drawable.ic_config_success);
        // The firmware answer, read whole, is what goes with the configuration report.
        assertEquals("HF-LPB100-1.0.5", ACRA.getErrorReporter().getCustomData("firmwareVersion"));
    }

    @Test
    public void aLoggerThatNeverReportedIsConfirmedByItsFirstReport() {
        // Once on the router it reports after 3 s, then only every 5 minutes.
        logger.logger.reportTo(NEW_SN, cloud.server::frameFrom);
        logger.logger.reportEvery(3, 300);
        ConfigInputParamActivity input = inputScreen(NEW_SN);
        ((EditText) input.findViewById(R.id.etPwd)).setText("Sunrise2001");
        CloudRule.click(input.findViewById(R.id.btnNext));
        CloudRule.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        final ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        CloudRule.await(() -> resultIcon(config) == R.drawable.ic_config_success);
    }

    @Test
    public void smartLinkFromTheRouterScreenEndsOnItsSuccessScreenWithTheLoggerOnline() {
        CloudRule.click(inputScreen(SN).findViewById(com.draradex.commonwidget.R.id.commonwidget_toolbar_right));
        SmartLinkFirstActivity first = Robolectric.buildActivity(SmartLinkFirstActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        String before = lastFrame(first);
        // The phone's network is the router; the user types its password and starts.
        assertEquals("HomeNet", ((EditText) first.findViewById(R.id.etSSID)).getText().toString());
        ((EditText) first.findViewById(R.id.etPwd)).setText("Sunrise2001");
        CloudRule.click(first.findViewById(R.id.btnStart));
        CloudRule.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(SmartLinkSuccessFinalActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("HomeNet,WPA2PSK,AES,Sunrise2001", logger.logger.wifiRouter());
        CloudRule.await(() -> !before.equals(lastFrame(first)));
    }

    @Test
    public void anEmptySsidAndAQuestionablePasswordAreRefusedOnce() {
        ConfigInputParamActivity empty = input("", "Sunrise2001");
        assertEquals(empty.getString(R.string.configlib_configinputrouterparamactivity_14), CloudRule.latestToast());

        // A password with a space or punctuation, or none on a secured router, is shown as a risk
        // the user must accept; going back to change it starts nothing.
        Object[][] cases = {{"Sun rise#1", R.string.configlib_config_dialog_45}, {"", R.string.configlib_configinputrouterparamactivity_13}};
        for (Object[] c : cases) {
            ConfigInputParamActivity activity = input(null, (String) c[0]);
            CloudRule.await(() -> warning() != null);
            String message = ((TextView) warning().findViewById(ALERT_MESSAGE)).getText().toString();
            assertTrue(message, message.contains("1." + activity.getString((Integer) c[1])) && !message.contains("2."));
            CloudRule.click(warning().findViewById(com.draradex.commonwidget.R.id.commonwidget_alert_negative));
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void afterAFailureRetryOffersSmartLink() {
        logger.logger.shutdown();
        final ConfigActivity config = configure("Sunrise2001");
        CloudRule.await(() -> resultIcon(config) == R.drawable.ic_config_failed);

        TextView why = (TextView) config.findViewById(R.id.tvResultTip2);
        ((Spanned) why.getText()).getSpans(0, why.length(), ClickableSpan.class)[0].onClick(why);
        CloudRule.await(() -> config.getSupportFragmentManager().findFragmentByTag("FragmentDialog") != null);
        DialogFragment tip = (DialogFragment) config.getSupportFragmentManager().findFragmentByTag("FragmentDialog");
        CloudRule.click(tip.getDialog().findViewById(R.id.configlib_tip_retry));
        // The phone is still on the logger's access point, so it is asked to switch back first;
        // declining goes on to the retry screen.
        CloudRule.await(() -> warning() != null);
        TextView title = (TextView) warning().findViewById(com.draradex.commonwidget.R.id.commonwidget_alert_title);
        assertTrue(title.getText().toString(), title.getText().toString().contains("AP_" + SN));
        CloudRule.click(warning().findViewById(com.draradex.commonwidget.R.id.commonwidget_alert_negative));

        assertEquals(SmartLinkReloadFinalActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(config.isFinishing());
    }
}
