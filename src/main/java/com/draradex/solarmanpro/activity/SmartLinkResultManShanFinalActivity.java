/*
 * Registers a config-group ARouter route for the SmartLinkResultManShanActivity result screen;
 * onNext opens PlantMainActivity when position is 5 and MainActivity otherwise, both in the main
 * group and with identical flags.
 */
package com.draradex.solarmanpro.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.configlib.activity.SmartLinkResultManShanActivity;

@Route(path = "/com/draradex/config/activity/SmartLinkResultManShanFinalActivity", group = "config")
public class SmartLinkResultManShanFinalActivity extends SmartLinkResultManShanActivity {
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
