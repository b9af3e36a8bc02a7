/*
 * Registers a config-group ARouter route for the SmartLinkResultChangliangActivity result screen
 * and sets where its next step goes: position 5 opens PlantMainActivity, any other value opens
 * MainActivity, both in the main group with the same intent flags.
 */
package com.draradex.solarmanpro.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.configlib.activity.SmartLinkResultChangliangActivity;

@Route(path = "/com/draradex/config/activity/SmartLinkResultChangliangFinalActivity", group = "config")
public class SmartLinkResultChangliangFinalActivity extends SmartLinkResultChangliangActivity {
    @Override
    protected void onNext(int position) {
        if (position != 5) {
            ARouter.getInstance().build("/com/draradex/solarmanpro/activity/MainActivity", "main")
                    .withFlags(872415232)
                    .navigation();
        } else {
            ARouter.getInstance().build("/com/draradex/solarmanpro/activity/PlantMainActivity", "main")
                    .withFlags(872415232)
                    .navigation();
        }
    }
}
