package com.draradex.solarmanpro.http.api.retBean;

/**
 * Response of the location lookup for an address and coordinates: the ids of the city, state and
 * country found there, and a time zone id (filled in by the app from the device's offset when
 * the server gives none).
 */
public class GetForecastRetBean extends BaseRetBean {

    /**
     * The three ids are ints, so one that is never set reads as 0, not null.
     */
    private int cityId;
    private int stateId;
    private int countryId;
    private String timezoneid;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getTimezoneid() {
        return timezoneid;
    }

    /**
     * The app also uses this to store the offset-based id when the server's answer had none.
     */
    public void setTimezoneid(String timezoneid) {
        this.timezoneid = timezoneid;
    }
}
