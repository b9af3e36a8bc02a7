package com.draradex.solarmanpro.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Converts coordinates between decimal degrees and degrees, minutes and seconds (23°5'7").
 */
public class PlantGeoUtil {

    /**
     * The groups are 1 the sign, 2 the degrees, 3 the minutes and 4 the seconds with optional
     * decimals; the degree sign is required, so a plain number falls through to decimal parsing.
     */
    private static final Pattern DMS = Pattern.compile("(-?)\\s*(\\d+)\\s*°\\s*(\\d+)?\\s*'?\\s*(\\d+(?:\\.\\d+)?)?\\s*\"?");

    private PlantGeoUtil() {
    }

    /** A coordinate as whole degrees, minutes and seconds; the sign is carried by the degrees. */
    public static class SexagesimalEntity {
        private final int d;
        private final int m;
        private final int s;

        public SexagesimalEntity(int d, int m, int s) {
            this.d = d;
            this.m = m;
            this.s = s;
        }

        public int getD() {
            return d;
        }

        public int getM() {
            return m;
        }

        public int getS() {
            return s;
        }
    }

    /** Splits decimal degrees into rounded degrees, minutes and seconds (e.g. 31.5083 -> 31°30'30"). */
    public static SexagesimalEntity convertSexagesimalEntity(double value) {
        // Rounding the total seconds first lets a near-full minute carry over instead of printing
        // 60 seconds: 0.99999 gives 1°0'0".
        long totalSeconds = Math.round(Math.abs(value) * 3600);
        int d = (int) (totalSeconds / 3600);
        int m = (int) (totalSeconds % 3600 / 60);
        int s = (int) (totalSeconds % 60);
        // Only the degrees carry the sign, so for -0.5 (degrees 0) the minus is lost here.
        return new SexagesimalEntity(value < 0 ? -d : d, m, s);
    }

    /** Decimal degrees as text, e.g. 31.508301 -> 31°30'30" and -0.5 -> -0°30'0". */
    public static String convertToSexagesimal(double value) {
        SexagesimalEntity e = convertSexagesimalEntity(value);
        // An int cannot hold -0, so the minus is added back here when the degrees are 0.
        String sign = value < 0 && e.getD() == 0 ? "-" : "";
        return sign + e.getD() + "°" + e.getM() + "'" + e.getS() + "\"";
    }

    /** Parses 31°30'30" (minutes and seconds optional) or a plain decimal number; 0 if neither. */
    public static double convertToDecimalByString(String value) {
        if (value == null) {
            return 0;
        }
        String text = value.trim();
        Matcher m = DMS.matcher(text);
        if (m.matches()) {
            double d = Double.parseDouble(m.group(2));
            double min = m.group(3) == null ? 0 : Double.parseDouble(m.group(3));
            double sec = m.group(4) == null ? 0 : Double.parseDouble(m.group(4));
            // Minutes and seconds are not range-checked: 30°90' reads as 31.5.
            double result = d + min / 60 + sec / 3600;
            // A leading "-" negates the whole value: -31°30' gives -31.5.
            return m.group(1).isEmpty() ? result : -result;
        }
        // Text without a degree sign is read as decimal degrees; unparsable text gives 0.
        return StringUtil.getDoubleValue(text, 0);
    }
}
