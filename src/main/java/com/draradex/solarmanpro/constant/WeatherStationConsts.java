/*
 * String keys that pick out temperature-related readings, twelve in all and each distinct. The
 * values are short opaque codes that must match exactly.
 */
package com.draradex.solarmanpro.constant;

public class WeatherStationConsts {

    public static final String KEY_TEMP_1  = "1f";
    public static final String KEY_TEMP_2 = "1g";
    public static final String KEY_TEMP_3 = "1h";
    public static final String KEY_TEMP_4 = "1i";
    public static final String KEY_TEMP_5= "1j";
    /**
     * Unlike the two-character keys above, KEY_TEMP_6 and KEY_TEMP_7 are three characters long, so
     * code must not assume a fixed key length.
     */
    public static final String KEY_TEMP_6 = "2ta";
    public static final String KEY_TEMP_7 = "2tb";

    public static final String KEY_DEW_REMP = "1k";
    public static final String KEY_ARI_TEMP = "1m";
    public static final String KEY_ENVIROMENT_TEMP = "1e";
    public static final String KEY_MODULE_TEMP = "1l";
    public static final String KEY_INTERNAL_TEMP = "2sz";
}
