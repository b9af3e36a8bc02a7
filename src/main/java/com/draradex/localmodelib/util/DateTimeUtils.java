package com.draradex.localmodelib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing, formatting and field access in the device's local time zone.
 */
public class DateTimeUtils {

    /**
     * The date that text gives in the pattern, e.g. ("2000-01-01", "yyyy-MM-dd"); null if the text
     * does not match.
     */
    public static Date getDateFromTimeStr(String text, String pattern) {
        try {
            // A new formatter is made per call because SimpleDateFormat is not thread-safe.
            // Parsing is lenient and may stop before the end of the text, so "2000-13-01" still
            // gives a date.
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * One Calendar field of the date, e.g. Calendar.MONTH (0-11).
     */
    public static int getFieldFromDate(Date date, int field) {
        // Uses the default time zone, the same one the parse and format methods use.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }

    /**
     * The date written in the pattern, e.g. "yyyy-MM-dd HH:mm:ss".
     */
    public static String getStringFromDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
