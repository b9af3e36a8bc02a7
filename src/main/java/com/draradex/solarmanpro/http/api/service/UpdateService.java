package com.draradex.solarmanpro.http.api.service;

import com.draradex.solarmanpro.http.api.retBean.GetUpdateNoticeRetBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Requests to the update-notice host (UpdateServiceFactory.URL_UPDATE), area "update/".
 */
public interface UpdateService {

    /**
     * The notice of the latest release of the app.
     *
     * @param appVersion the installed version name, e.g. "3.0.8"
     * @param lan        the app language number (AppUtil.getLanInt), for the notice's text
     */
    @GET("update/getUpdateNotice")
    Observable<GetUpdateNoticeRetBean> getUpdateNotice(@Query("appVersion") String appVersion,
                                                      @Query("lan") int lan);
}
