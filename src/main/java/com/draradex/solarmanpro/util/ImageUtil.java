package com.draradex.solarmanpro.util;

import com.draradex.solarmanpro.R;

/**
 * Icons for the plant screens.
 */
public class ImageUtil {

    private ImageUtil() {
    }

    /**
     * The weather icon of a weather code as the forecast sends it ("d00", "n07": day/night and the
     * code of StringUtil.getWeatherDesc); codes without an icon of their own show the unknown one.
     */
    public static int getWeatherIcon(String weaPic) {
        // Every non-digit is stripped, so "d07" and "n07" both give code 7.
        String digits = weaPic == null ? "" : weaPic.replaceAll("[^0-9]", "");
        int code = StringUtil.getIntValue(digits, -1);
        // Only a leading "n" means night. Anything else, including a missing prefix, is treated as
        // day.
        boolean night = weaPic != null && weaPic.startsWith("n");
        switch (code) {
            case 0:
                // Only codes 0 and 1 have a night icon. All other codes show the same icon by day
                // and night.
                return night ? R.drawable.ic_weather_clear_night : R.drawable.ic_weather_sunny;
            case 1:
                return night ? R.drawable.ic_weather_cloudy_night : R.drawable.ic_weather_cloudy;
            case 2:
                return R.drawable.ic_weather_overcast;
            case 3: case 4: case 5: case 7: case 8: case 9: case 10: case 11: case 12: case 19:
            case 21: case 22: case 23: case 24: case 25:
                return R.drawable.ic_weather_rain;
            case 6: case 13: case 14: case 15: case 16: case 17: case 26: case 27: case 28:
                return R.drawable.ic_weather_snow;
            case 18: case 53:
                return R.drawable.ic_weather_fog;
            case 20: case 29: case 30: case 31:
                return R.drawable.ic_weather_dust;
            default:
                return R.drawable.ic_weather_unknown;
        }
    }
}
