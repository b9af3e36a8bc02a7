package com.draradex.solarmanpro.http.api.service;

import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetUserInfoRetBean;
import com.draradex.solarmanpro.http.api.retBean.LoginRetBean;
import com.draradex.solarmanpro.http.api.retBean.RegRetBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Account requests under "user/": log in, register, verification codes, binding a mobile number or
 * email, resetting and changing the password, the profile and leaving a company's plant. sendType
 * is 1 for email and 2 for mobile.
 */
public interface UserService {

    /**
     * Form-encoded, so account and password go in the request body rather than the URL. lan is the
     * app language number, as in the other calls.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<LoginRetBean> login(@Field("account") String account,
                                   @Field("password") String password,
                                   @Field("lan") int lan);

    /**
     * account is the mobile number or email the new user registers with.
     */
    @FormUrlEncoded
    @POST("user/reg")
    Observable<RegRetBean> reg(@Field("nickName") String nickName,
                               @Field("account") String account,
                               @Field("password") String password,
                               @Field("lan") int lan);

    /**
     * Checks the registration code sent to account. The path keeps the spelling "verfy" because it
     * must match the server, whatever the method is named.
     */
    @FormUrlEncoded
    @POST("user/verfySmsCodeWhenReg")
    Observable<BaseRetBean> verfySmsCodeWhenReg(@Field("account") String account,
                                                @Field("code") String code);

    /**
     * Sends a code to value, a new mobile number or email for the signed-in user.
     */
    @FormUrlEncoded
    @POST("user/sendVcode")
    Observable<BaseRetBean> sendVcode(@Field("uid") long uid,
                                      @Field("value") String value,
                                      @Field("sendType") int sendType,
                                      @Field("lan") int lan);

    /**
     * Sends a password-reset code to value, the account's mobile number or email.
     */
    @FormUrlEncoded
    @POST("user/sendVcode4RetPsw")
    Observable<BaseRetBean> sendVcode4RetPsw(@Field("value") String value,
                                             @Field("lan") int lan);

    /**
     * Like sendVcode, for replacing an existing mobile number or email; the password confirms it.
     */
    @FormUrlEncoded
    @POST("user/sendVcodeWithPsw")
    Observable<BaseRetBean> sendVcodeWithPsw(@Field("uid") long uid,
                                             @Field("value") String value,
                                             @Field("password") String password,
                                             @Field("sendType") int sendType,
                                             @Field("lan") int lan);

    /**
     * Completes sendVcode by binding value to user uid once code matches. value and sendType (1
     * email, 2 mobile) are those the code was sent for.
     */
    @FormUrlEncoded
    @POST("user/bindEmailOrPhone")
    Observable<BaseRetBean> bindEmailOrPhone(@Field("uid") long uid,
                                             @Field("value") String value,
                                             @Field("sendType") int sendType,
                                             @Field("code") String code);

    /**
     * Completes sendVcodeWithPsw when an existing mobile number or email is replaced. The password
     * is sent again together with the code.
     */
    @FormUrlEncoded
    @POST("user/bindEmailOrPhoneWithPsw")
    Observable<BaseRetBean> bindEmailOrPhoneWithPsw(@Field("uid") long uid,
                                                    @Field("value") String value,
                                                    @Field("sendType") int sendType,
                                                    @Field("code") String code,
                                                    @Field("password") String password);

    /**
     * Sets a new password for the account value (its mobile number or email) with the code that
     * sendVcode4RetPsw sent there.
     */
    @FormUrlEncoded
    @POST("user/retPsw")
    Observable<BaseRetBean> retPsw(@Field("value") String value,
                                   @Field("code") String code,
                                   @Field("password") String password);

    /**
     * Changes the signed-in user's password; the server ends the user's sessions on success.
     */
    @FormUrlEncoded
    @POST("user/changePsw")
    Observable<BaseRetBean> changePsw(@Field("uid") long uid,
                                      @Field("oldPassword") String oldPassword,
                                      @Field("newPassword") String newPassword);

    /**
     * Renames the signed-in user. name is sent as given, with no empty or length check here.
     */
    @FormUrlEncoded
    @POST("user/editUserName")
    Observable<BaseRetBean> editUserName(@Field("uid") long uid,
                                         @Field("name") String name);

    /**
     * Takes plant plantId away from company companyId for user uid. All three ids are plain longs
     * and are always sent.
     */
    @FormUrlEncoded
    @POST("user/unbindPlantFromCompany")
    Observable<BaseRetBean> unbindPlantFromCompany(@Field("uid") long uid,
                                                   @Field("companyId") long companyId,
                                                   @Field("plantId") long plantId);

    /**
     * The signed-in user's profile and company. MineFragment passes type 1.
     */
    @GET("user/getUserInfo")
    Observable<GetUserInfoRetBean> getUserInfo(@Query("uid") long uid,
                                               @Query("type") int type);
}
