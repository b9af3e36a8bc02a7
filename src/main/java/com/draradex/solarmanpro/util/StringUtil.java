package com.draradex.solarmanpro.util;

import android.content.Context;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.MyApplication;
import com.draradex.solarmanpro.help.AccountHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Helpers for the string values the servers send: validity checks, display with a "--"
 * placeholder, number parsing with defaults, and labels for role, company type and weather codes.
 */
public class StringUtil {

    /** Shown in place of a missing or invalid value. */
    private static final String PLACEHOLDER = "--";

    /**
     * Weather descriptions indexed by the weather phenomenon code 0..31 (China Meteorological
     * Administration table); code 53 (haze) is handled apart.
     */
    private static final int[] WEATHER_DESC = {
            R.string.stringutil_weather_00, R.string.stringutil_weather_01, R.string.stringutil_weather_02,
            R.string.stringutil_weather_03, R.string.stringutil_weather_04, R.string.stringutil_weather_05,
            R.string.stringutil_weather_06, R.string.stringutil_weather_07, R.string.stringutil_weather_08,
            R.string.stringutil_weather_09, R.string.stringutil_weather_10, R.string.stringutil_weather_11,
            R.string.stringutil_weather_12, R.string.stringutil_weather_13, R.string.stringutil_weather_14,
            R.string.stringutil_weather_15, R.string.stringutil_weather_16, R.string.stringutil_weather_17,
            R.string.stringutil_weather_18, R.string.stringutil_weather_19, R.string.stringutil_weather_20,
            R.string.stringutil_weather_21, R.string.stringutil_weather_22, R.string.stringutil_weather_23,
            R.string.stringutil_weather_24, R.string.stringutil_weather_25, R.string.stringutil_weather_26,
            R.string.stringutil_weather_27, R.string.stringutil_weather_28, R.string.stringutil_weather_29,
            R.string.stringutil_weather_30, R.string.stringutil_weather_31
    };
    /**
     * Haze's code lies outside 0..31, so it has its own constant rather than a slot in the table.
     */
    private static final int WEATHER_CODE_HAZE = 53;

    /** A value counts as valid when it is not null, not blank and not the text "null". */
    public static boolean isStringValueValid(String value) {
        if (value == null) {
            return false;
        }
        String trimmed = value.trim();
        // A trimmed "null" counts as missing; the comparison is case-sensitive, so "NULL" passes.
        return !trimmed.isEmpty() && !trimmed.equals("null");
    }

    /** The value itself, or "--" when it is not valid. */
    public static String formatStr(String value) {
        return formatStr(value, PLACEHOLDER);
    }

    /** The value itself, or defaultStr when it is not valid. */
    public static String formatStr(String value, String defaultStr) {
        // A valid value is returned untrimmed.
        return isStringValueValid(value) ? value : defaultStr;
    }

    public static int getIntValue(String value) {
        return getIntValue(value, 0);
    }

    /** The value as an int, or defaultValue when it is not valid or not an integer. */
    public static int getIntValue(String value, int defaultValue) {
        if (!isStringValueValid(value)) {
            return defaultValue;
        }
        try {
            // The text is trimmed before parsing; "12.0" or a value beyond int range is not an
            // integer and gives defaultValue.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long getLongValue(String value) {
        return getLongValue(value, 0L);
    }

    /** The value as a long, or defaultValue when it is not valid or not an integer. */
    public static long getLongValue(String value, long defaultValue) {
        if (!isStringValueValid(value)) {
            return defaultValue;
        }
        try {
            // A decimal such as "12.5" gives defaultValue rather than 12.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double getDoubleValue(String value) {
        return getDoubleValue(value, 0.0);
    }

    /** The value as a double, or defaultValue when it is not valid or not a number. */
    public static double getDoubleValue(String value, double defaultValue) {
        if (!isStringValueValid(value)) {
            return defaultValue;
        }
        try {
            // Anything Double.parseDouble takes is accepted: "1e3" gives 1000.0, and "NaN" comes
            // back as NaN, not as the default.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The value as a float, or 0 when it is not valid or not a number. */
    public static float getFloatValue(String value) {
        // There is no default parameter here; invalid text always gives 0.
        if (!isStringValueValid(value)) {
            return 0F;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0F;
        }
    }

    /**
     * A ratio as a percentage with one decimal, rounded half even: 0.75 gives "75.0%", 0.12345
     * gives "12.3%".
     */
    public static String formatPercentHalfEvenStr(float ratio) {
        // Float.toString gives the float's short decimal text, so the rounding works on 0.12345
        // rather than its longer binary value. A tie goes to the even digit: 0.0025 gives "0.2%"
        // and 0.0035 gives "0.4%". toPlainString keeps tiny ratios out of exponent form, and a NaN
        // or infinite ratio throws NumberFormatException from BigDecimal.
        return new BigDecimal(Float.toString(ratio)).movePointRight(2)
                .setScale(1, RoundingMode.HALF_EVEN).toPlainString() + "%";
    }

    /** An energy value shown with the unit UnitUtil picks for its size, or "--" when invalid. */
    public static String formatPlantCountEnergyStr(String energy, Context context) {
        // Blank text stops here; valid but non-numeric text reaches UnitUtil as 0.
        if (!isStringValueValid(energy)) {
            return PLACEHOLDER;
        }
        return UnitUtil.parseValueWithUnitFromEnergy(getFloatValue(energy), context);
    }

    /**
     * A datalogger coordinate in degrees with its hemisphere letter applied: "S" and "W" make it
     * negative ("31.5", "S" gives -31.5). An invalid value gives 0.
     */
    public static double getLngAndLonDoubleValue(String value, String direction) {
        // abs drops any sign already in value, so only direction sets it: "-31.5" with "N" gives
        // 31.5.
        double degrees = Math.abs(getDoubleValue(value));
        // direction is trimmed and compared ignoring case; any other letter, or null, leaves the
        // value positive.
        if (direction != null
                && (direction.trim().equalsIgnoreCase("S") || direction.trim().equalsIgnoreCase("W"))) {
            return -degrees;
        }
        return degrees;
    }

    /** Label of a company user's role: 1 super administrator, 2 administrator, 3 member; else "--". */
    public static String parseUserRole(int role) {
        switch (role) {
            case 1:
                return MyApplication.getAppContext().getString(R.string.stringutil_role_super_admin);
            case 2:
                return MyApplication.getAppContext().getString(R.string.stringutil_role_admin);
            case 3:
                return MyApplication.getAppContext().getString(R.string.stringutil_role_member);
            default:
                return PLACEHOLDER;
        }
    }

    /**
     * Label of a company type as the server numbers it (1 producer, 2 distributor, 3 installer),
     * the same labels as the account type chosen at registration.
     */
    public static String parseCompanyType(int type) {
        return AccountHelper.accountTypeToStr(MyApplication.getAppContext(), AccountHelper.parseAccountType(type));
    }

    /** Joins the entered characters into one string, skipping empty slots. */
    public static String charactersToString(Character[] characters) {
        StringBuilder sb = new StringBuilder();
        if (characters != null) {
            for (Character c : characters) {
                // Empty slots are null entries; skipping them closes the gaps, so {'1', null, '3'}
                // gives "13".
                if (c != null) {
                    sb.append(c.charValue());
                }
            }
        }
        return sb.toString();
    }

    /**
     * Description of a weather picture code. The digits in it are the weather phenomenon code, so
     * "01", "d1" and "n01.gif" all mean cloudy. Unknown codes give "--".
     */
    public static String getWeatherDesc(String weaPic) {
        // Every non-digit is removed, so digits from anywhere in the code join together: "d1" and
        // "n01.gif" give 1, and "a1b2" gives 12.
        String digits = weaPic == null ? "" : weaPic.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return PLACEHOLDER;
        }
        // A digit string too long for an int gives -1 and so "--".
        int code = getIntValue(digits, -1);
        // Codes 0..31 index the table directly; 53 is the only code above the table that has a
        // name.
        if (code >= 0 && code < WEATHER_DESC.length) {
            return MyApplication.getAppContext().getString(WEATHER_DESC[code]);
        } else if (code == WEATHER_CODE_HAZE) {
            return MyApplication.getAppContext().getString(R.string.stringutil_weather_53);
        }
        return PLACEHOLDER;
    }

    /** "true" or "false", as the servers take booleans in form fields. */
    public static String getBooleanStr(boolean value) {
        return String.valueOf(value);
    }
}
