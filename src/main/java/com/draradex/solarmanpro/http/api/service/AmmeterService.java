/*
 * Declares the Retrofit endpoints for meters: a meter's detail, its initial configuration, a form
 * post that changes that configuration, and history at five granularities. Every method returns an
 * RxJava Observable that sends its request on subscription. GET arguments become query parameters
 * and the update's arguments become form fields. The five history calls share one parameter list
 * and differ only in path and return type, so the caller picks the granularity by choosing the
 * method.
 */
package com.draradex.solarmanpro.http.api.service;

import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetAmmeterDetailRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInitAmmeterConfigRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterHistoryDayRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterHistoryMonthRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterHistoryTotalRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterHistoryWeekRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterHistoryYearRetBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Meter (ammeter) requests, all under "ammeter/". The history calls answer with the inverter
 * history beans.
 */
public interface AmmeterService {

    /**
     * Fetches one meter by numeric dId and dType. In updateAmmeterConfig the same field name dId
     * carries the system type instead, so the two must not be confused when wiring callers.
     */
    @GET("ammeter/getAmmeterDetail")
    Observable<GetAmmeterDetailRetBean> getAmmeterDetail(@Query("uid") long uid,
                                                         @Query("companyId") long companyId,
                                                         @Query("dId") long dId,
                                                         @Query("dType") int dType);

    /**
     * Reads the meter's starting configuration by deviceId, not by the dId name that the detail
     * and history calls use for the meter.
     */
    @GET("ammeter/getInitAmmeterConfig")
    Observable<GetInitAmmeterConfigRetBean> getInitAmmeterConfig(@Query("uid") long uid,
                                                                 @Query("companyId") long companyId,
                                                                 @Query("deviceId") long deviceId);

    /**
     * AmmeterConfigActivity sends the CT configuration JSON as dSn, the plant id as dType, the
     * meter id as dParentId, the system type as dId and 2 (configured) or 1 as pviNum.
     */
    @FormUrlEncoded
    @POST("ammeter/updateAmmeterConfig")
    Observable<BaseRetBean> updateAmmeterConfig(@Field("uid") long uid,
                                                @Field("dSn") String dSn,
                                                @Field("dType") String dType,
                                                @Field("dParentId") long dParentId,
                                                @Field("dId") int dId,
                                                @Field("pviNum") int pviNum);

    /**
     * Day history of one meter. Unlike the inverter history calls, the range start goes as the
     * query parameter date, not dateBegin, so a call copied between the two interfaces needs that
     * name changed. offset is sent unchanged as an integer.
     */
    @GET("ammeter/getAmmeterHistoryDay")
    Observable<GetInverterHistoryDayRetBean> getAmmeterHistoryDay(@Query("companyId") long companyId,
                                                                  @Query("dId") long dId,
                                                                  @Query("dType") int dType,
                                                                  @Query("date") String date,
                                                                  @Query("dateEnd") String dateEnd,
                                                                  @Query("offset") int offset);

    /**
     * Week history, taking the same six parameters as the day call, so switching granularity only
     * means choosing another method.
     */
    @GET("ammeter/getAmmeterHistoryWeek")
    Observable<GetInverterHistoryWeekRetBean> getAmmeterHistoryWeek(@Query("companyId") long companyId,
                                                                    @Query("dId") long dId,
                                                                    @Query("dType") int dType,
                                                                    @Query("date") String date,
                                                                    @Query("dateEnd") String dateEnd,
                                                                    @Query("offset") int offset);

    /**
     * Month history, parsed into the inverter month bean. No history call sends uid, only
     * companyId with the meter's id and type.
     */
    @GET("ammeter/getAmmeterHistoryMonth")
    Observable<GetInverterHistoryMonthRetBean> getAmmeterHistoryMonth(@Query("companyId") long companyId,
                                                                      @Query("dId") long dId,
                                                                      @Query("dType") int dType,
                                                                      @Query("date") String date,
                                                                      @Query("dateEnd") String dateEnd,
                                                                      @Query("offset") int offset);

    /**
     * Year history. A null date or dateEnd is left out of the query by Retrofit rather than sent
     * as an empty value.
     */
    @GET("ammeter/getAmmeterHistoryYear")
    Observable<GetInverterHistoryYearRetBean> getAmmeterHistoryYear(@Query("companyId") long companyId,
                                                                    @Query("dId") long dId,
                                                                    @Query("dType") int dType,
                                                                    @Query("date") String date,
                                                                    @Query("dateEnd") String dateEnd,
                                                                    @Query("offset") int offset);

    /**
     * Total history. It still takes the same date range and offset as the shorter spans do.
     */
    @GET("ammeter/getAmmeterHistoryTotal")
    Observable<GetInverterHistoryTotalRetBean> getAmmeterHistoryTotal(@Query("companyId") long companyId,
                                                                      @Query("dId") long dId,
                                                                      @Query("dType") int dType,
                                                                      @Query("date") String date,
                                                                      @Query("dateEnd") String dateEnd,
                                                                      @Query("offset") int offset);
}
