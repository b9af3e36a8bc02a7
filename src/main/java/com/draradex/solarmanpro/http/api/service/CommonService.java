package com.draradex.solarmanpro.http.api.service;

import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetADRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetMsgSettingRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetTimezoneRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetTokenRetBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Requests under "common/": the time zone list, a fresh token, the home banners and the user's
 * message (email / SMS) settings.
 */
public interface CommonService {

    /**
     * Takes no arguments, so the request is only the base URL and this path.
     */
    @GET("common/getTimezone")
    Observable<GetTimezoneRetBean> getTimezone();

    /**
     * token is the token the app holds, "" when it has none.
     */
    @GET("common/getToken")
    Observable<GetTokenRetBean> getToken(@Query("uid") long uid,
                                         @Query("token") String token);

    /**
     * Home banners, with no query at all. This is separate from AdService.getAd, which goes to the
     * ad host with its own parameters.
     */
    @GET("common/getAd")
    Observable<GetADRetBean> getAd();

    /**
     * uid is a primitive, so it is always sent.
     */
    @GET("common/getMsgSetting")
    Observable<GetMsgSettingRetBean> getMsgSetting(@Query("uid") long uid);

    /**
     * Each flag is "1" (on) or "0" (off); a null flag is left out of the form and stays as it is.
     */
    @FormUrlEncoded
    @POST("common/setMsgSetting")
    Observable<BaseRetBean> setMsgSetting(@Field("uid") long uid,
                                          @Field("emailNotice") String emailNotice,
                                          @Field("smsNotice") String smsNotice);
}
