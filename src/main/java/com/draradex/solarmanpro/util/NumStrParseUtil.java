package com.draradex.solarmanpro.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.MyApplication;
import com.draradex.solarmanpro.constant.SharedPreKey;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Parses the numbers the server sends as strings into FloatV values, which remember whether the
 * text was a number and format themselves with their unit.
 */
public class NumStrParseUtil {

    private NumStrParseUtil() {
    }

    /** value parsed as a number; null, empty or non-numeric text gives an invalid FloatV. */
    public static FloatV parseFloat(String value) {
        return parseFloat(value, false);
    }

    /**
     * Like parseFloat(String), but with emptyAsZero text that is not a number counts as a valid
     * 0 (shown as "0.00 unit" instead of "--").
     */
    public static FloatV parseFloat(String value, boolean emptyAsZero) {
        if (value != null) {
            try {
                // The text is trimmed first, so " 12.5 " parses, and exponent forms such as "1e3"
                // give 1000.
                double d = Double.parseDouble(value.trim());
                // "NaN" and "Infinity" parse without an exception, so they are turned away here
                // and end as invalid, or as a valid 0 with emptyAsZero.
                if (!Double.isNaN(d) && !Double.isInfinite(d)) {
                    return new FloatV(d, true);
                }
            } catch (NumberFormatException e) {
                // not a number: handled below
            }
        }
        // This is reached for null, non-numeric, NaN or infinite text; the value is 0 either way,
        // and only validity differs.
        return new FloatV(0, emptyAsZero);
    }

    /**
     * A number from the server and whether it was one. The to...SpanStr methods write the value
     * with its unit, the value in text size valueSize and the unit in unitSize (dp); an invalid
     * value is written as "--".
     */
    public static class FloatV {

        public double value;
        public boolean isValid;

        /**
         * A valid value prints as a number even when it is 0; an invalid one prints as "--".
         */
        public FloatV(double value, boolean isValid) {
            this.value = value;
            this.isValid = isValid;
        }

        /** An invalid value, for data that is missing. */
        public static FloatV getDefalue() {
            return new FloatV(0, false);
        }

        public boolean isValid() {
            return isValid;
        }

        /** W, kW, MW, GW by size. */
        public SpannableStringBuilder toPowerSpanStr(int valueSize, int unitSize) {
            // Invalid values never reach UnitUtil; they print as "--" in the value size.
            return isValid ? UnitUtil.convertPower(value, valueSize, unitSize) : invalid(valueSize);
        }

        /** Wh, kWh, MWh, GWh by size. */
        public SpannableStringBuilder toEnergySpanStr(int valueSize, int unitSize) {
            return isValid ? UnitUtil.convertEnergy(value, valueSize, unitSize) : invalid(valueSize);
        }

        public SpannableStringBuilder toApparentPowerSpanStr(int valueSize, int unitSize) {
            return isValid ? UnitUtil.convertApparentPower(value, valueSize, unitSize) : invalid(valueSize);
        }

        public SpannableStringBuilder toUselessPowerSpanStr(int valueSize, int unitSize) {
            return isValid ? UnitUtil.convertUselessPower(value, valueSize, unitSize) : invalid(valueSize);
        }

        public SpannableStringBuilder toUselessEnergySpanStr(int valueSize, int unitSize) {
            return isValid ? UnitUtil.convertUselessEnergy(value, valueSize, unitSize) : invalid(valueSize);
        }

        /** A capacity given in kWp: kWp, MWp, GWp by size. */
        public SpannableStringBuilder toCapacitySpanStrBaseOnKWP(int valueSize, int unitSize) {
            return isValid ? UnitUtil.convertCapacityBaseOnKWP(value, valueSize, unitSize) : invalid(valueSize);
        }

        /** The amount with the currency code (CNY when none is given). */
        public SpannableStringBuilder toMoney(String currency, int valueSize, int unitSize) {
            return isValid ? UnitUtil.convertMoney(value, currency, valueSize, unitSize) : invalid(valueSize);
        }

        /** The amount with the currency code, in thousands ("K") from 1000 on. */
        public SpannableStringBuilder toMoneyConvertSpanStr(String currency, int valueSize, int unitSize) {
            return isValid ? UnitUtil.convertMoneyNew(value, currency, valueSize, unitSize) : invalid(valueSize);
        }

        /** Current, A. */
        public SpannableStringBuilder toISpanStr(int valueSize, int unitSize) {
            // Unlike the UnitUtil methods, these keep one fixed unit and never scale: 1500 prints
            // as "1500.00A".
            return withUnit(value, "#0.00", R.string.devicechartutil_32, valueSize, unitSize);
        }

        /** Voltage, V. */
        public SpannableStringBuilder toUSpanStr(int valueSize, int unitSize) {
            return withUnit(value, "#0.00", R.string.devicechartutil_33, valueSize, unitSize);
        }

        /** Frequency, Hz. */
        public SpannableStringBuilder toHzSpanStr(int valueSize, int unitSize) {
            return withUnit(value, "#0.00", R.string.devicechartutil_34, valueSize, unitSize);
        }

        /** A ratio (0.45) as a percentage (45.00%). */
        public SpannableStringBuilder toPercentSpanStr(int valueSize, int unitSize) {
            if (!isValid) {
                return invalid(valueSize);
            }
            // Values above 1 are not capped: 1.2 gives "120.00%".
            return valueWithUnit(format(value * 100, "#0.00"), "%", valueSize, unitSize);
        }

        public SpannableStringBuilder toTempSpanStr(int valueSize, int unitSize) {
            return toTempSpanStr(valueSize, unitSize, "#0.00");
        }

        /**
         * A temperature given in °C, in the unit the user chose (SharedPreKey.TEMP_UNIT: 0 °C,
         * 1 °F), the number written with the DecimalFormat pattern (e.g. "0" for whole degrees).
         */
        public SpannableStringBuilder toTempSpanStr(int valueSize, int unitSize, String pattern) {
            if (!isValid) {
                return invalid(valueSize);
            }
            // The setting is read on every call, and any stored value other than 0 means
            // Fahrenheit.
            boolean celsius = SharedPrefUtil.getInt(MyApplication.getAppContext(), SharedPreKey.TEMP_UNIT, 0) == 0;
            // The value is converted before formatting, so rounding applies to the unit shown: 25
            // °C gives 77 °F.
            double temp = celsius ? value : value * 9 / 5 + 32;
            String unit = MyApplication.getAppContext().getString(celsius ? R.string.chartutil_30 : R.string.chartutil_31);
            // With pattern "0", 36.6 °C prints as "37".
            return valueWithUnit(format(temp, pattern), unit, valueSize, unitSize);
        }

        /** The number alone, two decimals; the caller shows the unit. */
        public SpannableStringBuilder toDefault(int valueSize, int unitSize) {
            if (!isValid) {
                return invalid(valueSize);
            }
            // An empty unit adds no unit span, so only the value size applies.
            return valueWithUnit(format(value, "#0.00"), "", valueSize, unitSize);
        }

        /**
         * The validity check is inside this method, so callers pass value unchecked.
         */
        private SpannableStringBuilder withUnit(double v, String pattern, int unitRes, int valueSize, int unitSize) {
            if (!isValid) {
                return invalid(valueSize);
            }
            return valueWithUnit(format(v, pattern), MyApplication.getAppContext().getString(unitRes), valueSize, unitSize);
        }

        private static SpannableStringBuilder invalid(int valueSize) {
            // The placeholder is drawn in the value size, whatever unitSize the caller asked for.
            return valueWithUnit("--", "", valueSize, valueSize);
        }

        private static SpannableStringBuilder valueWithUnit(String value, String unit, int valueSize, int unitSize) {
            SpannableStringBuilder builder = new SpannableStringBuilder(value);
            // The true flag makes AbsoluteSizeSpan read the size as dp, so it scales with screen
            // density.
            builder.setSpan(new AbsoluteSizeSpan(valueSize, true), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Skipping an empty unit avoids a zero-length span.
            if (!unit.isEmpty()) {
                int start = builder.length();
                builder.append(unit);
                builder.setSpan(new AbsoluteSizeSpan(unitSize, true), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return builder;
        }

        private static String format(double v, String pattern) {
            // A new DecimalFormat is built per call; DecimalFormat is not thread-safe, so sharing
            // one would need locking. It uses the default locale's separators.
            DecimalFormat format = new DecimalFormat(pattern);
            // DecimalFormat rounds half even by default; with HALF_UP, 0.125 prints as "0.13"
            // rather than "0.12".
            format.setRoundingMode(RoundingMode.HALF_UP);
            return format.format(v);
        }
    }
}
