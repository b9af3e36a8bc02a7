/*
 * Runs the account-security flow against the cloud rule: changing the signed-in user's mobile
 * number, confirmed by a code, and then the password. The code comes from the server's record of
 * the last one sent; it is first altered to show that a wrong code is refused, then entered as
 * sent. The test ends by logging in with the new number and password and checking the stored user
 * id.
 */
package com.draradex.solarmanpro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.db.UserDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {

    @Rule
    public CloudRule cloud = new CloudRule();

    @Test
    public void changesTheMobileWithItsCodeThenThePassword() {
        SettingActivity settings = SettingActivityTest.settings();
        CloudRule.click(settings.lyPsw);
        AccountSecurityActivity security = PlantSession.next(settings, AccountSecurityActivity.class);
        // Alice has a mobile number, so the row opens the change flow, which asks for her password.
        CloudRule.click(security.lyMobile);
        ForgetPassWordActivity form = PlantSession.next(security, ForgetPassWordActivity.class);
        form.etValue.setText("13900000009");
        form.etPsw.setText("Sunrise#2001");
        CloudRule.click(form.btn1);
        CloudRule.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        VcodeConfirmActivity vcode = PlantSession.next(form, VcodeConfirmActivity.class);
        String code = cloud.server.lastCode("13900000009");
        // Changing only the first digit, 0 to 1 and anything else to 0, gives a code of the same
        // length that surely differs: "482913" becomes "082913".
        vcode.codeInput.setText((code.charAt(0) == '0' ? "1" : "0") + code.substring(1));
        CloudRule.click(vcode.btn1);
        String wrong = vcode.getString(R.string.abshttpresponselistener_7);
        CloudRule.await(() -> wrong.equals(CloudRule.latestToast()));
        vcode.codeInput.setText(code);
        CloudRule.click(vcode.btn1);
        // The code screen finishes only after the correct code is accepted, so the wait marks the
        // end of the mobile change.
        CloudRule.await(vcode::isFinishing);
        SettingActivityTest.giveBack(form, vcode);
        SettingActivityTest.giveBack(security, form);
        assertEquals("13900000009", security.tvMobile.getText().toString());

        CloudRule.click(security.lyChangPwd);
        ChangePassWordActivity change = PlantSession.next(security, ChangePassWordActivity.class);
        change.etOldPsw.setText("Sunrise#2001");
        change.etNewPsw.setText("Sunset#2002");
        change.etConfirmPsw.setText("Sunset#2002");
        CloudRule.click(change.btn1);
        CloudRule.await(change::isFinishing);
        // A successful password change finishes the screen and starts LoginActivity.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        // The server holds both: the new number logs in with the new password.
        PlantSession.login("13900000009", "Sunset#2002");
        // Logging in with the new number and password gives uid 2001, so both changes were stored
        // on the same account.
        assertEquals(2001, UserDao.getInStance().getUserBean().getUid());
    }
}
