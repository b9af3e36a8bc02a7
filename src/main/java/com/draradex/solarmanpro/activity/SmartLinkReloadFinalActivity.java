/*
 * Config-flow screen registered with ARouter under the config group; its only change to
 * SmartLinkReloadActivity is onNext, which navigates to ConfigInputParamActivity in the main group
 * with the logger serial, logger Wi-Fi password, uid and configEntrance as extras.
 */
package com.draradex.solarmanpro.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.configlib.activity.SmartLinkReloadActivity;

@Route(path = "/com/draradex/config/activity/SmartLinkReloadFinalActivity", group = "config")
public class SmartLinkReloadFinalActivity extends SmartLinkReloadActivity {
    @Override
    protected void onNext(int configEntrance, String loggerSn, String loggerWifiPwd, String uid) {
        ARouter.getInstance().build("/com/draradex/solarmanpro/activity/ConfigInputParamActivity", "main")
                .withString("loggerSn", loggerSn)
                .withString("loggerWifiPwd", loggerWifiPwd)
                .withString("uid", uid)
                .withInt("configEntrance", configEntrance)
                .navigation();
    }
}
