/*
 * Builds and sends the ad request. It reads the app's channel name from its own package's manifest
 * meta-data and turns it into a numeric code. It then sends that code through the ad service with
 * fixed request values, a fixed app version string and the device SDK level, and composes the
 * reply with the shared API transformer.
 */
package com.draradex.solarmanpro.http.api.ServiceImpl;

import android.content.pm.PackageManager;
import android.os.Build;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.http.api.AdServiceFactory;
import com.draradex.solarmanpro.http.api.retBean.GetNewAdRetBean;
import com.draradex.solarmanpro.rxjava.transformer.ApiTransformer;

import rx.Observable;

public class AdServiceimpl {

    /**
     * The activity is used both for package-manager lookups and as the transformer's context.
     */
    private AbstractActivity ctx;

    public AdServiceimpl(AbstractActivity context) {
        this.ctx = context;
    }

    public Observable<GetNewAdRetBean> getAd(int mType) {
        String channel = "";
        try {
            android.content.pm.ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("JPUSH_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // For example, SDK level 30 gives "Pro_Android_30".
        String sysVersion = "Pro_Android_" + Build.VERSION.SDK_INT;
        return AdServiceFactory.instanceAdService().getAd(
                4,
                mType,
                16,
                parseChannel(channel),
                "Pro_Android_3.0.8",
                sysVersion
        ).compose(ApiTransformer.apiTransformer(ctx, false));
    }

    /**
     * Maps a channel name to a request code. The nine listed names give 18 through 26 in switch
     * order, and null, empty or any other name gives -1.
     */
    private int parseChannel(String chn) {
        if (chn == null) {
            return -1;
        }

        switch (chn) {
            case "tencent":
                return 18;
            case "market_360":
                return 19;
            case "googleplay":
                return 20;
            case "baidu":
                return 21;
            case "xiaomi":
                return 22;
            case "huawei":
                return 23;
            case "official":
                return 24;
            case "oppo":
                return 25;
            case "vivo":
                return 26;
        }
        return -1;
    }
}
