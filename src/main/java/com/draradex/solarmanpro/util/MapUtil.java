package com.draradex.solarmanpro.util;

import java.util.Locale;

/**
 * Map helpers for plant locations.
 */
public class MapUtil {

    /** Half the side of a plant's area square, in degrees (about 110 m of latitude). */
    private static final double HALF_SIDE = 0.001;

    private MapUtil() {
    }

    /**
     * The plant's area as the server keeps it ("rectangle"): the four corners of a small square
     * around the point, "lon,lat" pairs separated by ";", going round from the south-west corner.
     */
    public static String createRectString(double lat, double lon) {
        // For example, lat 31.0 and lon 121.0 give
        // "120.999000,30.999000;121.001000,30.999000;121.001000,31.001000;120.999000,31.001000".
        double south = lat - HALF_SIDE;
        double north = lat + HALF_SIDE;
        double west = lon - HALF_SIDE;
        double east = lon + HALF_SIDE;
        // Locale.US keeps "." as the decimal point, so it cannot clash with the "," separator.
        return String.format(Locale.US, "%.6f,%.6f;%.6f,%.6f;%.6f,%.6f;%.6f,%.6f",
                west, south, east, south, east, north, west, north);
    }
}
