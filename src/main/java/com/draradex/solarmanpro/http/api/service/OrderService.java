package com.draradex.solarmanpro.http.api.service;

import com.draradex.solarmanpro.http.api.retBean.GetOrderGroupStatusListRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetOrderStatusListRetBean;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Work order requests, under "order/". Only the two count calls of the order home page are known.
 */
public interface OrderService {

    @GET("order/getOrderStatusCount")
    Observable<GetOrderStatusListRetBean> getOrderStatusCount(@Query("uid") long uid,
                                                              @Query("companyId") long companyId);

    @GET("order/getOrderGroupStatusCount")
    Observable<GetOrderGroupStatusListRetBean> getOrderGroupStatusCount(@Query("uid") long uid,
                                                                        @Query("companyId") long companyId);
}
