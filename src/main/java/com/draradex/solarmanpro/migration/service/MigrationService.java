/*
 * Retrofit endpoints for the migration backend. Each annotation holds a full URL built on
 * BASE_URL, which Retrofit uses as it stands. submit is a POST whose three arguments travel as
 * query parameters, with no request body.
 */
package com.draradex.solarmanpro.migration.service;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MigrationService {

    /**
     * Also passed to Retrofit.Builder.baseUrl, which requires the trailing slash.
     */
    String BASE_URL = "https://account-move.example/";

    String MIGRATION_ACCOUNT_INFO = BASE_URL + "transfer/detail";
    String MIGRATION_TIME_LIST = BASE_URL + "transfer/time/list";
    String MIGRATION_SUBMIT = BASE_URL + "transfer/update/time";

    @POST(MIGRATION_ACCOUNT_INFO)
    Call<ResponseBody> getMigrationAccountInfo(@Body RequestBody requestBody);

    @GET(MIGRATION_TIME_LIST)
    Call<ResponseBody> getMigrationTimeList();

    @POST(MIGRATION_SUBMIT)
    Call<ResponseBody> submit(@Query("id") long id, @Query("transferId") long transferId, @Query("uid") String uid);
}
