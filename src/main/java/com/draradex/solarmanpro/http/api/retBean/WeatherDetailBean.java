package com.draradex.solarmanpro.http.api.retBean;

import com.draradex.solarmanpro.util.NumStrParseUtil;

/**
 * The weather of a plant's city, as the JSON text in GetPlantRTDataRetBean's weatherData: the
 * weather code (weaPic, e.g. "d00" for a sunny day), the temperature in °C, and sunrise and sunset
 * ("HH:mm", local time).
 */
public class WeatherDetailBean {

    private String weaPic;
    /**
     * Kept as the text received; getTemp parses it again on every call rather than once when set.
     */
    private String temp;
    private String sunrise;
    private String sunset;

    public String getWeaPic() {
        return weaPic;
    }

    public void setWeaPic(String weaPic) {
        this.weaPic = weaPic;
    }

    /**
     * Returns the parsed value, not the text. The getter and setter types differ on purpose, so
     * keep both when editing.
     */
    public NumStrParseUtil.FloatV getTemp() {
        return NumStrParseUtil.parseFloat(temp);
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }
}
