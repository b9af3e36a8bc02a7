/*
 * Bridges two calls from JavaScript under the name NativeCommonModule: one takes a data center and
 * base URL and normalises the URL, and the other stores the user's token in shared preferences.
 */
package com.taltafen.module.common;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.taltafen.MainApplication;
import com.taltafen.constant.SharedPreKey;

public class CommonModule extends ReactContextBaseJavaModule {
    private static final String TAG = CommonModule.class.getSimpleName();

    public CommonModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "NativeCommonModule";
    }


    /**
     * 数据中心切换
     * @param dataCenter WORLD
     * @param baseUrl 数据中心地址
     */
    @ReactMethod
    public void switchDataCenter(String dataCenter, String baseUrl) {
        Log.e("switchTag", "数据中心切换: " + dataCenter + " / " + baseUrl);

        // An empty or null base URL ends the call before any processing.
        if(TextUtils.isEmpty(baseUrl)) {
            return;
        }

        String newBaseUrl = baseUrl;

        // Only one trailing slash is removed. For example, "a/b/" becomes "a/b", and "a/b//"
        // becomes "a/b/".
        if (!TextUtils.isEmpty(baseUrl) && baseUrl.endsWith("/")) {
            newBaseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
    }

    /**
     * 更新用户信息（token)
     * @param token
     */
    @ReactMethod
    public void updateUserInfo(String token) {
        Log.e("updateUserInfo", "user token updated");
        // Writes under SharedPreKey.TOKEN, the same key that startConfig in NavigationModule fills
        // from its token argument.
        SharedPrefUtil.putString(MainApplication.getAppContext(), SharedPreKey.TOKEN, token);
    }
}
