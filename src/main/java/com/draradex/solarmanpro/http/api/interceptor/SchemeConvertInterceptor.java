package com.draradex.solarmanpro.http.api.interceptor;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.base.MyApplication;
import com.draradex.solarmanpro.constant.SharedPreKey;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends requests to the server saved under SharedPreKey.BASE_PATH (e.g. "http://127.0.0.1:8080"):
 * the request URL's scheme, host and port are replaced by that URL's, path and query are kept.
 * Without a saved URL the request goes out unchanged.
 */
public class SchemeConvertInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String basePath = SharedPrefUtil.getString(MyApplication.getAppContext(), SharedPreKey.BASE_PATH, "");
        // parse gives null both for the empty default and for anything that is not an http or
        // https URL.
        HttpUrl base = HttpUrl.parse(basePath);
        if (base == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
