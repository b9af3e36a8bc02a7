package com.draradex.solarmanpro.http.api.service;

import com.draradex.solarmanpro.http.api.retBean.GetNewAdRetBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Banner ads from the ad host (AdServiceFactory.URL_AD).
 */
public interface AdService {

    /**
     * @param platform    the platform code (AdServiceimpl sends 4)
     * @param position    where the ad is shown (13 = the home banner)
     * @param runType     the run type code (16)
     * @param channelCode the store channel code, -1 when unknown
     * @param appVersion  e.g. "Pro_Android_3.0.8"
     * @param sysVersion  "Pro_Android_" followed by the SDK level
     */
    @GET("ad/getAd")
    Observable<GetNewAdRetBean> getAd(@Query("platform") int platform,
                                      @Query("position") int position,
                                      @Query("runType") int runType,
                                      @Query("channelCode") int channelCode,
                                      @Query("appVersion") String appVersion,
                                      @Query("sysVersion") String sysVersion);
}
