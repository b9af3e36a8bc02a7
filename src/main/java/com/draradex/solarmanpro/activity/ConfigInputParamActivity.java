/*
 * Reuses the config library's input screen, which collects a ConfigParam; once it is complete,
 * onNext forwards it to ConfigActivity as the Parcelable extra "configParam". The route path
 * matches the one used by ConfigActivity.toRetruActivity in its non-smartlink branch.
 */
package com.draradex.solarmanpro.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.configlib.activity.DefaultInputParamActivity;
import com.draradex.configlib.bean.ConfigParam;

@Route(path = "/com/draradex/solarmanpro/activity/ConfigInputParamActivity", group = "main")
public class ConfigInputParamActivity extends DefaultInputParamActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets ARouter fill any injectable fields from the extras passed by the route, such as the
        // loggerSn, loggerWifiPwd, uid and canSmartlink that toRetruActivity sends.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void onNext(ConfigParam configParam) {
        // The extra key "configParam" is the name under which ConfigActivity's inherited
        // configParam is expected to arrive.
        ARouter.getInstance().build("/com/draradex/solarmanpro/activity/ConfigActivity", "main").withParcelable("configParam", configParam).navigation();
    }
}
