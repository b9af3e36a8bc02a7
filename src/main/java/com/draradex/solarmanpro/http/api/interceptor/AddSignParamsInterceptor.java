package com.draradex.solarmanpro.http.api.interceptor;

import android.content.Context;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.base.MyApplication;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.ByteString;

/**
 * Signs each request with the query parameters "timestamp" (milliseconds) and "sign", the md5 hex
 * of path + timestamp + token (an empty token when not logged in).
 */
public class AddSignParamsInterceptor implements Interceptor {

    /**
     * @param context the application context; each request reads the current one from
     *                MyApplication, which is the same object on a device
     */
    public AddSignParamsInterceptor(Context context) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        // One timestamp feeds both the sign and the query parameter, so the sign covers exactly
        // the value that is sent.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String token = SharedPrefUtil.getString(MyApplication.getAppContext(), "token", "");
        // Only the encoded path enters the sign, not the host or query. E.g. path "/a/b",
        // timestamp "123" and token "t" give the md5 of "/a/b123t" as 32 lowercase hex digits.
        String sign = ByteString.encodeUtf8(url.encodedPath() + timestamp + token).md5().hex();
        // Existing query parameters stay; the two new ones are appended after them.
        HttpUrl signedUrl = url.newBuilder()
                .addQueryParameter("timestamp", timestamp)
                .addQueryParameter("sign", sign)
                .build();
        return chain.proceed(request.newBuilder().url(signedUrl).build());
    }
}
