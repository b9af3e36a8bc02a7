/*
 * Declares the Retrofit endpoints for work orders: status counts, paged lists, detail, handler and
 * device pickers, and the create, edit, delete and status-change posts. Each method returns an
 * RxJava Observable that sends its request when subscribed. Reads use query parameters.
 * createOrder sends multipart parts so that attachments can travel, with each list entry becoming
 * one part in list order. editOrder sends a form built from a String map, in which a null value
 * makes Retrofit reject the call, unlike a null @Field, which is simply omitted. deleteOrder and
 * updateOrderStatus send fixed form fields.
 */
package com.draradex.solarmanpro.http.api.service;

import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.CreateOrderRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetOrderDetailRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetOrderDeviceListRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetOrderGroupStatusListRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetOrderHandlerListRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetOrderListRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetOrderStatusListRetBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Work order requests, under "order/". Status 1..5: dispatched, received, processing, completed,
 * finished; group 1: orders the user created or handles, 2: all of the company's.
 */
public interface OrderService {

    /**
     * Per-status order counts for the user in the company. The call sends only uid and companyId,
     * with no paging, status or group filter.
     */
    @GET("order/getOrderStatusCount")
    Observable<GetOrderStatusListRetBean> getOrderStatusCount(@Query("uid") long uid,
                                                              @Query("companyId") long companyId);

    /**
     * Counterpart of getOrderStatusCount for the group view, sent with the same two parameters and
     * answered with its own bean.
     */
    @GET("order/getOrderGroupStatusCount")
    Observable<GetOrderGroupStatusListRetBean> getOrderGroupStatusCount(@Query("uid") long uid,
                                                                        @Query("companyId") long companyId);

    /** The user's orders as handler in one status, newest first. */
    @GET("order/getPersonalOrderList")
    Observable<GetOrderListRetBean> getPersonalOrderList(@Query("uid") long uid,
                                                         @Query("companyId") long companyId,
                                                         @Query("status") int status,
                                                         @Query("pageNo") int pageNo,
                                                         @Query("pageSize") int pageSize);

    /** The orders of one group, newest first. */
    @GET("order/getAllOrderList")
    Observable<GetOrderListRetBean> getAllOrderList(@Query("uid") long uid,
                                                    @Query("companyId") long companyId,
                                                    @Query("group") int group,
                                                    @Query("pageNo") int pageNo,
                                                    @Query("pageSize") int pageSize);

    /** An order with its time axis. */
    @GET("order/getOrderDetail")
    Observable<GetOrderDetailRetBean> getOrderDetail(@Query("uid") long uid,
                                                     @Query("companyId") long companyId,
                                                     @Query("orderId") long orderId);

    /** The company's users an order can be given to. */
    @GET("order/getOrderHandlerList")
    Observable<GetOrderHandlerListRetBean> getOrderHandlerList(@Query("uid") long uid,
                                                               @Query("companyId") long companyId);

    /** A plant's loggers and devices an order can name. */
    @GET("order/getOrderDeviceList")
    Observable<GetOrderDeviceListRetBean> getOrderDeviceList(@Query("uid") long uid,
                                                             @Query("companyId") long companyId,
                                                             @Query("plantId") long plantId);

    /** Fields from OrderReqBean as parts; attachments as parts file1, file2, ... */
    @Multipart
    @POST("order/createOrder")
    Observable<CreateOrderRetBean> createOrder(@PartMap Map<String, RequestBody> fields,
                                               @Part List<MultipartBody.Part> files);

    /** Fields from OrderReqBean, with orderId and modifyReason. */
    @FormUrlEncoded
    @POST("order/editOrder")
    Observable<BaseRetBean> editOrder(@FieldMap Map<String, String> fields);

    /**
     * Deletes one order by id through a form post. Its answer is the base bean with no fields of
     * its own, so the inherited result is all a caller can check. Because every parameter is a
     * primitive, no field can be dropped from the form, and a zero orderId is sent as 0.
     */
    @FormUrlEncoded
    @POST("order/deleteOrder")
    Observable<BaseRetBean> deleteOrder(@Field("uid") long uid,
                                        @Field("companyId") long companyId,
                                        @Field("orderId") long orderId);

    /** Moves the order one status on (the server refuses other steps). */
    @FormUrlEncoded
    @POST("order/updateOrderStatus")
    Observable<BaseRetBean> updateOrderStatus(@Field("uid") long uid,
                                              @Field("companyId") long companyId,
                                              @Field("orderId") long orderId,
                                              @Field("status") int status,
                                              @Field("equipmentType") int equipmentType,
                                              @Field("equipmentName") String equipmentName);
}
