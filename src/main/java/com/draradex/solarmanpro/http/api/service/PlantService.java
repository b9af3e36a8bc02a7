/*
 * Declares the plant HTTP endpoints for Retrofit, which builds the implementation from the
 * annotations, and each call returns an rx Observable of its reply bean, so the Retrofit instance
 * needs an RxJava call adapter. GET methods send their arguments as URL query parameters and the
 * POST methods send form-encoded fields, except uploadPlantPic, which sends a multipart body. The
 * paths are relative and resolve against the base URL of the Retrofit instance that creates the
 * service. A null String argument is left out of the query or form, while primitive ids and
 * numbers are always sent, 0 included. The interface holds no state, so the methods need no call
 * order among themselves.
 */
package com.draradex.solarmanpro.http.api.service;

import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.CreateOrEditPlantRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetAlarmListRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetAmmetersOfPlantRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetForecastRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInvertersOfPlantRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetIsConfigAndRepeatRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetLoggerOfPlantRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantCanDeleteRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantCountDataRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantDataSourcesInfoRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantHisDayRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantHisMonthRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantHisTotalRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantHisYearRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantInfoRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantListRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantPicRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantRTDataRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantRunInfoRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetRecycleListRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetSubsidyRetBean;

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
 * Plant requests, all under "plant/": plant list and detail, real-time and history data, plant
 * settings, pictures, and the devices and recycle bin of a plant. Map arguments are form fields
 * (a null value in them is an error, so callers leave such keys out).
 */
public interface PlantService {

    // ---- plant list ----

    @GET("plant/getPlantList")
    Observable<GetPlantListRetBean> getPlantList(@Query("uid") long uid,
                                                 @Query("companyId") long companyId,
                                                 @Query("searchStr") String searchStr,
                                                 @Query("pageNo") int pageNo,
                                                 @Query("pageSize") int pageSize,
                                                 @Query("sortType") int sortType);

    /**
     * Sends only the user and company, with no search or paging, and parses the reply into
     * GetPlantRunInfoRetBean.
     */
    @GET("plant/getPlantRunInfo")
    Observable<GetPlantRunInfoRetBean> getPlantRunInfo(@Query("uid") long uid,
                                                       @Query("companyId") long companyId);

    /**
     * Marked deprecated, so callers get a compiler warning. It sends only the normalOrOffline
     * number and parses the reply into the same GetPlantRunInfoRetBean as getPlantRunInfo.
     */
    @Deprecated
    @GET("plant/getPlantParamSelector")
    Observable<GetPlantRunInfoRetBean> getPlantParamSelector(@Query("normalOrOffline") int normalOrOffline);

    // ---- one plant: detail, real-time and history ----

    @GET("plant/getPlantDetail")
    Observable<GetPlantInfoRetBean> getPlantDetail(@Query("uid") long uid,
                                                   @Query("plantId") long plantId,
                                                   @Query("companyId") long companyId);

    /**
     * Real-time data for one plant. mode is passed through unchanged, and the reply is parsed into
     * GetPlantRTDataRetBean rather than the GetPlantInfoRetBean of getPlantDetail.
     */
    @GET("plant/getPlantData")
    Observable<GetPlantRTDataRetBean> getPlantData(@Query("plantId") long plantId,
                                                   @Query("companyId") long companyId,
                                                   @Query("mode") int mode);

    /**
     * date is "yyyy-MM-dd"; start is the period index of the chart, finish the chart item.
     */
    @GET("plant/getPlantHistoryDay")
    Observable<GetPlantHisDayRetBean> getPlantHistoryDay(@Query("plantId") long plantId,
                                                         @Query("date") String date,
                                                         @Query("start") int start,
                                                         @Query("finish") int finish);

    /**
     * Has the same four query parameters as getPlantHistoryDay but uses the month path and
     * GetPlantHisMonthRetBean. The date string goes out exactly as given, so the caller must match
     * the format the server expects.
     */
    @GET("plant/getPlantHistoryMonth")
    Observable<GetPlantHisMonthRetBean> getPlantHistoryMonth(@Query("plantId") long plantId,
                                                             @Query("date") String date,
                                                             @Query("start") int start,
                                                             @Query("finish") int finish);

    /**
     * The year version of the history calls. plantId, date, start and finish are sent unchanged,
     * and the reply is parsed into GetPlantHisYearRetBean.
     */
    @GET("plant/getPlantHistoryYear")
    Observable<GetPlantHisYearRetBean> getPlantHistoryYear(@Query("plantId") long plantId,
                                                           @Query("date") String date,
                                                           @Query("start") int start,
                                                           @Query("finish") int finish);

    /**
     * The all-time version of the history calls, with the same four query parameters. The reply is
     * parsed into GetPlantHisTotalRetBean.
     */
    @GET("plant/getPlantHistoryTotal")
    Observable<GetPlantHisTotalRetBean> getPlantHistoryTotal(@Query("plantId") long plantId,
                                                             @Query("date") String date,
                                                             @Query("start") int start,
                                                             @Query("finish") int finish);

    /**
     * Sends a timeType number in place of the start and finish pair used by the history calls. The
     * date string is passed through unchanged.
     */
    @GET("plant/getPlantCountData")
    Observable<GetPlantCountDataRetBean> getPlantCountData(@Query("plantId") long plantId,
                                                           @Query("date") String date,
                                                           @Query("timeType") int timeType);

    // ---- create, edit, delete a plant ----

    @FormUrlEncoded
    @POST("plant/deletePlant")
    Observable<BaseRetBean> deletePlant(@Field("uid") long uid,
                                        @Field("companyId") long companyId,
                                        @Field("plantId") long plantId);

    @GET("plant/isCanPlantDeleted")
    Observable<GetPlantCanDeleteRetBean> isCanPlantDeleted(@Query("uid") long uid,
                                                           @Query("plantId") long plantId,
                                                           @Query("companyId") long companyId);

    /**
     * Each map entry becomes one form field, so the caller alone decides which plant attributes
     * this request carries. The reply is a CreateOrEditPlantRetBean, not the plain BaseRetBean
     * used by the other edits.
     */
    @FormUrlEncoded
    @POST("plant/createOrModifyPlant")
    Observable<CreateOrEditPlantRetBean> createOrModifyPlant(@FieldMap Map<String, String> fields);

    /**
     * fields: plantId, uid and any of name, address, lat, lon, rectangle, cityId, stateId,
     * countryId, timezoneId.
     */
    @FormUrlEncoded
    @POST("plant/updatePlantArea")
    Observable<BaseRetBean> updatePlantArea(@FieldMap Map<String, String> fields);

    /**
     * phone is a String, so a null phone leaves that field out of the form instead of sending an
     * empty value. uid and plantId are always sent.
     */
    @FormUrlEncoded
    @POST("plant/updatePlantPhone")
    Observable<BaseRetBean> updatePlantPhone(@Field("uid") long uid,
                                             @Field("plantId") long plantId,
                                             @Field("phone") String phone);

    /**
     * energyType is an int code sent as a form field. The reply is only the BaseRetBean status.
     */
    @FormUrlEncoded
    @POST("plant/changeEnergyType")
    Observable<BaseRetBean> changeEnergyType(@Field("uid") long uid,
                                             @Field("plantId") long plantId,
                                             @Field("energyType") int energyType);

    /**
     * The coordinates travel as strings, so the caller's formatting reaches the server unchanged.
     * No plant, user or company id is sent, only the address and location.
     */
    @FormUrlEncoded
    @POST("plant/doForecastData")
    Observable<GetForecastRetBean> doForecastData(@Field("address") String address,
                                                  @Field("latitude") String latitude,
                                                  @Field("longitude") String longitude);

    /**
     * cityId may be a zip code instead of a city id.
     */
    @FormUrlEncoded
    @POST("plant/doSubsidyData")
    Observable<GetSubsidyRetBean> doSubsidyData(@Field("deviceType") String deviceType,
                                                @Field("cityId") String cityId,
                                                @Field("sysType") String sysType,
                                                @Field("plantType") String plantType);

    /**
     * fields: uid, plantId, bindType and, for bind type "4", nickName.
     */
    @FormUrlEncoded
    @POST("plant/doPlantBindUser")
    Observable<BaseRetBean> doPlantBindUser(@FieldMap Map<String, String> fields);

    // ---- pictures ----

    @GET("plant/getPlantPic")
    Observable<GetPlantPicRetBean> getPlantPic(@Query("companyId") long companyId,
                                               @Query("plantId") long plantId,
                                               @Query("uid") long uid);

    /**
     * The only multipart request here. Each PartMap entry becomes a part named by its key, with
     * the RequestBody as its content. file is added as a ready-built part that carries its own
     * headers.
     */
    @Multipart
    @POST("plant/uploadPlantPic")
    Observable<BaseRetBean> uploadPlantPic(@PartMap Map<String, RequestBody> content,
                                           @Part MultipartBody.Part file);

    /**
     * Removes one picture chosen by picId. picId is an int, unlike the long company, plant and
     * user ids sent with it.
     */
    @FormUrlEncoded
    @POST("plant/deletePlantPic")
    Observable<BaseRetBean> deletePlantPic(@Field("companyId") long companyId,
                                           @Field("plantId") long plantId,
                                           @Field("uid") long uid,
                                           @Field("picId") int picId);

    /**
     * Sends a picture URL string instead of uploading a file. A null picUrl leaves that field out
     * of the form, while the three ids are always sent.
     */
    @FormUrlEncoded
    @POST("plant/updatePlantPic")
    Observable<BaseRetBean> updatePlantPic(@Field("companyId") long companyId,
                                           @Field("plantId") long plantId,
                                           @Field("uid") long uid,
                                           @Field("picUrl") String picUrl);

    // ---- data loggers and devices ----

    @GET("plant/checkCollector")
    Observable<BaseRetBean> checkCollector(@Query("sn") String sn,
                                           @Query("companyId") long companyId);

    /**
     * The account version of the SN check: it sends uid and companyId with the SN.
     * doDataloggerCheck2 sends the SN alone, and checkCollector sends the SN and the company.
     */
    @GET("plant/doDataloggerCheck")
    Observable<BaseRetBean> doDataloggerCheck(@Query("uid") long uid,
                                              @Query("companyId") long companyId,
                                              @Query("sn") String sn);

    /**
     * The tourist-mode check, without an account.
     */
    @GET("plant/doDataloggerCheck2")
    Observable<BaseRetBean> doDataloggerCheck2(@Query("sn") String sn);

    /**
     * deviceType is an int code chosen by the caller. All five fields go out together, and a null
     * sn drops only that field.
     */
    @FormUrlEncoded
    @POST("plant/addDevice")
    Observable<BaseRetBean> addDevice(@Field("uid") long uid,
                                      @Field("plantId") long plantId,
                                      @Field("sn") String sn,
                                      @Field("deviceType") int deviceType,
                                      @Field("companyId") long companyId);

    /**
     * companyId is declared int here, so a caller that holds a long company id must convert it
     * before the call. loggerPn is sent alongside loggerSn.
     */
    @FormUrlEncoded
    @POST("plant/deleteLogger")
    Observable<BaseRetBean> deleteLogger(@Field("uid") long uid,
                                         @Field("loggerSn") String loggerSn,
                                         @Field("companyId") int companyId,
                                         @Field("loggerPn") String loggerPn);

    /**
     * Same shape as deleteLogger, with deviceSn in place of loggerSn. It still sends loggerPn and
     * an int companyId.
     */
    @FormUrlEncoded
    @POST("plant/deleteInverter")
    Observable<BaseRetBean> deleteInverter(@Field("uid") long uid,
                                           @Field("deviceSn") String deviceSn,
                                           @Field("companyId") int companyId,
                                           @Field("loggerPn") String loggerPn);

    /**
     * Paged by pageNo and pageSize, which are passed through unchanged. No uid is sent, unlike
     * getAmmetersOfPlant.
     */
    @GET("plant/getInvertersOfPlant")
    Observable<GetInvertersOfPlantRetBean> getInvertersOfPlant(@Query("plantId") long plantId,
                                                               @Query("pageNo") int pageNo,
                                                               @Query("pageSize") int pageSize);

    /**
     * Uses the same paging and plantId as getInvertersOfPlant, and the reply is parsed into
     * GetLoggerOfPlantRetBean.
     */
    @GET("plant/getLoggerOfPlant")
    Observable<GetLoggerOfPlantRetBean> getLoggerOfPlant(@Query("plantId") long plantId,
                                                         @Query("pageNo") int pageNo,
                                                         @Query("pageSize") int pageSize);

    /**
     * A paged list of the plant's meters. Unlike the inverter and logger lists, it sends uid along
     * with plantId.
     */
    @GET("plant/getAmmetersOfPlant")
    Observable<GetAmmetersOfPlantRetBean> getAmmetersOfPlant(@Query("uid") long uid,
                                                             @Query("plantId") long plantId,
                                                             @Query("pageNo") int pageNo,
                                                             @Query("pageSize") int pageSize);

    /**
     * Not paged: only uid and plantId are sent. The reply still uses the same
     * GetAmmetersOfPlantRetBean as getAmmetersOfPlant, so callers handle both with one bean type.
     */
    @GET("plant/getNonConfigAmmetersOfPlant")
    Observable<GetAmmetersOfPlantRetBean> getNonConfigAmmetersOfPlant(@Query("uid") long uid,
                                                                      @Query("plantId") long plantId);

    // ---- recycle bin ----

    @GET("plant/getRecycleList")
    Observable<GetRecycleListRetBean> getRecycleList(@Query("plantId") long plantId,
                                                     @Query("pageNo") int pageNo,
                                                     @Query("pageSize") int pageSize);

    /**
     * companyId carries the recycle group's id, loggerPn its entity id, listType its entity type.
     */
    @FormUrlEncoded
    @POST("plant/recoverDev")
    Observable<BaseRetBean> recoverDev(@Field("uid") long uid,
                                       @Field("plantId") long plantId,
                                       @Field("companyId") int companyId,
                                       @Field("loggerPn") String loggerPn,
                                       @Field("listType") int listType);

    /**
     * As recoverDev, with the logger's SN as loggerPn.
     */
    @FormUrlEncoded
    @POST("plant/recoverLogger")
    Observable<BaseRetBean> recoverLogger(@Field("uid") long uid,
                                          @Field("plantId") long plantId,
                                          @Field("companyId") int companyId,
                                          @Field("loggerPn") String loggerPn,
                                          @Field("listType") int listType);

    @FormUrlEncoded
    @POST("plant/deleteRecycleDev")
    Observable<BaseRetBean> deleteRecycleDev(@Field("uid") long uid,
                                             @Field("companyId") int companyId,
                                             @Field("loggerPn") String loggerPn,
                                             @Field("listType") int listType,
                                             @Field("plantId") long plantId);

    // ---- alarms, data checks and data sources ----

    @GET("plant/getAlarmList")
    Observable<GetAlarmListRetBean> getAlarmList(@Query("uid") long uid,
                                                 @Query("accountMask") String accountMask,
                                                 @Query("alarmType") int alarmType,
                                                 @Query("pageSize") int pageSize,
                                                 @Query("pageNo") int pageNo);

    /**
     * One GET keyed by uid and plantId. Its reply, GetIsConfigAndRepeatRetBean, carries both check
     * results.
     */
    @GET("plant/checkIsNeedConfigAndIsDataRepeat")
    Observable<GetIsConfigAndRepeatRetBean> checkIsNeedConfigAndIsDataRepeat(@Query("uid") long uid,
                                                                             @Query("plantId") long plantId);

    /**
     * Reads the plant's data-source settings. updatePlantDataSourcesInfo writes them back as
     * dataOriginType and dataOriginSn.
     */
    @GET("plant/getPlantDataSourcesInfo")
    Observable<GetPlantDataSourcesInfoRetBean> getPlantDataSourcesInfo(@Query("uid") long uid,
                                                                       @Query("plantId") long plantId);

    /**
     * dataOriginType is an int code that is always sent. dataOriginSn is a String, so a null value
     * drops that field from the form.
     */
    @FormUrlEncoded
    @POST("plant/updatePlantDataSourcesInfo")
    Observable<BaseRetBean> updatePlantDataSourcesInfo(@Field("uid") long uid,
                                                       @Field("plantId") long plantId,
                                                       @Field("dataOriginType") int dataOriginType,
                                                       @Field("dataOriginSn") String dataOriginSn);
}
