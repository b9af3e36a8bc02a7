/*
 * Declares the Retrofit endpoints for alarms. Each method returns an RxJava Observable that issues
 * its GET when subscribed, and each argument is sent as the query parameter its annotation names.
 * The two list calls page with pageNo and pageSize and filter by alarmType, while the detail call
 * reads a single alarm by its id.
 */
package com.draradex.solarmanpro.http.api.service;

import com.draradex.solarmanpro.http.api.retBean.GetAlarmListRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetWarningDetailRetBean;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Alarm (warning) requests, under "alarm/". alarmType in the lists: 1 fault, 2 warning, 0 both.
 */
public interface AlarmService {

    /**
     * Reads one alarm's detail by alarmId. uid and companyId go along as in the list calls, and
     * deviceType and language are sent as integer codes exactly as the caller passes them. A null
     * argument cannot occur here because every parameter is a primitive.
     */
    @GET("alarm/getWarningDetail")
    Observable<GetWarningDetailRetBean> getWarningDetail(@Query("uid") long uid,
                                                         @Query("companyId") long companyId,
                                                         @Query("alarmId") long alarmId,
                                                         @Query("deviceType") int deviceType,
                                                         @Query("language") int language);

    /** One page of a plant's alarms, newest first. */
    @GET("alarm/getPlantAlarmList")
    Observable<GetAlarmListRetBean> getPlantAlarmList(@Query("uid") long uid,
                                                      @Query("companyId") long companyId,
                                                      @Query("plantId") long plantId,
                                                      @Query("alarmType") int alarmType,
                                                      @Query("pageNo") int pageNo,
                                                      @Query("pageSize") int pageSize);

    /** One page of a data logger's (deviceType 99) or a device's own alarms, by serial. */
    @GET("alarm/getDeviceAlarmList")
    Observable<GetAlarmListRetBean> getDeviceAlarmList(@Query("uid") long uid,
                                                       @Query("companyId") long companyId,
                                                       @Query("deviceSn") String deviceSn,
                                                       @Query("deviceType") int deviceType,
                                                       @Query("alarmType") int alarmType,
                                                       @Query("pageNo") int pageNo,
                                                       @Query("pageSize") int pageSize);
}
