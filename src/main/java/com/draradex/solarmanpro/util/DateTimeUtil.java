package com.draradex.solarmanpro.util;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time helpers: the current time, calendar arithmetic, weeks running Monday to Sunday,
 * formatting and parsing with patterns, and moving wall-clock times between time zones.
 * Parsing and formatting use the device time zone unless a zone is given.
 */
public class DateTimeUtil {

    private DateTimeUtil() {
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    public static long getCurrentDateLong() {
        return System.currentTimeMillis();
    }

    /** The current time with the milliseconds set to zero. */
    public static long getCurrentDateLongNoMills() {
        long now = System.currentTimeMillis();
        // This drops the sub-second remainder, so 1234567 ms gives 1234000.
        return now - now % 1000;
    }

    public static String getCurrentDateStr(String pattern) {
        return getStringFromDate(new Date(), pattern);
    }

    /** date moved by amount of the Calendar field, carrying into larger fields. */
    public static Date add(Date date, int amount, int field) {
        // Calendar.getInstance() uses the device zone, so day and month steps follow local
        // daylight-saving changes.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    /** date moved by amount of the Calendar field without changing larger fields (Calendar.roll). */
    public static Date roll(Date date, int amount, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // roll wraps within the field, so rolling DAY_OF_MONTH of 1 January by -1 gives 31 January
        // of the same year.
        calendar.roll(field, amount);
        return calendar.getTime();
    }

    /** The Monday of date's week (weeks run Monday to Sunday), same time of day. */
    public static Date getMondayInWeek(Date date) {
        return dayInWeek(date, Calendar.MONDAY);
    }

    /** The Sunday of date's week (weeks run Monday to Sunday), same time of day. */
    public static Date getSunDayInWeek(Date date) {
        return dayInWeek(date, Calendar.SUNDAY);
    }

    private static Date dayInWeek(Date date, int dayOfWeek) {
        Calendar calendar = Calendar.getInstance();
        // This must be in effect before DAY_OF_WEEK is set and resolved. With a Sunday-first
        // locale, Sunday would come out as the day before the Monday rather than six days after
        // it.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        return calendar.getTime();
    }

    /** The value of a Calendar field (Calendar.YEAR, Calendar.MONTH, ...) of date. */
    public static int getFieldFromDate(Date date, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }

    public static String getStringFromDate(Date date, String pattern) {
        // A new formatter is made on each call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date, String pattern) {
        return getStringFromDate(date, pattern);
    }

    /** Parses time in the device time zone; null when it does not match the pattern. */
    public static Date getDateFromTimeStr(String time, String pattern) {
        return getDateFromTimeStr(time, pattern, TimeZone.getDefault());
    }

    /** Parses time as a time in timeZone; null when it does not match the pattern. */
    public static Date getDateFromTimeStr(String time, String pattern, TimeZone timeZone) {
        // parse throws on null, so null input returns null just like text that does not parse.
        if (time == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(timeZone);
        try {
            // The format is lenient by default and parse(String) ignores trailing text, so
            // "2020-13-01" with yyyy-MM-dd rolls over into the next year instead of failing.
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Milliseconds of time parsed in the device time zone; 0 when it does not match the pattern. */
    public static long getMillisFromString(String time, String pattern) {
        Date date = getDateFromTimeStr(time, pattern);
        // Both null input and text that does not match the pattern give 0.
        return date == null ? 0 : date.getTime();
    }

    /**
     * Reads time as inPattern in inZone and writes the same moment as outPattern in outZone, e.g.
     * "2020-01-01 00:00:00" GMT+0 gives "2020/01/01 08:00:00" for GMT+8. A time that does not
     * parse is returned as it is.
     */
    public static String changeStringFormat(String time, String inPattern, TimeZone inZone,
                                            String outPattern, TimeZone outZone) {
        Date date = getDateFromTimeStr(time, inPattern, inZone);
        if (date == null) {
            return time;
        }
        SimpleDateFormat format = new SimpleDateFormat(outPattern, Locale.getDefault());
        format.setTimeZone(outZone);
        return format.format(date);
    }

    /**
     * The date whose wall-clock time in the device zone equals date's wall-clock time in
     * timeZone; two dates shifted this way can be compared or subtracted directly. No date (a
     * plant without data has no update time) counts as now, so the time since it reads as none.
     */
    public static Date changeStringFormat(Date date, TimeZone timeZone) {
        if (date == null) {
            date = getCurrentDate();
        }
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(timeZone);
        // Formatting in timeZone and reparsing in the device zone moves the instant by the
        // difference of the two offsets. With timeZone GMT+8 and the device at GMT+0, 12:00Z comes
        // back as 20:00Z.
        Date shifted = getDateFromTimeStr(format.format(date), pattern);
        // Keep the milliseconds the pattern drops.
        return new Date(shifted.getTime() + date.getTime() % 1000);
    }

    /** The time written in pattern in fromZone, rewritten in the same pattern in toZone. */
    public static String changeTimeZone(String time, String pattern, TimeZone fromZone, TimeZone toZone) {
        return changeStringFormat(time, pattern, fromZone, pattern, toZone);
    }

    /** The device time zone's current offset from GMT in whole hours (e.g. 8, -5). */
    public static int getCurTimeOffset() {
        // Integer division truncates toward zero, so +5:30 gives 5 and -3:30 gives -3. Any
        // daylight-saving offset in effect now is included.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 60 * 1000);
    }

    /**
     * An elapsed time in its largest unit only: minutes under an hour, hours under a day,
     * otherwise days. Null when it is under a minute (or negative), i.e. "just now".
     */
    public static String calculateDiffTimeSingleFeild(long diffMillis) {
        // Integer division truncates, so 59.9 s gives 0 minutes. Any span under a minute, and any
        // negative span, returns null.
        long minutes = diffMillis / (60 * 1000);
        if (minutes < 1) {
            return null;
        }
        if (minutes < 60) {
            return MyApplication.getAppContext().getString(R.string.datetimeutil_minutes, minutes);
        }
        // Each unit is truncated, so 119 minutes shows as 1 hour and 47 hours as 1 day.
        long hours = minutes / 60;
        if (hours < 24) {
            return MyApplication.getAppContext().getString(R.string.datetimeutil_hours, hours);
        }
        return MyApplication.getAppContext().getString(R.string.datetimeutil_days, hours / 24);
    }
}
