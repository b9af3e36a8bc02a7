/*
 * Drives the inverter control panel under Robolectric against the LoggerRule logger. Each test
 * opens the panel through its ARouter path, takes the intent that navigation started and builds
 * the activity from it. The tests check three things: key-data settings open only after the panel
 * password; the password dialog is dropped when the activity is recreated and can be shown again;
 * and a command typed in the self-defined tab gets the logger's reply.
 */
package com.draradex.localmodelib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.localmodelib.R;
import com.draradex.localmodelib.fragment.SelfDefineFragment;
import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.LoggerRule;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InvertorCtrlPanelActivityTest {

    @Rule
    public LoggerRule logger = new LoggerRule("8306");

    /** The panel as the local-mode gate opens it: the ARouter path with the logger SN. */
    static InvertorCtrlPanelActivity openPanel() {
        ARouter.getInstance().build("/localmode/activity/InvertorCtrlPanelActivity", "localmode")
                .withString("sn", "1701613623")
                .navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(InvertorCtrlPanelActivity.class, intent).setup().get();
    }

    @Test
    public void settingsOpenOnlyWithThePanelPassword() {
        InvertorCtrlPanelActivity panel = openPanel();
        CloudRule.click(panel.findViewById(R.id.lyKeyDataSet));
        // The password dialog is a fragment found by its tag. Its view is kept and reused for the
        // second attempt, which only works if the wrong password leaves the same dialog open.
        View dialog = panel.getSupportFragmentManager().findFragmentByTag("CustomCommandPasswordDialog").getView();
        EditText password = (EditText) dialog.findViewById(R.id.etPassword);

        password.setText("654321");
        CloudRule.click(dialog.findViewById(R.id.btnPositive));
        assertEquals(panel.getString(R.string.localmode_password_dialog_5), ShadowToast.getTextOfLatestToast());
        // A wrong password must start nothing. openPanel already emptied the queue, so null here
        // means no settings screen was launched.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        password.setText("123456");
        CloudRule.click(dialog.findViewById(R.id.btnPositive));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KeyDataSettingsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void thePasswordDialogClosesWhenThePanelIsRecreatedAndOpensAgain() {
        ARouter.getInstance().build("/localmode/activity/InvertorCtrlPanelActivity", "localmode")
                .withString("sn", "1701613623")
                .navigation();
        // The controller is kept, not just the activity, because the same activity is recreated
        // below.
        ActivityController<InvertorCtrlPanelActivity> controller = Robolectric.buildActivity(InvertorCtrlPanelActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        CloudRule.click(controller.get().findViewById(R.id.lyKeyDataSet));
        // The phone is turned with the dialog open.
        InvertorCtrlPanelActivity panel = controller.recreate().get();
        // Running the main looper's pending work lets the fragment manager settle after
        // recreation, so a null from the tag lookup means the dialog really did not come back.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(panel.getSupportFragmentManager().findFragmentByTag("CustomCommandPasswordDialog"));

        // Tapping again on the new instance must show a fresh, working dialog: the correct
        // password still leads to KeyDataSettingsActivity.
        CloudRule.click(panel.findViewById(R.id.lyKeyDataSet));
        View dialog = panel.getSupportFragmentManager().findFragmentByTag("CustomCommandPasswordDialog").getView();
        ((EditText) dialog.findViewById(R.id.etPassword)).setText("123456");
        CloudRule.click(dialog.findViewById(R.id.btnPositive));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KeyDataSettingsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void selfDefinedRequestIsAnsweredByTheLogger() {
        InvertorCtrlPanelActivity panel = openPanel();
        CloudRule.click(panel.findViewById(R.id.tvTabSelfDefine));
        SelfDefineFragment tab = (SelfDefineFragment) panel.getSupportFragmentManager().findFragmentByTag("SelfDefineFragment");
        ListView rows = ((PullToRefreshListView) tab.getView().findViewById(R.id.lv)).getRefreshableView();
        // Idling the looper lets the list lay out its rows; until then getChildAt has no row views
        // to return.
        shadowOf(Looper.getMainLooper()).idle();

        // Start/stop delay, register 0x211A: 60 s in the family file.
        ((EditText) rows.getChildAt(1).findViewById(R.id.etCommand)).setText("01 03 21 1A 00 01");
        // Row 1 holds the command field and its send button, and row 2 the answer. The send
        // completes asynchronously, so the test waits for any answer text before reading it.
        CloudRule.click(rows.getChildAt(1).findViewById(R.id.btnSend));
        final TextView answer = (TextView) rows.getChildAt(2).findViewById(R.id.tvAnswer);
        CloudRule.await(() -> answer.getText().length() > 0);
        // Only the first 14 characters are compared: five bytes and the four spaces between them,
        // so anything after them is ignored. In this read-holding-registers reply, 02 is the byte
        // count and 00 3C is 60, the delay named above.
        assertEquals("01 03 02 00 3C", answer.getText().toString().substring(0, 14));
    }
}
