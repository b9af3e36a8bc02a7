/*
 * Sends the registration company form, as text parts plus an optional picture part, through one of
 * two add requests or through the edit request. Each request comes back as an observable already
 * run through ApiTransformer with the screen passed in.
 */
package com.draradex.solarmanpro.http.api.ServiceImpl;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.http.api.ServiceFactory;
import com.draradex.solarmanpro.http.api.retBean.AddEditCompanyRetBean;
import com.draradex.solarmanpro.rxjava.transformer.ApiTransformer;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Wrappers for the company requests at the end of registration. content holds the form's text
 * parts, picFile the licence picture (null when there is none); the caller builds both.
 */
public class CompanyServiceImpl {

    /**
     * This screen is passed to every ApiTransformer call here. All three requests use the overload
     * without the extra boolean that the alarm and common reads pass.
     */
    private AbstractActivity ctx;

    public CompanyServiceImpl(AbstractActivity ctx) {
        this.ctx = ctx;
    }

    /**
     * The two add calls differ only in the service method they reach.
     */
    public Observable<AddEditCompanyRetBean> doAdd_CN(Map<String, RequestBody> content, MultipartBody.Part picFile) {
        return ServiceFactory.instanceCompanyService()
                .doAdd_CN(content, picFile)
                .compose(ApiTransformer.<AddEditCompanyRetBean>apiTransformer(ctx));
    }

    public Observable<AddEditCompanyRetBean> doAdd_EN(Map<String, RequestBody> content, MultipartBody.Part picFile) {
        return ServiceFactory.instanceCompanyService()
                .doAdd_EN(content, picFile)
                .compose(ApiTransformer.<AddEditCompanyRetBean>apiTransformer(ctx));
    }

    public Observable<AddEditCompanyRetBean> doEdit(Map<String, RequestBody> content, MultipartBody.Part picFile) {
        return ServiceFactory.instanceCompanyService()
                .doEdit(content, picFile)
                .compose(ApiTransformer.<AddEditCompanyRetBean>apiTransformer(ctx));
    }
}
