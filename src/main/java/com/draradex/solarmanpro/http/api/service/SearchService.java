/*
 * Declares the single global search endpoint for Retrofit. Its GET sends the arguments as query
 * parameters and returns an rx Observable of GetTSearchCollectorRetBean.
 */
package com.draradex.solarmanpro.http.api.service;

import com.draradex.solarmanpro.http.api.retBean.GetTSearchCollectorRetBean;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Global search requests, under "search/".
 */
public interface SearchService {

    /**
     * Paging here uses pageIndex, not the pageNo of the plant lists. A null keywords string drops
     * that query parameter, while uid and companyId are always sent.
     */
    @GET("search/togetherSearchCollector")
    Observable<GetTSearchCollectorRetBean> togetherSearchCollector(@Query("uid") long uid,
                                                                   @Query("companyId") long companyId,
                                                                   @Query("keywords") String keywords,
                                                                   @Query("pageIndex") int pageIndex,
                                                                   @Query("pageSize") int pageSize);
}
