/*
 * Tests how the Me tab handles the stored token. logIn() signs in and returns the saved token,
 * which each test then overwrites. With an unknown token, the tab still shows the user, raises no
 * toast and ends with a different token stored. With the token of a session that a later login
 * replaced, the user is cleared, the login screen starts and the token is removed.
 */
package com.draradex.solarmanpro.rxjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.FragmentHost;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.LoginActivity;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.fragment.MineFragment;
import com.draradex.solarmanpro.http.api.ServiceImpl.UserServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.LoginRetBean;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Rule
    public CloudRule cloud = new CloudRule();

    /**
     * Reassigned on each logIn(), so after two logins the test works with the second host.
     */
    private FragmentHost host;

    private String logIn() {
        host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        final AtomicReference<LoginRetBean> ret = new AtomicReference<>();
        UserServiceImpl.login("alice@sunrise.example", "Sunrise#2001", 2, host).subscribe(ret::set);
        CloudRule.await(() -> ret.get() != null);
        return SharedPrefUtil.getString(host, "token", "");
    }

    @Test
    public void theMeTabRefreshesAStaleTokenAndShowsTheUserWithoutAToast() {
        logIn();
        SharedPrefUtil.putString(host, "token", "stale");
        MineFragment mine = new MineFragment();
        host.show(mine);
        TextView name = mine.getView().findViewById(R.id.tvName);
        CloudRule.await(() -> "Alice Chen".contentEquals(name.getText()));
        assertNull(CloudRule.latestToast());
        assertNotEquals("stale", SharedPrefUtil.getString(host, "token", ""));
    }

    @Test
    public void sessionEndedElsewhereLogsOutToLogin() {
        String oldToken = logIn();
        // Another phone logs in to the same account; this phone still holds the old session's token.
        logIn();
        SharedPrefUtil.putString(host, "token", oldToken);
        host.show(new MineFragment());
        // Either no user bean or a uid of zero or less counts as signed out for this wait.
        CloudRule.await(() -> UserDao.getInStance().getUserBean() == null
                || UserDao.getInStance().getUserBean().getUid() <= 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Passing null as the default lets this check see that the token was removed rather than
        // overwritten.
        assertNull(SharedPrefUtil.getString(host, "token", null));
    }
}
