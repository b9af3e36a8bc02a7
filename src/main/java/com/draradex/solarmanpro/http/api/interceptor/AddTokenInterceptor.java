package com.draradex.solarmanpro.http.api.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.base.MyApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the saved login token as the "token" header; requests made before login go without it.
 */
public class AddTokenInterceptor implements Interceptor {

    /**
     * @param context the application context; each request reads the current one from
     *                MyApplication, which is the same object on a device
     */
    public AddTokenInterceptor(Context context) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = SharedPrefUtil.getString(MyApplication.getAppContext(), "token", "");
        // isEmpty covers both a missing pref (the "" default) and a stored empty token. Either way
        // the request goes on unchanged.
        if (TextUtils.isEmpty(token)) {
            return chain.proceed(request);
        }
        // header() replaces any token header already set rather than adding a second one.
        return chain.proceed(request.newBuilder().header("token", token).build());
    }
}
