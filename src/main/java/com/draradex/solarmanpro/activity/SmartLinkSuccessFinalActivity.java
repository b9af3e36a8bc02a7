/*
 * Registers a config-group ARouter route for SmartLinkSuccessActivity; onNext sends position 5 to
 * PlantMainActivity and every other position to MainActivity, both in the main group with the same
 * flags.
 */
package com.draradex.solarmanpro.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.configlib.activity.SmartLinkSuccessActivity;

@Route(path = "/com/draradex/config/activity/SmartLinkSuccessFinalActivity", group = "config")
public class SmartLinkSuccessFinalActivity extends SmartLinkSuccessActivity {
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
