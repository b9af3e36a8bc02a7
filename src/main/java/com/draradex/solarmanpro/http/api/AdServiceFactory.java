/*
 * Builds one Retrofit instance for the ad endpoint and hands out AdService proxies from it. The
 * singleton is created eagerly when the class initializes, so the application context is read the
 * first time this class is used. Requests pass through the token, preprocess and scheme-convert
 * interceptors in that order, with a 15 s connect and 45 s read and write timeout. Responses are
 * decoded by the FastJson converter and delivered through the RxJava call adapter.
 */
package com.draradex.solarmanpro.http.api;

import com.draradex.solarmanpro.base.MyApplication;
import com.draradex.solarmanpro.http.api.adapter.IgenFastJsonConverterFactory;
import com.draradex.solarmanpro.http.api.interceptor.AddTokenInterceptor;
import com.draradex.solarmanpro.http.api.interceptor.PreprocessInterceptor;
import com.draradex.solarmanpro.http.api.interceptor.SchemeConvertInterceptor;
import com.draradex.solarmanpro.http.api.service.AdService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class AdServiceFactory {

    public static final String URL_AD = "http://api.vendor.example";
    private Retrofit retrofit;
    private static AdServiceFactory instance = new AdServiceFactory();

    private AdServiceFactory() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new AddTokenInterceptor(MyApplication.getAppContext()));
        builder.addInterceptor(new PreprocessInterceptor());
        builder.addInterceptor(new SchemeConvertInterceptor());

        builder.connectTimeout(15000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(45000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(45000L, TimeUnit.MILLISECONDS);


        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(IgenFastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(URL_AD)
                .build();
    }


    /**
     * Each call asks Retrofit for a new proxy, but all proxies share the one client and its
     * interceptor chain.
     */
    public static AdService instanceAdService() {
        return instance.retrofit.create(AdService.class);
    }
}
