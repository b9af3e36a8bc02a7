/*
 * Checks the login screen against the fake cloud. A correct password finishes the screen, stores
 * user 2001 with a non-empty token and starts MainActivity. An empty password is refused by toast
 * at once, with no user stored. A wrong password shows the server's rejection and keeps the screen
 * open.
 */
package com.draradex.solarmanpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.db.UserDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * JUnit applies the public rule around each test.
     */
    @Rule
    public CloudRule cloud = new CloudRule();

    /**
     * Builds a new screen on each call and taps login. The tap returns before any request
     * completes, so each test waits for its own outcome.
     */
    private LoginActivity login(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.mEtAccount.setText(account);
        activity.mEtPwd.setText(password);
        CloudRule.click(activity.mBtnLogin);
        return activity;
    }

    @Test
    public void loginStoresTheSessionAndOpensTheHomeScreen() {
        final LoginActivity activity = login("alice@sunrise.example", "Sunrise#2001");
        // The screen finishes only once the request succeeds, so the stored user and token are
        // read after that.
        CloudRule.await(() -> activity.isFinishing());
        assertEquals(2001, UserDao.getInStance().getUserBean().getUid());
        // The token is read with "" as its default, so a missing token fails the check the same
        // way an empty one does.
        assertTrue(!SharedPrefUtil.getString(activity, "token", "").isEmpty());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.draradex.solarmanpro.activity.MainActivity", next.getComponent().getClassName());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() {
        LoginActivity activity = login("alice@sunrise.example", "");
        // The toast is read without waiting because the empty password is rejected on the tap
        // itself.
        assertEquals(activity.getString(R.string.loginactivity_2), CloudRule.latestToast());
        assertTrue(!activity.isFinishing());
        // No user bean is stored after a refused login.
        assertNull(UserDao.getInStance().getUserBean());
    }

    @Test
    public void wrongPasswordShowsTheServerAnswer() {
        final LoginActivity activity = login("alice@sunrise.example", "wrong");
        final String wrong = activity.getString(R.string.commonsubscriber_7);
        // The server's answer arrives later, so the test waits for the rejection toast before
        // checking that the screen stays.
        CloudRule.await(() -> wrong.equals(CloudRule.latestToast()));
        assertTrue(!activity.isFinishing());
    }
}
