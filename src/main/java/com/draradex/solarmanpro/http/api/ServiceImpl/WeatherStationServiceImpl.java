package com.draradex.solarmanpro.http.api.ServiceImpl;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.http.api.ServiceFactory;
import com.draradex.solarmanpro.http.api.retBean.GetInverterHistoryDayRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterHistoryWeekRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetWeatherStationDetailRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetWeatherStationsOfPlantRetBean;
import com.draradex.solarmanpro.rxjava.transformer.ApiTransformer;

import rx.Observable;

/**
 * Wrappers for the weather station requests, bound to the activity that shows their results.
 * These requests are addressed by plant or device id only, so no user ids are sent.
 */
public class WeatherStationServiceImpl {

    /**
     * Handed to every transformer; the activity is held for as long as the wrapper lives.
     */
    private AbstractActivity ctx;

    public WeatherStationServiceImpl(AbstractActivity ctx) {
        this.ctx = ctx;
    }

    /**
     * page is passed on as given; no page size is sent.
     */
    public Observable<GetWeatherStationsOfPlantRetBean> getWeatherStationsOfPlant(long plantId, int page) {
        return ServiceFactory.instanceWeatherStationService()
                .getWeatherStationsOfPlant(plantId, page)
                .compose(ApiTransformer.<GetWeatherStationsOfPlantRetBean>apiTransformer(ctx));
    }

    /**
     * Passes false to the transformer, unlike the other three requests here.
     */
    public Observable<GetWeatherStationDetailRetBean> getWeatherStationDetail(String deviceId) {
        return ServiceFactory.instanceWeatherStationService()
                .getWeatherStationDetail(deviceId)
                .compose(ApiTransformer.<GetWeatherStationDetailRetBean>apiTransformer(ctx, false));
    }

    /**
     * One day of one parameter (item) of the station; date is "yyyy-MM-dd".
     */
    public Observable<GetInverterHistoryDayRetBean> getWeatherStationChartOfDay(long id, String date, String item, int dateKeyIndex) {
        // The station's day chart comes back in the inverter day history bean. dateKeyIndex is
        // passed through unchanged.
        return ServiceFactory.instanceWeatherStationService()
                .getWeatherStationChartOfDay(id, date, item, dateKeyIndex)
                .compose(ApiTransformer.<GetInverterHistoryDayRetBean>apiTransformer(ctx));
    }

    /**
     * The week holding date, for one parameter (item) of the station.
     */
    public Observable<GetInverterHistoryWeekRetBean> getWeatherStationChartOfWeek(long id, String date, String item, int dateKeyIndex) {
        // Parsed into the inverter week history bean, just as the day chart uses the day bean.
        return ServiceFactory.instanceWeatherStationService()
                .getWeatherStationChartOfWeek(id, date, item, dateKeyIndex)
                .compose(ApiTransformer.<GetInverterHistoryWeekRetBean>apiTransformer(ctx));
    }
}
