/*
 * Walks the password reset from the login screen. The forgotten-password screen asks for a code
 * for the BOB account, the code screen enters the code the fake server recorded, and the change
 * screen sets the new password, first rejecting a confirmation that does not match. Afterwards,
 * logging in with the old password gets the server's rejection toast, while the new password
 * finishes the login screen and starts MainActivity.
 */
package com.draradex.solarmanpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgetPassWordActivityTest {

    private static final String BOB = "bob@sunrise.example";
    /**
     * This differs from the old password tried later, so the failed old login shows that the
     * change reached the server.
     */
    private static final String NEW_PASSWORD = "Bob#2024x";

    @Rule
    public CloudRule cloud = new CloudRule();

    /**
     * Builds a fresh login screen on each call, fills both fields and taps login. It returns at
     * once, so callers wait for the outcome themselves.
     */
    private static LoginActivity login(String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.mEtAccount.setText(BOB);
        activity.mEtPwd.setText(password);
        CloudRule.click(activity.mBtnLogin);
        return activity;
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeAndOnlyTheNewOneLogsIn() {
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CloudRule.click(start.tvLoginProblem);
        ForgetPassWordActivity forget = PlantSession.next(start, ForgetPassWordActivity.class);
        forget.etValue.setText(BOB);
        CloudRule.click(forget.btn1);
        // The code screen starts only after the code request returns, so the test waits for a
        // started intent before building that screen from it.
        CloudRule.await(() -> shadowOf(forget).peekNextStartedActivity() != null);
        VcodeConfirmActivity vcode = PlantSession.next(forget, VcodeConfirmActivity.class);
        // cloud.server.lastCode reads the code the fake server issued for this account, so the
        // code must have been sent before this line.
        vcode.codeInput.setText(cloud.server.lastCode(BOB));
        CloudRule.click(vcode.btn1);
        ChangePassWordActivity change = PlantSession.next(vcode, ChangePassWordActivity.class);

        // A confirmation that differs is refused before any request; the screen stays.
        change.etNewPsw.setText(NEW_PASSWORD);
        change.etConfirmPsw.setText(NEW_PASSWORD + "y");
        CloudRule.click(change.btn1);
        assertEquals(change.getString(R.string.changepasswordactivity_5), CloudRule.latestToast());
        change.etConfirmPsw.setText(NEW_PASSWORD);
        CloudRule.click(change.btn1);
        // The screen finishes only after the request succeeds, which is why the test waits on
        // isFinishing rather than asserting it at once.
        CloudRule.await(change::isFinishing);
        // The successful change also finishes both earlier reset screens, so the whole flow closes
        // together.
        assertTrue(forget.isFinishing() && vcode.isFinishing());

        LoginActivity old = login("Bob#2002");
        String wrong = old.getString(R.string.commonsubscriber_7);
        CloudRule.await(() -> wrong.equals(CloudRule.latestToast()));
        // The rejected old password leaves the login screen open.
        assertTrue(!old.isFinishing());
        LoginActivity fresh = login(NEW_PASSWORD);
        CloudRule.await(fresh::isFinishing);
        // MainActivity is named as a string here, matched against the class name of the started
        // intent.
        assertEquals("com.draradex.solarmanpro.activity.MainActivity",
                shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());
    }
}
