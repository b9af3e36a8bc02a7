package com.draradex.solarmanpro.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.draradex.solarmanpro.CloudRule;
import com.draradex.solarmanpro.FragmentHost;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.PlantMainActivity;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.ServiceImpl.UserServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.LoginRetBean;
import com.flyco.tablayout.CommonTabLayout;
import com.linearlistview.LinearListView;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlantDevicesFragTest {

    @Rule
    public CloudRule cloud = new CloudRule();

    @Test
    public void theDevicesTabListsInvertersAndTheRecycleBinRecoversOne() {
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        AtomicReference<LoginRetBean> login = new AtomicReference<>();
        UserServiceImpl.login("alice@sunrise.example", "Sunrise#2001", 2, host).subscribe(login::set);
        CloudRule.await(() -> login.get() != null);
        // An inverter of the plant goes to the recycle bin, as its detail screen's delete does.
        AtomicReference<BaseRetBean> deleted = new AtomicReference<>();
        new PlantServiceImpl(host).delInverter("3001", "2101000101", 0).subscribe(deleted::set);
        CloudRule.await(() -> deleted.get() != null);

        PlantMainActivity.startFrom(host, 3001);
        PlantMainActivity main = Robolectric.buildActivity(PlantMainActivity.class,
                shadowOf((Activity) host).getNextStartedActivity()).setup().get();
        CloudRule.click(((CommonTabLayout) main.findViewById(R.id.tab)).getTitleView(2));
        LinearListView lv = main.findViewById(R.id.lv);
        CloudRule.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);

        CloudRule.click(main.findViewById(R.id.rbtn_3));
        CloudRule.await(() -> lv.getAdapter().getCount() == 1 && lv.getAdapter().getItemViewType(0) == 2);
        lv.performItemClick(null, 0, 0);
        CloudRule.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvRecover));
        CloudRule.await(() -> lv.getAdapter().getCount() == 0);

        CloudRule.click(main.findViewById(R.id.rbtn_1));
        CloudRule.await(() -> lv.getAdapter().getCount() == 2);
    }
}
