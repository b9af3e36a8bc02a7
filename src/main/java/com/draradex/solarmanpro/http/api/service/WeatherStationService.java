/*
 * Declares four weather-station GET endpoints for Retrofit, each returning an rx Observable. The
 * station list is fetched by plantId and page, the detail by a String deviceId, and the two charts
 * by a long id, a date, an item name and a dateKeyIndex.
 */
package com.draradex.solarmanpro.http.api.service;

import com.draradex.solarmanpro.http.api.retBean.GetInverterHistoryDayRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterHistoryWeekRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetWeatherStationDetailRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetWeatherStationsOfPlantRetBean;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Weather station requests, all under "weatherstation/". The chart calls answer with the inverter
 * history beans.
 */
public interface WeatherStationService {

    /**
     * Paged by a single page number; no page size is sent, unlike the plant device lists.
     */
    @GET("weatherstation/getWeatherStationsOfPlant")
    Observable<GetWeatherStationsOfPlantRetBean> getWeatherStationsOfPlant(@Query("plantId") long plantId,
                                                                           @Query("page") int page);

    /**
     * deviceId is a String here, while both chart calls identify the station by a long id.
     */
    @GET("weatherstation/getWeatherStationDetail")
    Observable<GetWeatherStationDetailRetBean> getWeatherStationDetail(@Query("deviceId") String deviceId);

    /**
     * The date, item and dateKeyIndex are sent unchanged. The day and week chart calls differ only
     * in their path and reply bean.
     */
    @GET("weatherstation/getWeatherStationChartOfDay")
    Observable<GetInverterHistoryDayRetBean> getWeatherStationChartOfDay(@Query("id") long id,
                                                                         @Query("date") String date,
                                                                         @Query("item") String item,
                                                                         @Query("dateKeyIndex") int dateKeyIndex);

    /**
     * Sends the same four query parameters as the day chart, and the reply is parsed into
     * GetInverterHistoryWeekRetBean.
     */
    @GET("weatherstation/getWeatherStationChartOfWeek")
    Observable<GetInverterHistoryWeekRetBean> getWeatherStationChartOfWeek(@Query("id") long id,
                                                                           @Query("date") String date,
                                                                           @Query("item") String item,
                                                                           @Query("dateKeyIndex") int dateKeyIndex);
}
