/*
 * Tests the Me tab in a bare host activity after a real login against the test cloud. The fragment
 * shows the signed-in user's name and company. Its profile and company rows each start an
 * activity, which is built from that intent and checked for the account's email or company name.
 */
package com.draradex.solarmanpro.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.FragmentHost;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.CompanyInfoActivity;
import com.draradex.solarmanpro.activity.SelfInfoActivity;
import com.draradex.solarmanpro.http.api.ServiceImpl.UserServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.LoginRetBean;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Rule
    public CloudRule cloud = new CloudRule();

    @Test
    public void mineTabShowsTheUserAndOpensProfileAndCompany() {
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        final AtomicReference<LoginRetBean> login = new AtomicReference<>();
        UserServiceImpl.login("alice@sunrise.example", "Sunrise#2001", 2, host).subscribe(login::set);
        // Waiting here means the login has finished before the fragment is created.
        CloudRule.await(() -> login.get() != null);

        MineFragment mine = new MineFragment();
        host.show(mine);
        final TextView name = mine.getView().findViewById(R.id.tvName);
        // The name is filled in asynchronously, so the company text is read only after the name
        // appears.
        CloudRule.await(() -> "Alice Chen".contentEquals(name.getText()));
        assertEquals("Sunrise Solar Installations",
                ((TextView) mine.getView().findViewById(R.id.tvCompany)).getText().toString());

        CloudRule.click(mine.getView().findViewById(R.id.lySelfInfo));
        // getNextStartedActivity removes the intent it returns, so the later company click sees
        // only its own intent.
        Intent self = shadowOf(host).getNextStartedActivity();
        SelfInfoActivity selfInfo = Robolectric.buildActivity(SelfInfoActivity.class, self).setup().get();
        assertEquals("alice@sunrise.example",
                ((TextView) selfInfo.findViewById(R.id.tvEmail)).getText().toString());

        CloudRule.click(mine.getView().findViewById(R.id.lyCompany));
        Intent company = shadowOf(host).getNextStartedActivity();
        CompanyInfoActivity info = Robolectric.buildActivity(CompanyInfoActivity.class, company).setup().get();
        assertEquals("Sunrise Solar Installations",
                ((TextView) info.findViewById(R.id.tvName)).getText().toString());
    }
}
