package com.draradex.solarmanpro.migration.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time conversion for the migration windows.
 */
public class DateUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtil() {
    }

    /**
     * Converts a "yyyy-MM-dd HH:mm:ss" time in UTC to the same pattern in UTC+8, the time the
     * migration dialogs show (labelled "UTC+8"); e.g. "2020-01-01 00:00:00" gives
     * "2020-01-01 08:00:00".
     */
    public static String utcToLocal(String utcTime) throws ParseException {
        // Fresh formatters on each call, because SimpleDateFormat is not thread-safe. Locale.US
        // keeps digits ASCII whatever the device language is.
        SimpleDateFormat utc = new SimpleDateFormat(PATTERN, Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat local = new SimpleDateFormat(PATTERN, Locale.US);
        // A fixed offset, not the device zone, so the text matches the "UTC+8" label.
        local.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return local.format(utc.parse(utcTime));
    }
}
