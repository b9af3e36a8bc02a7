/*
 * Declares the Retrofit GET endpoints for collectors, each returning an RxJava Observable that
 * sends its request when subscribed. The list and search calls page by pageNo and pageSize. The
 * per-collector calls identify a collector by its serial sn rather than by a numeric id.
 */
package com.draradex.solarmanpro.http.api.service;

import com.draradex.solarmanpro.http.api.retBean.GetCollectorDeviceListRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetCollectorDetailRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetCollectorListRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetLastFrameRetBean;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Collector (data logger) requests, all under "logger/".
 */
public interface LoggerService {

    /**
     * Pages through the company's collectors, with page numbers sent as given.
     */
    @GET("logger/getCollectorList")
    Observable<GetCollectorListRetBean> getCollectorList(@Query("uid") long uid,
                                                         @Query("companyId") long companyId,
                                                         @Query("pageNo") int pageNo,
                                                         @Query("pageSize") int pageSize);

    /**
     * Works like getCollectorList but narrowed by text; a null text is dropped from the query.
     */
    @GET("logger/searchCollectorList")
    Observable<GetCollectorListRetBean> searchCollectorList(@Query("uid") long uid,
                                                            @Query("companyId") long companyId,
                                                            @Query("text") String text,
                                                            @Query("pageNo") int pageNo,
                                                            @Query("pageSize") int pageSize);

    /**
     * Looks a collector up by serial, with dType passed alongside it.
     */
    @GET("logger/getCollectorDetail")
    Observable<GetCollectorDetailRetBean> getCollectorDetail(@Query("uid") long uid,
                                                             @Query("companyId") long companyId,
                                                             @Query("sn") String sn,
                                                             @Query("dType") int dType);

    /**
     * Lists the devices under the collector with serial sn. No paging parameters are sent.
     */
    @GET("logger/getCollectorDeviceList")
    Observable<GetCollectorDeviceListRetBean> getCollectorDeviceList(@Query("uid") long uid,
                                                                     @Query("companyId") long companyId,
                                                                     @Query("sn") String sn);

    /**
     * The only call in this interface sent without uid or companyId. It names the collector by sn
     * alone.
     */
    @GET("logger/getLastFrame")
    Observable<GetLastFrameRetBean> getLastFrame(@Query("sn") String sn);
}
