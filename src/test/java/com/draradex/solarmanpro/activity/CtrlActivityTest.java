/*
 * Runs the remote-control path end to end. It signs in, waits for CtrlDeviceListActivity to list
 * the account's loggers and opens CtrlActivity for the first one. It then sends one command picked
 * from a panel and one typed by hand. Login must finish before the device list is built, and the
 * phone joins the logger's access point before CtrlActivity is set up.
 */
package com.draradex.solarmanpro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.FragmentHost;
import com.draradex.solarmanpro.LoggerRule;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.http.api.ServiceImpl.UserServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.LoginRetBean;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Remote control: pick a logger of the account, then send commands to the device behind it. */
@RunWith(RobolectricTestRunner.class)
public class CtrlActivityTest {

    @Rule
    public CloudRule cloud = new CloudRule();

    @Rule
    public LoggerRule logger = new LoggerRule("830C");

    @Test
    public void sendsAPanelCommandAndATypedOneToTheLogger() {
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        final AtomicReference<LoginRetBean> login = new AtomicReference<>();
        // The login result arrives asynchronously; waiting for it lets the list screen below load
        // the account's loggers.
        UserServiceImpl.login("alice@sunrise.example", "Sunrise#2001", 2, host).subscribe(login::set);
        CloudRule.await(() -> login.get() != null);

        CtrlDeviceListActivity devices = Robolectric.buildActivity(CtrlDeviceListActivity.class).setup().get();
        final ListView list = devices.findViewById(R.id.lv);
        CloudRule.await(() -> list.getAdapter().getCount() > 0);
        String sn = ((Map<?, ?>) list.getAdapter().getItem(0)).get("sn").toString();
        list.performItemClick(null, 0, 0);
        // The phone is put on AP_ plus the chosen serial before CtrlActivity is built from the
        // intent the list started.
        LoggerRule.joinWifi("AP_" + sn);
        ActivityController<CtrlActivity> controller = Robolectric.buildActivity(CtrlActivity.class,
                shadowOf(devices).getNextStartedActivity()).setup();
        final CtrlActivity ctrl = controller.get();
        assertEquals(sn, ctrl.tvSn.getText().toString());
        CloudRule.await(() -> ctrl.keyboardLayout.getVisibility() == View.VISIBLE);

        // "Device type", the first command of the first panel; its reply comes in two pieces.
        logger.logger.splitReplies();
        GridView panel = (GridView) ((ViewGroup) ctrl.keyboardLayout.findViewById(R.id.lyViewpager)).getChildAt(0);
        panel.getAdapter().getView(0, null, panel).performClick();
        CloudRule.click(ctrl.keyboardLayout.findViewById(R.id.btnSend));
        // 830C is the family code this LoggerRule was created with, so seeing it means both pieces
        // were read as one reply.
        CloudRule.await(() -> "830C".contentEquals(ctrl.tvResult.getText()));

        CloudRule.click(ctrl.keyboardLayout.findViewById(R.id.btnCancel));
        ((EditText) ctrl.keyboardLayout.findViewById(R.id.et_chat)).setText("01,06,22,87,00,AE");
        CloudRule.click(ctrl.keyboardLayout.findViewById(R.id.btnSend));
        // The user looks at another app while the reply is on its way; it still goes into the log.
        controller.pause().resume();
        // Passes only when the write reached the logger and the log list holds two rows, even
        // though the activity was paused and resumed while the reply was pending.
        CloudRule.await(() -> logger.logger.holding(0x2287) == 0xAE && CloudRule.rows(ctrl.lv.getRefreshableView()) == 2);
    }
}
