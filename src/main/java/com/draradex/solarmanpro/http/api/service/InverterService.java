/*
 * Declares the Retrofit endpoints for inverters: paged lists and text search, one inverter's
 * detail, a form post that updates a device, and history at five granularities. Each method
 * returns an RxJava Observable that runs its request when subscribed, and each argument becomes
 * the query parameter or form field its annotation names. The history calls mirror the meter ones,
 * but they name the start of the range dateBegin rather than date, and none of them sends uid.
 */
package com.draradex.solarmanpro.http.api.service;

import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterDetailRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterHistoryDayRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterHistoryMonthRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterHistoryTotalRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterHistoryWeekRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterHistoryYearRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterListRetBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Inverter requests, all under "inverter/". doUpdateDevice also renames meters (dType 5).
 */
public interface InverterService {

    /**
     * One page of the company's inverters. pageNo and pageSize are sent exactly as given, so
     * whether pages count from 0 or 1 is decided by the server.
     */
    @GET("inverter/getInverterList")
    Observable<GetInverterListRetBean> getInverterList(@Query("uid") long uid,
                                                       @Query("companyId") long companyId,
                                                       @Query("pageNo") int pageNo,
                                                       @Query("pageSize") int pageSize);

    /**
     * Uses the same paging as getInverterList, narrowed by text. A null text is left out of the
     * query, while an empty string is sent as an empty parameter.
     */
    @GET("inverter/searchInverterList")
    Observable<GetInverterListRetBean> searchInverterList(@Query("uid") long uid,
                                                          @Query("companyId") long companyId,
                                                          @Query("text") String text,
                                                          @Query("pageNo") int pageNo,
                                                          @Query("pageSize") int pageSize);

    /**
     * Reads one inverter's detail by numeric dId and dType, the same pair that the history calls
     * take.
     */
    @GET("inverter/getInverterDetail")
    Observable<GetInverterDetailRetBean> getInverterDetail(@Query("uid") long uid,
                                                           @Query("companyId") long companyId,
                                                           @Query("dId") long dId,
                                                           @Query("dType") int dType);

    /**
     * Posts a device change as a form. dId travels as a String here, unlike the long dId of the
     * GET calls, so callers must convert it. dType picks the device kind, and a null dSn or
     * dParentSn is left out of the form by Retrofit.
     */
    @FormUrlEncoded
    @POST("inverter/doUpdateDevice")
    Observable<BaseRetBean> doUpdateDevice(@Field("uid") long uid,
                                           @Field("companyId") long companyId,
                                           @Field("dType") int dType,
                                           @Field("dId") String dId,
                                           @Field("dSn") String dSn,
                                           @Field("dParentSn") String dParentSn);

    /**
     * Day history between dateBegin and dateEnd, with offset sent as an integer exactly as given.
     */
    @GET("inverter/getInverterHistoryDay")
    Observable<GetInverterHistoryDayRetBean> getInverterHistoryDay(@Query("companyId") long companyId,
                                                                   @Query("dId") long dId,
                                                                   @Query("dType") int dType,
                                                                   @Query("dateBegin") String dateBegin,
                                                                   @Query("dateEnd") String dateEnd,
                                                                   @Query("offset") int offset);

    /**
     * Week history, using the same six parameters as the day call; only the path and the answer
     * bean change.
     */
    @GET("inverter/getInverterHistoryWeek")
    Observable<GetInverterHistoryWeekRetBean> getInverterHistoryWeek(@Query("companyId") long companyId,
                                                                     @Query("dId") long dId,
                                                                     @Query("dType") int dType,
                                                                     @Query("dateBegin") String dateBegin,
                                                                     @Query("dateEnd") String dateEnd,
                                                                     @Query("offset") int offset);

    /**
     * Month history, parsed into the same month bean that the meter month call returns.
     */
    @GET("inverter/getInverterHistoryMonth")
    Observable<GetInverterHistoryMonthRetBean> getInverterHistoryMonth(@Query("companyId") long companyId,
                                                                       @Query("dId") long dId,
                                                                       @Query("dType") int dType,
                                                                       @Query("dateBegin") String dateBegin,
                                                                       @Query("dateEnd") String dateEnd,
                                                                       @Query("offset") int offset);

    /**
     * Year history, with parameters as in the day call.
     */
    @GET("inverter/getInverterHistoryYear")
    Observable<GetInverterHistoryYearRetBean> getInverterHistoryYear(@Query("companyId") long companyId,
                                                                     @Query("dId") long dId,
                                                                     @Query("dType") int dType,
                                                                     @Query("dateBegin") String dateBegin,
                                                                     @Query("dateEnd") String dateEnd,
                                                                     @Query("offset") int offset);

    /**
     * Total history. It still sends dateBegin, dateEnd and offset, as the shorter spans do.
     */
    @GET("inverter/getInverterHistoryTotal")
    Observable<GetInverterHistoryTotalRetBean> getInverterHistoryTotal(@Query("companyId") long companyId,
                                                                       @Query("dId") long dId,
                                                                       @Query("dType") int dType,
                                                                       @Query("dateBegin") String dateBegin,
                                                                       @Query("dateEnd") String dateEnd,
                                                                       @Query("offset") int offset);
}
