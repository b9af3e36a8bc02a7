/*
 * Holds the main Retrofit instance for the app's core API and hands out one proxy per service
 * interface, all sharing a single OkHttp client. The instance is created eagerly during class
 * initialization, so the application context is read then. Each request passes through five
 * application interceptors in the order they were added, with fixed connect and read/write
 * timeouts. Responses are parsed by the FastJson converter and delivered through the RxJava call
 * adapter.
 */
package com.draradex.solarmanpro.http.api;

import com.draradex.solarmanpro.base.MyApplication;
import com.draradex.solarmanpro.http.api.adapter.IgenFastJsonConverterFactory;
import com.draradex.solarmanpro.http.api.interceptor.AddSignParamsInterceptor;
import com.draradex.solarmanpro.http.api.interceptor.AddTokenInterceptor;
import com.draradex.solarmanpro.http.api.interceptor.IdentityInterceptor;
import com.draradex.solarmanpro.http.api.interceptor.PreprocessInterceptor;
import com.draradex.solarmanpro.http.api.interceptor.SchemeConvertInterceptor;
import com.draradex.solarmanpro.http.api.service.AlarmService;
import com.draradex.solarmanpro.http.api.service.AmmeterService;
import com.draradex.solarmanpro.http.api.service.CommonService;
import com.draradex.solarmanpro.http.api.service.CompanyService;
import com.draradex.solarmanpro.http.api.service.InverterService;
import com.draradex.solarmanpro.http.api.service.LoggerService;
import com.draradex.solarmanpro.http.api.service.OrderService;
import com.draradex.solarmanpro.http.api.service.PlantService;
import com.draradex.solarmanpro.http.api.service.SearchService;
import com.draradex.solarmanpro.http.api.service.UserService;
import com.draradex.solarmanpro.http.api.service.WeatherStationService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ServiceFactory {

    public static final String BASE_URL = "http://cdn.vendor.example";
    /**
     * Alias of BASE_URL; both names hold the same value.
     */
    public static final String URL = BASE_URL;
    private Retrofit retrofit;
    /**
     * Eager singleton, constructed once when the class is loaded, before any factory method runs.
     */
    private static ServiceFactory instance = new ServiceFactory();

    private ServiceFactory() {

        // Interceptors run on the request in the order added: identity, token, preprocess,
        // signing, scheme conversion; the signing step therefore sees the request after the first
        // three have altered it, and the scheme change comes after signing.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //应用层拦截器
        builder.addInterceptor(new IdentityInterceptor(MyApplication.getAppContext()));
        builder.addInterceptor(new AddTokenInterceptor(MyApplication.getAppContext()));
        builder.addInterceptor(new PreprocessInterceptor());

        builder.addInterceptor(new AddSignParamsInterceptor(MyApplication.getAppContext()));

        builder.addInterceptor(new SchemeConvertInterceptor());

        // 15 s to connect, 45 s each for reading and writing.
        builder.connectTimeout(15000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(45000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(45000L, TimeUnit.MILLISECONDS);

        // Unlike the ad and update factories, this client also carries the identity and signing
        // interceptors and is rooted at BASE_URL.
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(IgenFastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build();
    }

    /**
     * Each factory method returns a new Retrofit proxy; repeated calls are allowed, and all
     * proxies share the same client, interceptors and connection pool.
     */
    public static PlantService instancePlantService() {
        return instance.retrofit.create(PlantService.class);
    }

    public static UserService instanceUserService() {
        return instance.retrofit.create(UserService.class);
    }

    public static InverterService instanceInverterService() {
        return instance.retrofit.create(InverterService.class);
    }

    public static LoggerService instanceLoggerService() {
        return instance.retrofit.create(LoggerService.class);
    }

    public static CommonService instanceCommonService() {
        return instance.retrofit.create(CommonService.class);
    }

    public static AlarmService instanceAlarmService() {
        return instance.retrofit.create(AlarmService.class);
    }

    public static WeatherStationService instanceWeatherStationService() {
        return instance.retrofit.create(WeatherStationService.class);
    }

    public static SearchService instanceSearchService() {
        return instance.retrofit.create(SearchService.class);
    }

    public static CompanyService instanceCompanyService() {
        return instance.retrofit.create(CompanyService.class);
    }

    public static OrderService instanceOrderService() {
        return instance.retrofit.create(OrderService.class);
    }

    public static AmmeterService instanceAmmeterService() {
        return instance.retrofit.create(AmmeterService.class);
    }

}
