package com.draradex.solarmanpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.db.UserDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Registration as the test device (system language English) takes it: no licence rows, the
 * company is added with doAdd_EN and the app restarts on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static final String ACCOUNT = "carol@sunrise.example";
    private static final String PASSWORD = "Carol#3003";

    @Rule
    public CloudRule cloud = new CloudRule();

    private static void awaitStart(Activity from) {
        CloudRule.await(() -> shadowOf(from).peekNextStartedActivity() != null);
    }

    @Test
    public void registerConfirmsTheCodeAddsTheCompanyAndLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CloudRule.click(login.findViewById(R.id.tvRegister));
        RegisterActivity register = PlantSession.next(login, RegisterActivity.class);
        register.etName.setText("Carol Diaz");
        register.etPhone.setText(ACCOUNT);
        register.etPwd.setText(PASSWORD);
        CloudRule.click(register.btn1);
        awaitStart(register);
        VcodeConfirmActivity vcode = PlantSession.next(register, VcodeConfirmActivity.class);

        // A wrong code gets the server's answer and the screen stays; the right one goes on.
        String code = cloud.server.lastCode(ACCOUNT);
        vcode.codeInput.setText(code.equals("000000") ? "111111" : "000000");
        CloudRule.click(vcode.btn1);
        String wrong = vcode.getString(R.string.abshttpresponselistener_7);
        CloudRule.await(() -> wrong.equals(CloudRule.latestToast()));
        assertNull(shadowOf(vcode).peekNextStartedActivity());
        vcode.codeInput.setText(code);
        CloudRule.click(vcode.btn1);
        awaitStart(vcode);
        RegisterConfirmInfoStepOneActivity one = PlantSession.next(vcode, RegisterConfirmInfoStepOneActivity.class);

        assertEquals(View.GONE, one.mLayoutLicensePic.getVisibility());
        CloudRule.await(() -> one.tvTimezone.getText().length() > 0);
        one.etName.setText("Carol Solar Works");
        one.etAddr.setText("12 Harbour Road");
        CloudRule.click(one.lyType);
        Intent askType = shadowOf(one).getNextStartedActivity();
        RegisterAccountTypesActivity types = Robolectric.buildActivity(RegisterAccountTypesActivity.class, askType).setup().get();
        CloudRule.clickRow(types.lv, 2);
        shadowOf(one).receiveResult(askType, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        CloudRule.click(one.btnNext);

        RegisterConfirmInfoTotalActivity total = PlantSession.next(one, RegisterConfirmInfoTotalActivity.class);
        assertEquals("Carol Solar Works", total.tvName.getText().toString());
        assertEquals(one.getString(R.string.accounthelper_1), total.tvType.getText().toString());
        CloudRule.click(total.findViewById(R.id.btnConfirm));
        awaitStart(total);
        assertTrue(shadowOf(total).getNextStartedActivity().getBooleanExtra("toLogin", false));

        PlantSession.login(ACCOUNT, PASSWORD);
        assertEquals(SharedPrefUtil.getLong(login, SharedPreKey.BUID, -1), UserDao.getInStance().getUserBean().getUid());
        assertTrue(UserDao.getInStance().getUserBean().getCompanyId() > 0);
    }
}
