package com.draradex.solarmanpro.http.api.retBean;

/**
 * The location lookup and the subsidy lookup that followed it, with one merged result.
 */
public class GetForecastAndSubsidyRet extends BaseRetBean {

    private GetForecastRetBean forecastRetBean;
    private GetSubsidyRetBean subsidyRetBean;

    /**
     * There are no setters, so both answers are fixed once built. Either may be null if the caller
     * passes null.
     */
    public GetForecastAndSubsidyRet(GetForecastRetBean forecastRetBean, GetSubsidyRetBean subsidyRetBean) {
        this.forecastRetBean = forecastRetBean;
        this.subsidyRetBean = subsidyRetBean;
    }

    public GetForecastRetBean getForecastRetBean() {
        return forecastRetBean;
    }

    public GetSubsidyRetBean getSubsidyRetBean() {
        return subsidyRetBean;
    }
}
