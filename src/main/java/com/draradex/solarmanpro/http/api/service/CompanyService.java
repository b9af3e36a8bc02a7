package com.draradex.solarmanpro.http.api.service;

import com.draradex.solarmanpro.http.api.retBean.AddEditCompanyRetBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * Company details sent at the end of registration, as multipart forms: content holds the text
 * parts (uid, name, type, role, address, businessScope, regNo, picExt, timezoneId, isSolarman, and
 * companyId for an edit) and picFile the licence picture, left out when null.
 */
public interface CompanyService {

    /**
     * Adds a company together with its licence picture.
     */
    @Multipart
    @POST("company/doAdd_CN")
    Observable<AddEditCompanyRetBean> doAdd_CN(@PartMap Map<String, RequestBody> content,
                                               @Part MultipartBody.Part picFile);

    /**
     * Adds a company without a licence picture.
     */
    @Multipart
    @POST("company/doAdd_EN")
    Observable<AddEditCompanyRetBean> doAdd_EN(@PartMap Map<String, RequestBody> content,
                                               @Part MultipartBody.Part picFile);

    /**
     * Edits a company, so content must also hold companyId. When picFile is null, content must
     * hold at least one entry, since OkHttp will not build a multipart body with no parts. A null
     * value inside content is rejected before anything is sent.
     */
    @Multipart
    @POST("company/doEdit")
    Observable<AddEditCompanyRetBean> doEdit(@PartMap Map<String, RequestBody> content,
                                             @Part MultipartBody.Part picFile);
}
