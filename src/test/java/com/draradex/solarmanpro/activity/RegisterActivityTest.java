/*
 * Walks registration on a Chinese-locale device from the login screen to the last step, then logs
 * the new account in. Each screen is reached with PlantSession.next from the one before it.
 * Results of screens opened for a result, the account type and the licence picture, are handed
 * back by hand with receiveResult. The server's sent code is read from the rule's server, so both
 * a wrong and a right code can be typed.
 */
package com.draradex.solarmanpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.db.UserDao;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Registration on a Chinese phone: the company's licence picture is asked for, the company is added
 * with doAdd_CN and the last step leads back to the login screen. (Native graphics decode the picture.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN")
public class RegisterActivityTest {

    /**
     * The new account's login and password; the same pair is used at the end to log in.
     */
    private static final String ACCOUNT = "carol@sunrise.example";
    private static final String PASSWORD = "Carol#3003";

    @Rule
    public CloudRule cloud = new CloudRule();

    /**
     * Peeks rather than takes the next started intent, so the PlantSession.next that follows can
     * still consume it.
     */
    private static void awaitStart(Activity from) {
        CloudRule.await(() -> shadowOf(from).peekNextStartedActivity() != null);
    }

    @Test
    public void registerConfirmsTheCodeAddsTheCompanyWithLicenceAndLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CloudRule.click(login.findViewById(R.id.tvRegister));
        // Tapping "register" on the login screen must start RegisterActivity.
        RegisterActivity register = PlantSession.next(login, RegisterActivity.class);
        register.etName.setText("Carol Diaz");
        register.etPhone.setText(ACCOUNT);
        register.etPwd.setText(PASSWORD);
        CloudRule.click(register.btn1);
        // The code screen starts only after the server answers the request for a code, so the test
        // waits before looking for it.
        awaitStart(register);
        VcodeConfirmActivity vcode = PlantSession.next(register, VcodeConfirmActivity.class);

        // A wrong code gets the server's answer and the screen stays; the right one goes on.
        String code = cloud.server.lastCode(ACCOUNT);
        // Picks whichever of two fixed codes differs from the real one, so the typed code is
        // always wrong.
        vcode.codeInput.setText(code.equals("000000") ? "111111" : "000000");
        CloudRule.click(vcode.btn1);
        String wrong = vcode.getString(R.string.abshttpresponselistener_7);
        CloudRule.await(() -> wrong.equals(CloudRule.latestToast()));
        // A wrong code leaves nothing started: the screen stays and the next tap can retry.
        assertNull(shadowOf(vcode).peekNextStartedActivity());
        vcode.codeInput.setText(code);
        CloudRule.click(vcode.btn1);
        awaitStart(vcode);
        RegisterConfirmInfoStepOneActivity one = PlantSession.next(vcode, RegisterConfirmInfoStepOneActivity.class);

        // The timezone field filling up shows this step's data has loaded before the form is
        // edited.
        CloudRule.await(() -> one.tvTimezone.getText().length() > 0);
        one.etName.setText("Carol Solar Works");
        one.etAddr.setText("12 Harbour Road");
        one.etLicense.setText("REG-778812");
        CloudRule.click(one.lyType);
        // The type list is opened for a result; the same intent is kept to answer it.
        Intent askType = shadowOf(one).getNextStartedActivity();
        RegisterAccountTypesActivity types = Robolectric.buildActivity(RegisterAccountTypesActivity.class, askType).setup().get();
        // Row 2 of the account type list is the type checked later on the summary.
        CloudRule.clickRow(types.lv, 2);
        // Robolectric does not deliver results between activities, so the chosen type is passed to
        // step one by hand.
        shadowOf(one).receiveResult(askType, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        CloudRule.click(one.tvSample);
        // The licence sample screen only has to open; nothing on it is checked.
        PlantSession.next(one, RegisterLicenseSampleActivity.class);
        CloudRule.click(one.ivLicense);
        Intent pick = shadowOf(one).getNextStartedActivity();
        Uri picture = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Writes an 8×8 JPEG into memory so the picked picture is a real image that native
        // graphics can decode.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // Registers the JPEG bytes at the content URI so the content resolver returns them when
        // step one opens the picked picture.
        shadowOf(one.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(jpeg.toByteArray()));
        // Answers the picture pick as a gallery would, with RESULT_OK and the picture's URI as
        // data.
        shadowOf(one).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        CloudRule.click(one.btnNext);

        RegisterConfirmInfoTotalActivity total = PlantSession.next(one, RegisterConfirmInfoTotalActivity.class);
        assertEquals("Carol Solar Works", total.tvName.getText().toString());
        // The summary shows the label of the type chosen at row 2.
        assertEquals(one.getString(R.string.accounthelper_1), total.tvType.getText().toString());
        // doAdd_CN: the server refuses the form without its picFile part.
        CloudRule.click(total.findViewById(R.id.btnConfirm));
        // The final step starts only after doAdd_CN succeeds, which needs the picture part shown
        // above.
        awaitStart(total);
        RegisterConfirmInfoStepThreeActivity three = PlantSession.next(total, RegisterConfirmInfoStepThreeActivity.class);
        CloudRule.click(three.btnLogin);
        // The last step sends the user on with the "toLogin" extra set.
        assertTrue(shadowOf(three).getNextStartedActivity().getBooleanExtra("toLogin", false));

        PlantSession.login(ACCOUNT, PASSWORD);
        // After logging in, the user id stored in shared preferences matches the one in UserDao.
        assertEquals(SharedPrefUtil.getLong(login, SharedPreKey.BUID, -1), UserDao.getInStance().getUserBean().getUid());
        // A positive company id shows the company added during registration is bound to the user.
        assertTrue(UserDao.getInStance().getUserBean().getCompanyId() > 0);
    }
}
