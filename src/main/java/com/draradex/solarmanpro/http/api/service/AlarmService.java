package com.draradex.solarmanpro.http.api.service;

import com.draradex.solarmanpro.http.api.retBean.GetWarningDetailRetBean;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Alarm (warning) requests, under "alarm/".
 */
public interface AlarmService {

    @GET("alarm/getWarningDetail")
    Observable<GetWarningDetailRetBean> getWarningDetail(@Query("uid") long uid,
                                                         @Query("companyId") long companyId,
                                                         @Query("alarmId") long alarmId,
                                                         @Query("deviceType") int deviceType,
                                                         @Query("language") int language);
}
