/*
 * Turns raw readings into display text by choosing a magnitude band and a unit label.
 * parseUnitKeyByStr maps a unit string to an integer key, and the key dispatchers route that key
 * to per-quantity helpers that compare the absolute value against powers of 1000. Helpers return
 * the unit alone, the scaled number joined to its unit, styled text through SpannableUtil, or a
 * ValueBean holding the original and scaled NumStrParseUtil.FloatV. Many methods exist as float
 * and double overloads with matching bands. The class holds no state, and the temperature branches
 * read the TEMP_UNIT preference on every call.
 */
package com.draradex.solarmanpro.util;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.commonutil.javautil.BigDecimalUtils;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.MyApplication;
import com.draradex.solarmanpro.bean.ValueBean;
import com.draradex.solarmanpro.constant.SharedPreKey;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 和单位相关的工具类
 */

public class UnitUtil {
    /**
     * 从unit String 转化为 unit key
     * @param unit
     * @param context
     * @return 单位Key
     */
    public static int parseUnitKeyByStr(String unit,Context context){
        // Key 99 is the fallback for anything not recognized. That covers the null-like inputs
        // checked next and any string no case below matches, such as "KWH" or "kw", because a
        // String switch matches exactly and is case-sensitive. The context argument is not read
        // anywhere in this method.
        int key = 99;//未知
        // The null test must come before the switch, because switching on a null String throws
        // NullPointerException. The literal text "null" is treated the same as a missing unit, so
        // a value that arrives as "null" also yields 99.
        if(unit==null || unit.equals("") || unit.equals("null")){
            return key;
        }
        switch (unit){
            // Only four cases accept more than one spelling: "W"/"w", "V"/"volt", "℃"/"℉" and
            // "t"/"T". Every other label must match character for character.
            case "W":case "w":key = 1;break;
            case "kWh":key = 2;break;
            case "kWp":key = 3;break;
            case "A":key = 4;break;
            case "V":case "volt":key = 5;break;
            // Both temperature symbols share key 7, so the key alone does not record which scale
            // the input used. The key-7 branches of the dispatchers decide the display from the
            // TEMP_UNIT preference, not from this symbol.
            case "℃":case "℉":key = 7;break;//℃ ℉
            case "RMB":key = 9;break;
            case "VA":key = 10;break;
            case "Var":key = 11;break;
            case "%":key = 12;break;
            case "h":key = 13;break;
            // Hz maps to 6 even though it is listed after 13, because case order inside the switch
            // has no effect and only the label-to-number pairs matter. No label here produces 8,
            // so the key-8 branches of the dispatchers are reached only when a caller passes 8
            // directly.
            case "Hz":key = 6;break;
            case "s":key = 17;break;
            case "min":key = 18;break;
            case "g":key = 19;break;
            case "kg":key = 20;break;
            case "t":case "T":key = 21;break;
            case "m/s":key = 14;break;
            case "AH":key = 15;break;
            case "W/m2":key = 16;break;
            // KVarh gets 22, the last key the dispatchers scale by magnitude. The labels from here
            // down map to 23 through 32, which no dispatcher case handles, so they reach the
            // default path: an empty unit in parseUnitFromUnitKey and a bare number in
            // parseValueWithUnitFromUnitKey.
            case "KVarh":key = 22;break;
            case "°":key = 23;break;
            case "%RH":key = 24;break;
            case "m³/m³":key = 25;break;
            case "ppm":key = 26;break;
            case "mm":key = 27;break;
            case "hPa":key = 28;break;
            case "W/㎡":key = 29;break;
            case "kWh/m2":key = 30;break;
            case "MJ/㎡":key = 31;break;
            // Java resolves the escape at compile time, so the input must contain that single
            // character rather than the six-character escape text.
            case "\u03bcg/m3":key = 32;break;
        }

        // The result is one of the keys listed above or 99, and it can be passed straight to the
        // key dispatchers or to checkIsCanConvertUnitFromUnitKey.
        return key;
    }
    /**
     * 根据单位字符串获取对应值的单位
     * @param value
     * @return 单位
     */
    public static String parseUnitFromUnitKey(float value,String unit,Context context){
        // The label is reduced to a key and the int-key dispatcher picks the unit text. For
        // example, "kWh" with 2500000 becomes key 2, then goes to parseUnitFromEnergy, whose band
        // at or above one million returns unitutil_4.
        return UnitUtil.parseUnitFromUnitKey(
                value,
                UnitUtil.parseUnitKeyByStr(unit,context),
                context
        );
    }
    /**
     * 根据不同UnitKey返回单位
     * @param value
     * @param unit
     * @param context
     * @return
     */
    public static String parseUnitFromUnitKey(float value,int unit,Context context){
        // Keys 1, 2, 3, 10, 11 and 22, and the weight keys 8, 19, 20 and 21, choose a unit by
        // magnitude. Keys 12 to 18 return fixed literals whatever the value, 4 to 7 read string
        // resources, and 9 always returns the money unit. Keys 23 to 32 and 99 have no case and
        // return the empty string.
        switch (unit){
            case 2:return parseUnitFromEnergy(value,context);
            case 1:return parseUnitFromPower(value,context);
            case 3:return parseUnitFromCapacity(value,context);
            case 9:return parseUnitFromMoney(value,context);
            case 10:return parseUnitFromApparentPower(value,context);
            case 11:return parseUnitFromUselessPower(value,context);

            // Key 8 and key 19 both route to parseUnitFromWeightG, so they produce the same unit
            // for every value.
            case 8:return parseUnitFromWeightG(value,context);

            case 12:return "%";
            case 13:return "h";
            case 14:return "m/s";
            case 15:return "AH";
            case 16:return "W/m2";
            case 17:return "s";
            case 18:return "min";
            case 19:return parseUnitFromWeightG(value,context);
            case 20:return parseUnitFromWeightKG(value,context);
            case 21:return parseUnitFromWeightT(value,context);
            case 22:return parseUnitFromUselessEnergy(value,context);
            // The temperature key ignores both the value and the passed context. It reads
            // TEMP_UNIT through the application context on each call, and a missing preference
            // reads as 0, which selects chartutil_30.
            case 7:
                if (SharedPrefUtil.getInt(MyApplication.getAppContext(),
                        SharedPreKey.TEMP_UNIT,0) == 0) {
                    return MyApplication.getAppContext().getString(R.string.chartutil_30);
                } else {
                    return MyApplication.getAppContext().getString(R.string.chartutil_31);
                }
            // Keys 4 to 6 resolve through the caller's context, unlike key 7, which uses the
            // application context. The value is not consulted.
            case 6:return context.getString(R.string.devicechartutil_34);
            case 5:return context.getString(R.string.devicechartutil_33);
            case 4:return context.getString(R.string.devicechartutil_32);
        }
        return "";
    }
    /**
     * 根据不同功率值返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseUnitFromPower(float value,Context context){
        // Bands are tested from the largest down with inclusive bounds, so a value lands in the
        // first band it reaches: 999 gives unitutil_3, 1000 gives unitutil_2, 1000000 gives
        // unitutil_1, and one billion or more gives unitutil_28. Math.abs gives negative readings
        // the band of their magnitude. NaN fails every comparison and falls to unitutil_3.
        if (Math.abs(value) >= 1000 * 1000 * 1000) {
            return context.getString(R.string.unitutil_28);
        } else if (Math.abs(value) >= 1000 * 1000) {
            return context.getString(R.string.unitutil_1);
        } else if (Math.abs(value) >= 1000) {
            return context.getString(R.string.unitutil_2);
        } else {
            return context.getString(R.string.unitutil_3);
        }
    }

    /**
     * 根据不同电量值返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseUnitFromEnergy(float value,Context context){
        // This uses the same descending ladder as the power helper, but with the energy resources.
        // The top band reuses stationutil_42, the label the energy converters use for their top
        // band. For example, 0.5 gives unitutil_6 and 2500 gives unitutil_5.
        if (Math.abs(value) >= 1000 * 1000 * 1000) {
            return context.getString(R.string.stationutil_42);
        } else if (Math.abs(value) >= 1000 * 1000) {
            return context.getString(R.string.unitutil_4);
        } else if (Math.abs(value) >= 1000) {
            return context.getString(R.string.unitutil_5);
        } else {
            return context.getString(R.string.unitutil_6);
        }
    }

    /**
     * 根据不同容量值返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseUnitFromCapacity(float value,Context context){
        // Capacity has only three bands and uses strict comparisons, so exactly 1000 still returns
        // unitutil_6 and exactly 1000000 returns unitutil_5. Anything above one million, however
        // large, returns unitutil_4. These labels are the same resources the energy helper uses
        // for its lower three bands.
        if (Math.abs(value) > 1000 * 1000) {
            return context.getString(R.string.unitutil_4);
        } else if (Math.abs(value) > 1000) {
            return context.getString(R.string.unitutil_5);
        } else {
            return context.getString(R.string.unitutil_6);
        }
    }

    /**
     * 根据不同重量值返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseUnitFromWeightT(float value, Context context) {
        // The weight helpers share one ladder of labels, stationutil_29, 28, 24, 25, 26 and 27,
        // and differ only in the rung a value under 1000 starts on. This one starts at
        // stationutil_24, so 1500 returns stationutil_25 and 2000000 returns stationutil_26. The
        // repeated lower bounds in each else-if are already implied by the earlier tests. NaN
        // fails every test and drops to stationutil_27.
        if (Math.abs(value) < 1000) {
            return context.getString(R.string.stationutil_24);
        } else if (Math.abs(value) >= 1000 && Math.abs(value) < 1000 * 1000) {
            return context.getString(R.string.stationutil_25);
        } else if(Math.abs(value) >= 1000 * 1000 && Math.abs(value) < 1000 * 1000 * 1000) {
            return context.getString(R.string.stationutil_26);
        } else {
            return context.getString(R.string.stationutil_27);
        }
    }

    /**
     * 根据不同重量值返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseUnitFromWeightKG(float value, Context context) {
        // This starts one rung below the T helper: a value under 1000 gives stationutil_28, and
        // each further factor of 1000 steps up the shared ladder, with a fifth band from one
        // billion up to 1E12. For example, 5000 gives stationutil_24, the label the T helper uses
        // for values under 1000.
        if (Math.abs(value) < 1000) {
            return context.getString(R.string.stationutil_28);
        } else if (Math.abs(value) >= 1000 && Math.abs(value) < 1000 * 1000) {
            return context.getString(R.string.stationutil_24);
        } else if(Math.abs(value) >= 1000 * 1000 && Math.abs(value) < 1000 * 1000 * 1000) {
            return context.getString(R.string.stationutil_25);
        } else if(Math.abs(value) >= 1000 * 1000 * 1000 && Math.abs(value) < 1E12) {
            return context.getString(R.string.stationutil_26);
        } else {
            return context.getString(R.string.stationutil_27);
        }
    }

    /**
     * 根据不同重量值返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseUnitFromWeightG(float value, Context context) {
        // This starts at the lowest rung, stationutil_29, and needs six bands to reach
        // stationutil_27, which here begins at 1E15. For example, 2500000 is at least one million
        // but below one billion, so it returns stationutil_24.
        if (Math.abs(value) < 1000) {
            return context.getString(R.string.stationutil_29);
        } else if (Math.abs(value) >= 1000 && Math.abs(value) < 1000 * 1000) {
            return context.getString(R.string.stationutil_28);
        } else if(Math.abs(value) >= 1000 * 1000 && Math.abs(value) < 1000 * 1000 * 1000) {
            return context.getString(R.string.stationutil_24);
        } else if(Math.abs(value) >= 1000 * 1000 * 1000 && Math.abs(value) < 1E12) {
            return context.getString(R.string.stationutil_25);
        } else if(Math.abs(value) >= 1E12 && Math.abs(value) < 1E15) {
            return context.getString(R.string.stationutil_26);
        } else {
            return context.getString(R.string.stationutil_27);
        }
    }

    /**
     * 根据不同金额返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseUnitFromMoney(float value,Context context){
        // Money has no magnitude bands. The value and context are unused, and the label comes from
        // the application context, so this always returns unit_money_1.
        return MyApplication.getAppContext().getResources().getString(R.string.unit_money_1);

    }

    /**
     * 根据不同功率语句返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseUnitFromApparentPower(float value,Context context){
        // This is an ascending four-band ladder over unitutil_43 to unitutil_46, with inclusive
        // lower bounds. For example, 999.9 gives unitutil_43 and 1000 gives unitutil_44, while
        // anything from one billion up, or NaN, gives unitutil_46.
        if (Math.abs(value) < 1000) {
            return context.getString(R.string.unitutil_43);
        } else if (Math.abs(value) >= 1000 && Math.abs(value) < 1000 * 1000) {
            return context.getString(R.string.unitutil_44);
        } else if(Math.abs(value) >= 1000 * 1000 && Math.abs(value) < 1000 * 1000 * 1000) {
            return context.getString(R.string.unitutil_45);
        } else {
            return context.getString(R.string.unitutil_46);
        }
    }

    /**
     * 根据不同功率值返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseUnitFromUselessPower(float value,Context context) {
        // This has the same four-band shape, with unitutil_39 to unitutil_42. The
        // convertUselessPower methods use identical labels for the same bands, so the unit-only
        // and styled outputs agree.
        if (Math.abs(value) < 1000) {
            return context.getString(R.string.unitutil_39);
        } else if (Math.abs(value) >= 1000 && Math.abs(value) < 1000 * 1000) {
            return context.getString(R.string.unitutil_40);
        } else if(Math.abs(value) >= 1000 * 1000 && Math.abs(value) < 1000 * 1000 * 1000) {
            return context.getString(R.string.unitutil_41);
        } else {
            return context.getString(R.string.unitutil_42);
        }

    }

    /**
     * There are three bands only: under 1000 gives unitutil_56, values up to one million give
     * unitutil_57, and every larger magnitude, or NaN, gives unitutil_58. Key 22 in the float
     * dispatcher routes here.
     */
    public static String parseUnitFromUselessEnergy(float value,Context context){
        if (Math.abs(value) < 1000) {
            return context.getString(R.string.unitutil_56);
        } else if (Math.abs(value) >= 1000 && Math.abs(value) < 1000 * 1000) {
            return context.getString(R.string.unitutil_57);
        } else {
            return context.getString(R.string.unitutil_58);
        }
    }
    /**
     * 转换功率
     */
    public static ValueBean<NumStrParseUtil.FloatV> convertPower(NumStrParseUtil.FloatV floatV){
        // An invalid reading is returned unscaled with unitutil_33 through the two-argument
        // ValueBean constructor. Its value field is not inspected here, so whatever number it
        // holds does not affect the unit.
        if (!floatV.isValid) {
            return new ValueBean<>(
                    floatV,
                    MyApplication.getAppContext().getString(R.string.unitutil_33)
            );
        } else {
            // Valid values under 1000 also use the two-argument constructor, so no scaled FloatV
            // is built. The unit is unitutil_34, a different resource from the unitutil_3 that
            // parseUnitFromPower picks for the same band.
            if (Math.abs(floatV.value) < 1000) {
                return new ValueBean<>(
                        floatV,
                        MyApplication.getAppContext().getString(R.string.unitutil_34)
                );
            } else if (Math.abs(floatV.value) >= 1000 && Math.abs(floatV.value) < 1000 * 1000) {
                // For 2500, the quotient from BigDecimalUtil.divide by 1000 is 2.5. It is wrapped
                // in a new FloatV whose second argument is true, and the original floatV is still
                // passed first to the ValueBean.
                NumStrParseUtil.FloatV valueFloatV = new NumStrParseUtil.FloatV(
                        BigDecimalUtil.divide(floatV.value, 1000, 2),
                        true
                );
                return new ValueBean<>(
                        floatV,
                        valueFloatV,
                        MyApplication.getAppContext().getString(R.string.unitutil_35)
                );
            } else if(Math.abs(floatV.value) >= 1000 * 1000 && Math.abs(floatV.value) < 1000 * 1000 * 1000) {
                // Values from one million up to one billion are divided by 1000000, so 3500000
                // becomes 3.5 with unitutil_36.
                NumStrParseUtil.FloatV valueFloatV = new NumStrParseUtil.FloatV(
                        BigDecimalUtil.divide(floatV.value, 1000 * 1000, 2),
                        true
                );
                return new ValueBean<>(
                        floatV,
                        valueFloatV,
                        MyApplication.getAppContext().getString(R.string.unitutil_36)
                );
            } else {
                // Everything else, at or above one billion, is divided by 1000000000 and labelled
                // unitutil_37. A NaN value in a valid FloatV also reaches this branch, because
                // every comparison before it is false.
                NumStrParseUtil.FloatV valueFloatV = new NumStrParseUtil.FloatV(
                        BigDecimalUtil.divide(floatV.value, 1000 * 1000 * 1000, 2),
                        true
                );
                return new ValueBean<>(
                        floatV,
                        valueFloatV,
                        MyApplication.getAppContext().getString(R.string.unitutil_37)
                );
            }
        }
    }
    /**
     * 转换电量
     */
    public static ValueBean<NumStrParseUtil.FloatV> convertEnergy(NumStrParseUtil.FloatV floatV){
        // This mirrors convertPower with the energy resources. Invalid readings get unitutil_29
        // unscaled, and the bands below pick unitutil_30, 31 and 32, then stationutil_42.
        if (!floatV.isValid) {
            return new ValueBean<>(
                    floatV,
                    MyApplication.getAppContext().getString(R.string.unitutil_29)
            );
        } else {
            if (Math.abs(floatV.value) < 1000) {
                return new ValueBean<>(
                        floatV,
                        MyApplication.getAppContext().getString(R.string.unitutil_30)
                );
            } else if (Math.abs(floatV.value) >= 1000 && Math.abs(floatV.value) < 1000 * 1000) {
                // A value of 2500 in this band is divided by 1000 to 2.5 and paired with
                // unitutil_31.
                NumStrParseUtil.FloatV valueFloatV = new NumStrParseUtil.FloatV(
                        BigDecimalUtil.divide(floatV.value, 1000, 2),
                        true
                );
                return new ValueBean<>(
                        floatV,
                        valueFloatV,
                        MyApplication.getAppContext().getString(R.string.unitutil_31)
                );
            } else if(Math.abs(floatV.value) >= 1000 * 1000 && Math.abs(floatV.value) < 1000 * 1000 * 1000) {
                NumStrParseUtil.FloatV valueFloatV = new NumStrParseUtil.FloatV(
                        BigDecimalUtil.divide(floatV.value, 1000 * 1000, 2),
                        true
                );
                return new ValueBean<>(
                        floatV,
                        valueFloatV,
                        MyApplication.getAppContext().getString(R.string.unitutil_32)
                );
            } else {
                NumStrParseUtil.FloatV valueFloatV = new NumStrParseUtil.FloatV(
                        BigDecimalUtil.divide(floatV.value, 1000 * 1000 * 1000, 2),
                        true
                );
                // The top energy label is stationutil_42, shared with parseUnitFromEnergy, rather
                // than a unitutil resource like the lower bands.
                return new ValueBean<>(
                        floatV,
                        valueFloatV,
                        MyApplication.getAppContext().getString(R.string.stationutil_42)
                );
            }
        }
    }

    /**
     * 转换货币
     */
    public static ValueBean<NumStrParseUtil.FloatV> convertMoney(NumStrParseUtil.FloatV floatV){
        // Money is never scaled. Both the invalid branch (unitutil_47) and the valid branch
        // (unitutil_48) hand back the original floatV through the two-argument constructor.
        if (!floatV.isValid) {
            return new ValueBean<>(
                    floatV,
                    MyApplication.getAppContext().getString(R.string.unitutil_47)
            );
        } else {
            return new ValueBean<>(
                    floatV,
                    MyApplication.getAppContext().getString(R.string.unitutil_48)
            );
        }
    }

    /**
     * 转换电站容量
     */
    public static ValueBean<NumStrParseUtil.FloatV> convertCapacity(NumStrParseUtil.FloatV floatV){
        // An invalid capacity gets unit_capacity_1, the same label as the band from 1000 to one
        // million. The valid branches step through unit_capacity_0 to unit_capacity_3.
        if (!floatV.isValid) {
            return new ValueBean<>(
                    floatV,
                    MyApplication.getAppContext().getString(R.string.unit_capacity_1)
            );
        } else {
            // Unlike convertPower and convertEnergy, the small band uses the three-argument
            // constructor and passes the same floatV as both the original and the scaled value.
            // Every valid capacity therefore goes through the three-argument form.
            if (Math.abs(floatV.value) < 1000) {
                return new ValueBean<>(
                        floatV,
                        floatV,
                        MyApplication.getAppContext().getString(R.string.unit_capacity_0)
                );
            } else if (Math.abs(floatV.value) >= 1000 && Math.abs(floatV.value) < 1000 * 1000) {
                // For example, 1500 is divided by 1000 to 1.5 and labelled unit_capacity_1.
                NumStrParseUtil.FloatV valueFloatV = new NumStrParseUtil.FloatV(
                        BigDecimalUtil.divide(floatV.value, 1000, 2),
                        true
                );
                return new ValueBean<>(
                        floatV,
                        valueFloatV,
                        MyApplication.getAppContext().getString(R.string.unit_capacity_1)
                );
            } else if(Math.abs(floatV.value) >= 1000 * 1000 && Math.abs(floatV.value) < 1000 * 1000 * 1000) {
                NumStrParseUtil.FloatV valueFloatV = new NumStrParseUtil.FloatV(
                        BigDecimalUtil.divide(floatV.value, 1000 * 1000, 2),
                        true
                );
                return new ValueBean<>(
                        floatV,
                        valueFloatV,
                        MyApplication.getAppContext().getString(R.string.unit_capacity_2)
                );
            } else {
                NumStrParseUtil.FloatV valueFloatV = new NumStrParseUtil.FloatV(
                        BigDecimalUtil.divide(floatV.value, 1000 * 1000 * 1000, 2),
                        true
                );
                return new ValueBean<>(
                        floatV,
                        valueFloatV,
                        MyApplication.getAppContext().getString(R.string.unit_capacity_3)
                );
            }
        }
    }

    /**
     * 预处理辐照强度
     * @param originValue
     * @param start
     * @param end
     * @return
     */
    public static SpannableStringBuilder convertIrradiance(float originValue, int start, int end) {
        // Irradiance has three bands. Each label is an energy resource (stationutil_14, 15 or 16,
        // the ones convertEnergy uses) with "/㎡" appended. Values at or above one million are all
        // divided by 1000000, so 5000000000 shows as 5000 with stationutil_16.
        if (Math.abs(originValue) < 1000) {
            // FormatUtil.format receives the unscaled value with the pattern "#0.00". The start
            // and end arguments are passed unchanged to SpannableUtil.getValueWithUnit, together
            // with the unit text.
            return SpannableUtil.getValueWithUnit(
                    FormatUtil.format(originValue, "#0.00"),
                    MyApplication.getAppContext().getString(R.string.stationutil_14) + "/㎡",
                    start,
                    end
            );
        } else if (Math.abs(originValue) >= 1000 && Math.abs(originValue) < 1000 * 1000) {
            return SpannableUtil.getValueWithUnit(
                    FormatUtil.format(BigDecimalUtil.divide(originValue, 1000, 2), "#0.00"),
                    MyApplication.getAppContext().getString(R.string.stationutil_15) + "/㎡",
                    start,
                    end
            );
        } else {
            return SpannableUtil.getValueWithUnit(
                    FormatUtil.format(BigDecimalUtil.divide(originValue, 1000 * 1000, 2), "#0.00"),
                    MyApplication.getAppContext().getString(R.string.stationutil_16) + "/㎡",
                    start,
                    end
            );
        }
    }

    /**
     * 预处理功率
     * @param originValue
     * @param start
     * @param end
     * @return
     */
    public static SpannableStringBuilder convertPower(float originValue, int start, int end) {
        // There are four bands, labelled stationutil_17, 18 and 19, then unitutil_38. For example,
        // 2500 becomes 2.5 with stationutil_18 and 1200000 becomes 1.2 with stationutil_19. These
        // resources differ from both parseUnitFromPower and the FloatV form of convertPower.
        if (Math.abs(originValue) < 1000) {
            return SpannableUtil.getValueWithUnit(
                    FormatUtil.format(originValue, "#0.00"),
                    MyApplication.getAppContext().getString(R.string.stationutil_17),
                    start,
                    end
            );
        } else if (Math.abs(originValue) >= 1000 && Math.abs(originValue) < 1000 * 1000) {
            return SpannableUtil.getValueWithUnit(
                    FormatUtil.format(BigDecimalUtil.divide(originValue, 1000, 2), "#0.00"),
                    MyApplication.getAppContext().getString(R.string.stationutil_18),
                    start,
                    end
            );
        } else if(Math.abs(originValue) >= 1000 * 1000 && Math.abs(originValue) < 1000 * 1000 * 1000) {
            return SpannableUtil.getValueWithUnit(
                    FormatUtil.format(BigDecimalUtil.divide(originValue, 1000 * 1000, 2), "#0.00"),
                    MyApplication.getAppContext().getString(R.string.stationutil_19),
                    start,
                    end
            );
        } else {
            return SpannableUtil.getValueWithUnit(
                    FormatUtil.format(BigDecimalUtil.divide(originValue, 1000 * 1000 * 1000, 2), "#0.00"),
                    MyApplication.getAppContext().getString(R.string.unitutil_38),
                    start,
                    end
            );
        }
    }

    /**
     * 预处理电量
     * @param originValue
     * @param start
     * @param end
     * @return
     */
    public static SpannableStringBuilder convertEnergy(float originValue, int start, int end) {
        // This is the energy ladder for styled output: stationutil_14, 15 and 16, then
        // stationutil_42. For example, 750 stays 750 with stationutil_14, and 4200000 becomes 4.2
        // with stationutil_16.
        if (Math.abs(originValue) < 1000) {
            return SpannableUtil.getValueWithUnit(
                    FormatUtil.format(originValue, "#0.00"),
                    MyApplication.getAppContext().getString(R.string.stationutil_14),
                    start,
                    end
            );
        } else if (Math.abs(originValue) >= 1000 && Math.abs(originValue) < 1000 * 1000) {
            return SpannableUtil.getValueWithUnit(
                    FormatUtil.format(BigDecimalUtil.divide(originValue, 1000, 2), "#0.00"),
                    MyApplication.getAppContext().getString(R.string.stationutil_15),
                    start,
                    end
            );
        } else if(Math.abs(originValue) >= 1000 * 1000 && Math.abs(originValue) < 1000 * 1000 * 1000) {
            return SpannableUtil.getValueWithUnit(
                    FormatUtil.format(BigDecimalUtil.divide(originValue, 1000 * 1000, 2), "#0.00"),
                    MyApplication.getAppContext().getString(R.string.stationutil_16),
                    start,
                    end
            );
        } else {
            return SpannableUtil.getValueWithUnit(
                    FormatUtil.format(BigDecimalUtil.divide(originValue, 1000 * 1000 * 1000, 2), "#0.00"),
                    MyApplication.getAppContext().getString(R.string.stationutil_42),
                    start,
                    end
            );
        }
    }


    /**
     * 转换容量W
     * @param originValue
     * @param start
     * @param end
     * @return
     */
    public static SpannableStringBuilder convertCapacityBaseOnWP(float originValue,int start, int end) {
        // This starts at unit_capacity_0: 800 stays 800 with unit_capacity_0, 12000 becomes 12
        // with unit_capacity_1, and so on, up to unit_capacity_3 from one billion.
        if (Math.abs(originValue) < 1000) {
            return SpannableUtil.getValueWithUnit(
                    FormatUtil.format(originValue, "#0.00"),
                    MyApplication.getAppContext().getString(R.string.unit_capacity_0),
                    start,
                    end
            );
        } else if (Math.abs(originValue) >= 1000 && Math.abs(originValue) < 1000 * 1000) {
            return SpannableUtil.getValueWithUnit(
                    FormatUtil.format(BigDecimalUtil.divide(originValue, 1000, 2), "#0.00"),
                    MyApplication.getAppContext().getString(R.string.unit_capacity_1),
                    start,
                    end
            );
        } else if(Math.abs(originValue) >= 1000 * 1000 && Math.abs(originValue) < 1000 * 1000 * 1000) {
            return SpannableUtil.getValueWithUnit(
                    FormatUtil.format(BigDecimalUtil.divide(originValue, 1000 * 1000, 2), "#0.00"),
                    MyApplication.getAppContext().getString(R.string.unit_capacity_2),
                    start,
                    end
            );
        } else {
            return SpannableUtil.getValueWithUnit(
                    FormatUtil.format(BigDecimalUtil.divide(originValue, 1000 * 1000 * 1000, 2), "#0.00"),
                    MyApplication.getAppContext().getString(R.string.unit_capacity_3),
                    start,
                    end
            );
        }
    }

    /**
     * 转换容量KW
     * @param originValue
     * @param start
     * @param end
     * @return
     */
    public static SpannableStringBuilder convertCapacityBaseOnKWP(float originValue,int start, int end) {
        // This is the WP ladder shifted up one rung and cut to three bands. For example, 800 keeps
        // unit_capacity_1 and 12000 becomes 12 with unit_capacity_2, while anything from one
        // million up is divided by 1000000 and labelled unit_capacity_3.
        if (Math.abs(originValue) < 1000) {
            return SpannableUtil.getValueWithUnit(
                    FormatUtil.format(originValue, "#0.00"),
                    MyApplication.getAppContext().getString(R.string.unit_capacity_1),
                    start,
                    end
            );
        } else if (Math.abs(originValue) >= 1000 && Math.abs(originValue) < 1000 * 1000) {
            return SpannableUtil.getValueWithUnit(
                    FormatUtil.format(BigDecimalUtil.divide(originValue, 1000, 2), "#0.00"),
                    MyApplication.getAppContext().getString(R.string.unit_capacity_2),
                    start,
                    end
            );
        } else {
            return SpannableUtil.getValueWithUnit(
                    FormatUtil.format(BigDecimalUtil.divide(originValue, 1000 * 1000, 2), "#0.00"),
                    MyApplication.getAppContext().getString(R.string.unit_capacity_3),
                    start,
                    end
            );
        }
    }

    /**
     * 预处理无功功率
     * @param originValue
     * @param start
     * @param end
     * @return
     */
    public static SpannableStringBuilder convertUselessPower(float originValue, int start, int end) {
        // There are four bands over unitutil_39 to unitutil_42, the same labels
        // parseUnitFromUselessPower returns, so the unit text matches between the two for any
        // value.
        if (Math.abs(originValue) < 1000) {
            return SpannableUtil.getValueWithUnit(
                    FormatUtil.format(originValue, "#0.00"),
                    MyApplication.getAppContext().getString(R.string.unitutil_39),
                    start,
                    end
            );
        } else if (Math.abs(originValue) >= 1000 && Math.abs(originValue) < 1000 * 1000) {
            return SpannableUtil.getValueWithUnit(
                    FormatUtil.format(BigDecimalUtil.divide(originValue, 1000, 2), "#0.00"),
                    MyApplication.getAppContext().getString(R.string.unitutil_40),
                    start,
                    end
            );
        } else if(Math.abs(originValue) >= 1000 * 1000 && Math.abs(originValue) < 1000 * 1000 * 1000) {
            return SpannableUtil.getValueWithUnit(
                    FormatUtil.format(BigDecimalUtil.divide(originValue, 1000 * 1000, 2), "#0.00"),
                    MyApplication.getAppContext().getString(R.string.unitutil_41),
                    start,
                    end
            );
        } else {
            return SpannableUtil.getValueWithUnit(
                    FormatUtil.format(BigDecimalUtil.divide(originValue, 1000 * 1000 * 1000, 2), "#0.00"),
                    MyApplication.getAppContext().getString(R.string.unitutil_42),
                    start,
                    end
            );
        }
    }

    /**
     * 预处理视在功率
     * @param originValue
     * @param start
     * @param end
     * @return
     */
    public static SpannableStringBuilder convertApparentPower(float originValue,int start, int end) {
        // There are four bands over unitutil_43 to unitutil_46, matching
        // parseUnitFromApparentPower. For example, 2000000 becomes 2 with unitutil_45.
        if (Math.abs(originValue) < 1000) {
            return SpannableUtil.getValueWithUnit(
                    FormatUtil.format(originValue, "#0.00"),
                    MyApplication.getAppContext().getString(R.string.unitutil_43),
                    start,
                    end
            );
        } else if (Math.abs(originValue) >= 1000 && Math.abs(originValue) < 1000 * 1000) {
            return SpannableUtil.getValueWithUnit(
                    FormatUtil.format(BigDecimalUtil.divide(originValue, 1000, 2), "#0.00"),
                    MyApplication.getAppContext().getString(R.string.unitutil_44),
                    start,
                    end
            );
        } else if(Math.abs(originValue) >= 1000 * 1000 && Math.abs(originValue) < 1000 * 1000 * 1000) {
            return SpannableUtil.getValueWithUnit(
                    FormatUtil.format(BigDecimalUtil.divide(originValue, 1000 * 1000, 2), "#0.00"),
                    MyApplication.getAppContext().getString(R.string.unitutil_45),
                    start,
                    end
            );
        } else {
            return SpannableUtil.getValueWithUnit(
                    FormatUtil.format(BigDecimalUtil.divide(originValue, 1000 * 1000 * 1000, 2), "#0.00"),
                    MyApplication.getAppContext().getString(R.string.unitutil_46),
                    start,
                    end
            );
        }
    }

    /**
     * 预处理金额
     * @param originValue
     * @param start
     * @param end
     * @return
     */
    public static SpannableStringBuilder convertMoney(float originValue,int start, int end ) {
        // Money is not scaled: 1234567 is formatted as is and always paired with unit_money_1 from
        // the application resources.
        return SpannableUtil.getValueWithUnit(
                FormatUtil.format(originValue, "#0.00"),
                MyApplication.getAppContext().getResources().getString(R.string.unit_money_1),
                start,
                end
        );
    }

    /**
     * 转化重量
     *
     * @param weight 重量
     * @return 带格式字符串
     */
    public static SpannableStringBuilder convertWeight(float weight, int start, int end) {
        // These comparisons use the signed weight rather than Math.abs, so every negative weight,
        // whatever its size, takes this first branch and is shown unscaled with stationutil_24.
        // Positive values follow the same ladder as parseUnitFromWeightT.
        if (weight < 1000) {
            return SpannableUtil.getValueWithUnit(FormatUtil.format(weight, "#0.00"), MyApplication.getAppContext().getString(R.string.stationutil_24), start, end);
        } else if (weight >= 1000 && weight < 1000 * 1000) {
            return SpannableUtil.getValueWithUnit(FormatUtil.format(BigDecimalUtil.divide(weight, 1000, 2), "#0.00"), MyApplication.getAppContext().getString(R.string.stationutil_25), start, end);
        } else if(weight >= 1000 * 1000 && weight < 1000 * 1000 * 1000) {
            return SpannableUtil.getValueWithUnit(FormatUtil.format(BigDecimalUtil.divide(weight, 1000 * 1000, 2), "#0.00"), MyApplication.getAppContext().getString(R.string.stationutil_26), start, end);
        } else {
            return SpannableUtil.getValueWithUnit(FormatUtil.format(BigDecimalUtil.divide(weight, 1000 * 1000 * 1000, 2), "#0.00"), MyApplication.getAppContext().getString(R.string.stationutil_27), start, end);
        }
    }
    /**
     * The label is turned into a key first. A label not in the switch, such as "kW", yields key 99
     * and falls to the default branch, which returns only the number.
     */
    public static String parseValueWithUnitFromUnitKey(float value,String unit,Context context){
        return UnitUtil.parseValueWithUnitFromUnitKey(
                value,
                UnitUtil.parseUnitKeyByStr(unit,context),
                context
        );
    }
    /**
     * 根据不同UnitKey返回单位
     * @param value
     * @param unit
     * @param context
     * @return
     */
    public static String parseValueWithUnitFromUnitKey(float value,int unit,Context context){
        // Scaled quantity keys delegate to helpers that format the number. Keys 12 to 18, 4 to 6
        // and the first branch of 7 concatenate the float directly, which uses Float.toString, so
        // 12.5f with key 12 gives "12.5%" and 1.0E7f would appear in scientific notation.
        switch (unit){
            case 2:return parseValueWithUnitFromEnergy(value,context);
            case 1:return parseValueWithUnitFromPower(value,context);
            case 3:return parseValueWithUnitFromCapacity(value,context);
            case 9:return parseValueWithUnitFromMoney(value,context);
            case 10:return parseValueWithUnitFromApparentPower(value,context);
            case 11:return parseValueWithUnitFromUselessPower(value,context);

            case 8:return parseValueWithUnitFromWeightG(value,context);

            case 12:return value+"%";
            case 13:return value+"h";
            case 14:return value+"m/s";
            case 15:return value+"AH";
            case 16:return value+"W/m2";
            case 17:return value+"s";
            case 18:return value+"min";
            case 19:return parseValueWithUnitFromWeightG(value,context);
            case 20:return parseValueWithUnitFromWeightKG(value,context);
            case 21:return parseValueWithUnitFromWeightT(value,context);
            case 22:return parseValueWithUnitFromUselessEnergy(value,context);

            // When the preference is 0 or unset, the value is shown as given. Any other stored
            // value sends the number through TempChangeUtil.degreeCtoF first, whichever
            // temperature symbol produced key 7.
            case 7:
                if (SharedPrefUtil.getInt(MyApplication.getAppContext(),
                        SharedPreKey.TEMP_UNIT,0) == 0) {
                    return value+MyApplication.getAppContext().getString(R.string.chartutil_30);
                } else {
                    return TempChangeUtil.degreeCtoF(value)+MyApplication.getAppContext().getString(R.string.chartutil_31);
                }
            case 6:return value+context.getString(R.string.devicechartutil_34);
            case 5:return value+context.getString(R.string.devicechartutil_33);
            case 4:return value+context.getString(R.string.devicechartutil_32);
        }
        // Keys with no case, including 23 to 32 and 99, return only the number and drop the unit
        // label. For example, 1013.25f with key 28 gives "1013.25".
        return ""+value;
    }
    /**
     * 根据不同功率值返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseValueWithUnitFromPower(float value,Context context){
        // The bands and labels are the same as parseUnitFromPower, but the two-argument
        // BigDecimalUtil.divide is used and its result is formatted with "#0.00". For example,
        // 2500 is divided to 2.5 before unitutil_2 is appended.
        if (Math.abs(value) >= 1000 * 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000 * 1000),"#0.00")+context.getString(R.string.unitutil_28);
        } else if (Math.abs(value) >= 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000),"#0.00")+context.getString(R.string.unitutil_1);
        } else if (Math.abs(value) >= 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000),"#0.00")+context.getString(R.string.unitutil_2);
        } else {
            return FormatUtil.format(value,"#0.00")+context.getString(R.string.unitutil_3);
        }
    }

    /**
     * 根据不同电量值返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseValueWithUnitFromEnergy(float value,Context context){
        // The bands and labels match parseUnitFromEnergy. For 3000000000, the quotient by one
        // billion is 3 and stationutil_42 is appended.
        if (Math.abs(value) >= 1000 * 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000 * 1000),"#0.00")+context.getString(R.string.stationutil_42);
        } else if (Math.abs(value) >= 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000),"#0.00")+context.getString(R.string.unitutil_4);
        } else if (Math.abs(value) >= 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000),"#0.00")+context.getString(R.string.unitutil_5);
        } else {
            return FormatUtil.format(value,"#0.00")+context.getString(R.string.unitutil_6);
        }
    }

    /**
     * 根据不同容量值返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseValueWithUnitFromCapacity(float value,Context context){
        // Unlike parseUnitFromCapacity, these bounds are inclusive, so exactly 1000 is divided to
        // 1 with unitutil_5 here, while the unit-only helper still returns unitutil_6 for it.
        // Above one million there is no further band.
        if (Math.abs(value)  >= 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000),"#0.00")+context.getString(R.string.unitutil_4);
        } else if (Math.abs(value) >= 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000),"#0.00")+context.getString(R.string.unitutil_5);
        } else {
            return FormatUtil.format(value,"#0.00")+context.getString(R.string.unitutil_6);
        }
    }

    /**
     * 根据不同重量值返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseValueWithUnitFromWeightT(float value, Context context) {
        // The bands are those of parseUnitFromWeightT, and each band divides by the power of 1000
        // its lower bound names. For example, 1500 becomes 1.5 with stationutil_25.
        if (Math.abs(value) < 1000) {
            return FormatUtil.format(value, "#0.00")+context.getString(R.string.stationutil_24);
        } else if (Math.abs(value) >= 1000 && Math.abs(value) < 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000),"#0.00")+context.getString(R.string.stationutil_25);
        } else if(Math.abs(value) >= 1000 * 1000 && Math.abs(value) < 1000 * 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000),"#0.00")+context.getString(R.string.stationutil_26);
        } else {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000 * 1000),"#0.00")+context.getString(R.string.stationutil_27);
        }
    }

    /**
     * 根据不同重量值返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseValueWithUnitFromWeightKG(float value, Context context) {
        // The top band divides by 1E12, while the band below it divides by one billion, so 2E12
        // shows as 2 with stationutil_27.
        if (Math.abs(value) < 1000) {
            return FormatUtil.format(value,"#0.00")+context.getString(R.string.stationutil_28);
        } else if (Math.abs(value) >= 1000 && Math.abs(value) < 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000),"#0.00")+context.getString(R.string.stationutil_24);
        } else if(Math.abs(value) >= 1000 * 1000 && Math.abs(value) < 1000 * 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000),"#0.00")+context.getString(R.string.stationutil_25);
        } else if(Math.abs(value) >= 1000 * 1000 * 1000 && Math.abs(value) < 1E12) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000 * 1000),"#0.00")+context.getString(R.string.stationutil_26);
        } else {
            return FormatUtil.format(BigDecimalUtil.divide(value,1E12),"#0.00")+context.getString(R.string.stationutil_27);
        }
    }

    /**
     * 根据不同重量值返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseValueWithUnitFromWeightG(float value, Context context) {
        // There are six bands. Beyond 1E15 the value is divided by 1E15, so 3E15 shows as 3 with
        // stationutil_27. Under 1000 the value is formatted without any division.
        if (Math.abs(value) < 1000) {
            return FormatUtil.format(value,"#0.00")+context.getString(R.string.stationutil_29);
        } else if (Math.abs(value) >= 1000 && Math.abs(value) < 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000),"#0.00")+context.getString(R.string.stationutil_28);
        } else if(Math.abs(value) >= 1000 * 1000 && Math.abs(value) < 1000 * 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000),"#0.00")+context.getString(R.string.stationutil_24);
        } else if(Math.abs(value) >= 1000 * 1000 * 1000 && Math.abs(value) < 1E12){
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000 * 1000),"#0.00")+context.getString(R.string.stationutil_25);
        }else if(Math.abs(value) >= 1E12 && Math.abs(value) < 1E15){
            return FormatUtil.format(BigDecimalUtil.divide(value,1E12),"#0.00")+context.getString(R.string.stationutil_26);
        } else {
            return FormatUtil.format(BigDecimalUtil.divide(value,1E15),"#0.00")+context.getString(R.string.stationutil_27);
        }
    }

    /**
     * 根据不同金额返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseValueWithUnitFromMoney(float value,Context context){
        // Only formatting happens here, with no magnitude bands: the formatted value and
        // unit_money_1 are joined directly, and the context is unused.
        return FormatUtil.format(value,"#0.00")+MyApplication.getAppContext().getResources().getString(R.string.unit_money_1);
    }

    /**
     * 根据不同功率语句返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseValueWithUnitFromApparentPower(float value,Context context){
        // Values keep their sign through the division, because only the comparison uses Math.abs.
        // For example, -2500 becomes -2.5 with unitutil_44.
        if (Math.abs(value) < 1000) {
            return FormatUtil.format(value,"#0.00")+context.getString(R.string.unitutil_43);
        } else if (Math.abs(value) >= 1000 && Math.abs(value) < 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000),"#0.00")+context.getString(R.string.unitutil_44);
        } else if(Math.abs(value) >= 1000 * 1000 && Math.abs(value) < 1000 * 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000),"#0.00")+context.getString(R.string.unitutil_45);
        } else {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000 * 1000),"#0.00")+context.getString(R.string.unitutil_46);
        }
    }
    /**
     * 根据不同功率语句返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseValueWithUnitFromUselessPower(float value,Context context) {
        // The bands match parseUnitFromUselessPower. NaN fails every comparison and ends in the
        // one-billion branch.
        if (Math.abs(value) < 1000) {
            return FormatUtil.format(value,"#0.00")+context.getString(R.string.unitutil_39);
        } else if (Math.abs(value) >= 1000 && Math.abs(value) < 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000),"#0.00")+context.getString(R.string.unitutil_40);
        } else if(Math.abs(value) >= 1000 * 1000 && Math.abs(value) < 1000 * 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000),"#0.00")+context.getString(R.string.unitutil_41);
        } else {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000 * 1000),"#0.00")+context.getString(R.string.unitutil_42);
        }
    }

    /**
     *将无功电能应用于不同的单位
     * @param value
     * @param context
     * @return
     */
    public static String parseValueWithUnitFromUselessEnergy(float value,Context context){
        // There are three bands, and everything at or above one million is divided by 1000000, so
        // 5000000000 shows as 5000 with unitutil_58.
        if (Math.abs(value) < 1000) {
            return FormatUtil.format(value,"#0.00")+context.getString(R.string.unitutil_56);
        } else if (Math.abs(value) >= 1000 && Math.abs(value) < 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000),"#0.00")+context.getString(R.string.unitutil_57);
        } else {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000),"#0.00")+context.getString(R.string.unitutil_58);
        }
    }

    /**
     * 根据不同UnitKey返回单位
     * @param value
     * @param unit
     * @param context
     * @return
     */
    public static String parseUnitFromUnitKey(double value, int unit, Context context) {
        // The routing mirrors the float dispatcher key for key but calls the double helpers below.
        // Keys 23 to 32 and 99 again return the empty string.
        switch (unit){
            case 2:return parseUnitFromEnergy(value,context);
            case 1:return parseUnitFromPower(value,context);
            case 3:return parseUnitFromCapacity(value,context);
            case 9:return parseUnitFromMoney(value,context);
            case 10:return parseUnitFromApparentPower(value,context);
            case 11:return parseUnitFromUselessPower(value,context);

            case 8:return parseUnitFromWeightG(value,context);

            case 12:return "%";
            case 13:return "h";
            case 14:return "m/s";
            case 15:return "AH";
            case 16:return "W/m2";
            case 17:return "s";
            case 18:return "min";
            case 19:return parseUnitFromWeightG(value,context);
            case 20:return parseUnitFromWeightKG(value,context);
            case 21:return parseUnitFromWeightT(value,context);
            case 22:return parseUnitFromUselessEnergy(value,context);
            case 7:
                if (SharedPrefUtil.getInt(MyApplication.getAppContext(),
                        SharedPreKey.TEMP_UNIT,0) == 0) {
                    return MyApplication.getAppContext().getString(R.string.chartutil_30);
                } else {
                    return MyApplication.getAppContext().getString(R.string.chartutil_31);
                }
            case 6:return context.getString(R.string.devicechartutil_34);
            case 5:return context.getString(R.string.devicechartutil_33);
            case 4:return context.getString(R.string.devicechartutil_32);
        }
        return "";
    }
    /**
     * 根据不同功率值返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseUnitFromPower(double value,Context context){
        // This is the same descending ladder as the float version. The int product 1000 * 1000 *
        // 1000 is one billion, which fits in an int, and the comparison widens it to double.
        if (Math.abs(value) >= 1000 * 1000 * 1000) {
            return context.getString(R.string.unitutil_28);
        } else if (Math.abs(value) >= 1000 * 1000) {
            return context.getString(R.string.unitutil_1);
        } else if (Math.abs(value) >= 1000) {
            return context.getString(R.string.unitutil_2);
        } else {
            return context.getString(R.string.unitutil_3);
        }
    }

    /**
     * 根据不同电量值返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseUnitFromEnergy(double value,Context context){
        // This mirrors the float energy helper: stationutil_42 at or above one billion, then
        // unitutil_4, unitutil_5, and unitutil_6 for everything under 1000.
        if (Math.abs(value) >= 1000 * 1000 * 1000) {
            return context.getString(R.string.stationutil_42);
        } else if (Math.abs(value) >= 1000 * 1000) {
            return context.getString(R.string.unitutil_4);
        } else if (Math.abs(value) >= 1000) {
            return context.getString(R.string.unitutil_5);
        } else {
            return context.getString(R.string.unitutil_6);
        }
    }

    /**
     * 根据不同容量值返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseUnitFromCapacity(double value,Context context){
        // The bounds are strict, as in the float version, so exactly 1000.0 gives unitutil_6 and
        // exactly 1000000.0 gives unitutil_5.
        if (Math.abs(value) > 1000 * 1000) {
            return context.getString(R.string.unitutil_4);
        } else if (Math.abs(value) > 1000) {
            return context.getString(R.string.unitutil_5);
        } else {
            return context.getString(R.string.unitutil_6);
        }
    }

    /**
     * 根据不同重量值返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseUnitFromWeightT(double value, Context context) {
        // This is the double form of the T ladder. For example, 999.999 stays in the
        // stationutil_24 band.
        if (Math.abs(value) < 1000) {
            return context.getString(R.string.stationutil_24);
        } else if (Math.abs(value) >= 1000 && Math.abs(value) < 1000 * 1000) {
            return context.getString(R.string.stationutil_25);
        } else if(Math.abs(value) >= 1000 * 1000 && Math.abs(value) < 1000 * 1000 * 1000) {
            return context.getString(R.string.stationutil_26);
        } else {
            return context.getString(R.string.stationutil_27);
        }
    }

    /**
     * 根据不同重量值返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseUnitFromWeightKG(double value, Context context) {
        // This is the double KG ladder. A value of exactly 1E12 fails the fourth band's strict
        // upper bound and gets stationutil_27.
        if (Math.abs(value) < 1000) {
            return context.getString(R.string.stationutil_28);
        } else if (Math.abs(value) >= 1000 && Math.abs(value) < 1000 * 1000) {
            return context.getString(R.string.stationutil_24);
        } else if(Math.abs(value) >= 1000 * 1000 && Math.abs(value) < 1000 * 1000 * 1000) {
            return context.getString(R.string.stationutil_25);
        } else if(Math.abs(value) >= 1000 * 1000 * 1000 && Math.abs(value) < 1E12) {
            return context.getString(R.string.stationutil_26);
        } else {
            return context.getString(R.string.stationutil_27);
        }
    }

    /**
     * 根据不同重量值返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseUnitFromWeightG(double value, Context context) {
        // This is the double G ladder, which ends at stationutil_27 for magnitudes of 1E15 and up.
        if (Math.abs(value) < 1000) {
            return context.getString(R.string.stationutil_29);
        } else if (Math.abs(value) >= 1000 && Math.abs(value) < 1000 * 1000) {
            return context.getString(R.string.stationutil_28);
        } else if(Math.abs(value) >= 1000 * 1000 && Math.abs(value) < 1000 * 1000 * 1000) {
            return context.getString(R.string.stationutil_24);
        } else if(Math.abs(value) >= 1000 * 1000 * 1000 && Math.abs(value) < 1E12){
            return context.getString(R.string.stationutil_25);
        }else if(Math.abs(value) >= 1E12 && Math.abs(value) < 1E15){
            return context.getString(R.string.stationutil_26);
        } else {
            return context.getString(R.string.stationutil_27);
        }
    }

    /**
     * 根据不同金额返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseUnitFromMoney(double value,Context context){
        // The value and context are ignored, and unit_money_1 comes from the application context.
        return MyApplication.getAppContext().getResources().getString(R.string.unit_money_1);

    }

    /**
     * 根据不同功率语句返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseUnitFromApparentPower(double value,Context context){
        // This four-band ladder uses the same thresholds and labels as the float apparent-power
        // helper.
        if (Math.abs(value) < 1000) {
            return context.getString(R.string.unitutil_43);
        } else if (Math.abs(value) >= 1000 && Math.abs(value) < 1000 * 1000) {
            return context.getString(R.string.unitutil_44);
        } else if(Math.abs(value) >= 1000 * 1000 && Math.abs(value) < 1000 * 1000 * 1000) {
            return context.getString(R.string.unitutil_45);
        } else {
            return context.getString(R.string.unitutil_46);
        }
    }

    /**
     * 根据不同功率值返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseUnitFromUselessPower(double value,Context context) {
        // This has four bands over unitutil_39 to unitutil_42, as in the float overload.
        if (Math.abs(value) < 1000) {
            return context.getString(R.string.unitutil_39);
        } else if (Math.abs(value) >= 1000 && Math.abs(value) < 1000 * 1000) {
            return context.getString(R.string.unitutil_40);
        } else if(Math.abs(value) >= 1000 * 1000 && Math.abs(value) < 1000 * 1000 * 1000) {
            return context.getString(R.string.unitutil_41);
        } else {
            return context.getString(R.string.unitutil_42);
        }

    }

    /**
     * 设置无功电能的单位
     * @param value
     * @param context
     * @return
     */
    public static String parseUnitFromUselessEnergy(double value, Context context) {
        // This has three bands, mirroring the float overload, and the double dispatcher's key-22
        // branch routes here.
        if (Math.abs(value) < 1000) {
            return context.getString(R.string.unitutil_56);
        } else if (Math.abs(value) >= 1000 && Math.abs(value) < 1000 * 1000) {
            return context.getString(R.string.unitutil_57);
        } else {
            return context.getString(R.string.unitutil_58);
        }
    }

    /**
     * 预处理辐照强度
     * @param originValue
     * @param start
     * @param end
     * @return
     */
    public static SpannableStringBuilder convertIrradiance(double originValue, int start, int end) {
        // There are three irradiance bands, with "/㎡" appended to energy labels. For example,
        // 250000 becomes 250 with stationutil_15 plus "/㎡".
        if (Math.abs(originValue) < 1000) {
            return SpannableUtil.getValueWithUnit(
                FormatUtil.format(originValue, "#0.00"),
                MyApplication.getAppContext().getString(R.string.stationutil_14) + "/㎡",
                start,
                end
            );
        } else if (Math.abs(originValue) >= 1000 && Math.abs(originValue) < 1000 * 1000) {
            return SpannableUtil.getValueWithUnit(
                FormatUtil.format(BigDecimalUtil.divide(originValue, 1000, 2), "#0.00"),
                MyApplication.getAppContext().getString(R.string.stationutil_15) + "/㎡",
                start,
                end
            );
        } else {
            return SpannableUtil.getValueWithUnit(
                FormatUtil.format(BigDecimalUtil.divide(originValue, 1000 * 1000, 2), "#0.00"),
                MyApplication.getAppContext().getString(R.string.stationutil_16) + "/㎡",
                start,
                end
            );
        }
    }

    /**
     * 预处理功率
     * @param originValue
     * @param start
     * @param end
     * @return
     */
    public static SpannableStringBuilder convertPower(double originValue, int start, int end) {
        // There are four bands with the same labels as the float convertPower(float, int, int).
        // For example, 999.99 stays unscaled with stationutil_17.
        if (Math.abs(originValue) < 1000) {
            return SpannableUtil.getValueWithUnit(
                FormatUtil.format(originValue, "#0.00"),
                MyApplication.getAppContext().getString(R.string.stationutil_17),
                start,
                end
            );
        } else if (Math.abs(originValue) >= 1000 && Math.abs(originValue) < 1000 * 1000) {
            return SpannableUtil.getValueWithUnit(
                FormatUtil.format(BigDecimalUtil.divide(originValue, 1000, 2), "#0.00"),
                MyApplication.getAppContext().getString(R.string.stationutil_18),
                start,
                end
            );
        } else if(Math.abs(originValue) >= 1000 * 1000 && Math.abs(originValue) < 1000 * 1000 * 1000) {
            return SpannableUtil.getValueWithUnit(
                FormatUtil.format(BigDecimalUtil.divide(originValue, 1000 * 1000, 2), "#0.00"),
                MyApplication.getAppContext().getString(R.string.stationutil_19),
                start,
                end
            );
        } else {
            return SpannableUtil.getValueWithUnit(
                FormatUtil.format(BigDecimalUtil.divide(originValue, 1000 * 1000 * 1000, 2), "#0.00"),
                MyApplication.getAppContext().getString(R.string.unitutil_38),
                start,
                end
            );
        }
    }

    /**
     * 预处理电量
     * @param originValue
     * @param start
     * @param end
     * @return
     */
    public static SpannableStringBuilder convertEnergy(double originValue, int start, int end) {
        // There are four energy bands. For example, -2500 takes the second band through Math.abs
        // and is divided by 1000 to -2.5 with stationutil_15.
        if (Math.abs(originValue) < 1000) {
            return SpannableUtil.getValueWithUnit(
                FormatUtil.format(originValue, "#0.00"),
                MyApplication.getAppContext().getString(R.string.stationutil_14),
                start,
                end
            );
        } else if (Math.abs(originValue) >= 1000 && Math.abs(originValue) < 1000 * 1000) {
            return SpannableUtil.getValueWithUnit(
                FormatUtil.format(BigDecimalUtil.divide(originValue, 1000, 2), "#0.00"),
                MyApplication.getAppContext().getString(R.string.stationutil_15),
                start,
                end
            );
        } else if(Math.abs(originValue) >= 1000 * 1000 && Math.abs(originValue) < 1000 * 1000 * 1000) {
            return SpannableUtil.getValueWithUnit(
                FormatUtil.format(BigDecimalUtil.divide(originValue, 1000 * 1000, 2), "#0.00"),
                MyApplication.getAppContext().getString(R.string.stationutil_16),
                start,
                end
            );
        } else {
            return SpannableUtil.getValueWithUnit(
                FormatUtil.format(BigDecimalUtil.divide(originValue, 1000 * 1000 * 1000, 2), "#0.00"),
                MyApplication.getAppContext().getString(R.string.stationutil_42),
                start,
                end
            );
        }
    }

    /**
     * 转换容量
     * @param originValue
     * @param start
     * @param end
     * @return
     */
    public static SpannableStringBuilder convertCapacityBaseOnWP(double originValue,int start, int end) {
        // This is the same ladder as the float WP converter, from unit_capacity_0 to
        // unit_capacity_3.
        if (Math.abs(originValue) < 1000) {
            return SpannableUtil.getValueWithUnit(
                FormatUtil.format(originValue, "#0.00"),
                MyApplication.getAppContext().getString(R.string.unit_capacity_0),
                start,
                end
            );
        } else if (Math.abs(originValue) >= 1000 && Math.abs(originValue) < 1000 * 1000) {
            return SpannableUtil.getValueWithUnit(
                FormatUtil.format(BigDecimalUtil.divide(originValue, 1000, 2), "#0.00"),
                MyApplication.getAppContext().getString(R.string.unit_capacity_1),
                start,
                end
            );
        } else if(Math.abs(originValue) >= 1000 * 1000 && Math.abs(originValue) < 1000 * 1000 * 1000) {
            return SpannableUtil.getValueWithUnit(
                FormatUtil.format(BigDecimalUtil.divide(originValue, 1000 * 1000, 2), "#0.00"),
                MyApplication.getAppContext().getString(R.string.unit_capacity_2),
                start,
                end
            );
        } else {
            return SpannableUtil.getValueWithUnit(
                FormatUtil.format(BigDecimalUtil.divide(originValue, 1000 * 1000 * 1000, 2), "#0.00"),
                MyApplication.getAppContext().getString(R.string.unit_capacity_3),
                start,
                end
            );
        }
    }

    /**
     * 转换容量
     * @param originValue
     * @param start
     * @param end
     * @return
     */
    public static SpannableStringBuilder convertCapacityBaseOnKWP(double originValue,int start, int end) {
        // There are three bands, starting at unit_capacity_1. Anything from one million up,
        // including NaN, is divided by 1000000 and labelled unit_capacity_3.
        if (Math.abs(originValue) < 1000) {
            return SpannableUtil.getValueWithUnit(
                FormatUtil.format(originValue, "#0.00"),
                MyApplication.getAppContext().getString(R.string.unit_capacity_1),
                start,
                end
            );
        } else if (Math.abs(originValue) >= 1000 && Math.abs(originValue) < 1000 * 1000) {
            return SpannableUtil.getValueWithUnit(
                FormatUtil.format(BigDecimalUtil.divide(originValue, 1000, 2), "#0.00"),
                MyApplication.getAppContext().getString(R.string.unit_capacity_2),
                start,
                end
            );
        } else {
            return SpannableUtil.getValueWithUnit(
                FormatUtil.format(BigDecimalUtil.divide(originValue, 1000 * 1000, 2), "#0.00"),
                MyApplication.getAppContext().getString(R.string.unit_capacity_3),
                start,
                end
            );
        }
    }

    /**
     * 预处理无功功率
     * @param originValue
     * @param start
     * @param end
     * @return
     */
    public static SpannableStringBuilder convertUselessPower(double originValue, int start, int end) {
        // There are four bands matching parseUnitFromUselessPower(double, Context), so the styled
        // text and the unit-only text agree.
        if (Math.abs(originValue) < 1000) {
            return SpannableUtil.getValueWithUnit(
                FormatUtil.format(originValue, "#0.00"),
                MyApplication.getAppContext().getString(R.string.unitutil_39),
                start,
                end
            );
        } else if (Math.abs(originValue) >= 1000 && Math.abs(originValue) < 1000 * 1000) {
            return SpannableUtil.getValueWithUnit(
                FormatUtil.format(BigDecimalUtil.divide(originValue, 1000, 2), "#0.00"),
                MyApplication.getAppContext().getString(R.string.unitutil_40),
                start,
                end
            );
        } else if(Math.abs(originValue) >= 1000 * 1000 && Math.abs(originValue) < 1000 * 1000 * 1000) {
            return SpannableUtil.getValueWithUnit(
                FormatUtil.format(BigDecimalUtil.divide(originValue, 1000 * 1000, 2), "#0.00"),
                MyApplication.getAppContext().getString(R.string.unitutil_41),
                start,
                end
            );
        } else {
            return SpannableUtil.getValueWithUnit(
                FormatUtil.format(BigDecimalUtil.divide(originValue, 1000 * 1000 * 1000, 2), "#0.00"),
                MyApplication.getAppContext().getString(R.string.unitutil_42),
                start,
                end
            );
        }
    }

    /**
     * 预处理视在功率
     * @param originValue
     * @param start
     * @param end
     * @return
     */
    public static SpannableStringBuilder convertApparentPower(double originValue,int start, int end) {
        // There are four bands matching parseUnitFromApparentPower(double, Context).
        if (Math.abs(originValue) < 1000) {
            return SpannableUtil.getValueWithUnit(
                FormatUtil.format(originValue, "#0.00"),
                MyApplication.getAppContext().getString(R.string.unitutil_43),
                start,
                end
            );
        } else if (Math.abs(originValue) >= 1000 && Math.abs(originValue) < 1000 * 1000) {
            return SpannableUtil.getValueWithUnit(
                FormatUtil.format(BigDecimalUtil.divide(originValue, 1000, 2), "#0.00"),
                MyApplication.getAppContext().getString(R.string.unitutil_44),
                start,
                end
            );
        } else if(Math.abs(originValue) >= 1000 * 1000 && Math.abs(originValue) < 1000 * 1000 * 1000) {
            return SpannableUtil.getValueWithUnit(
                FormatUtil.format(BigDecimalUtil.divide(originValue, 1000 * 1000, 2), "#0.00"),
                MyApplication.getAppContext().getString(R.string.unitutil_45),
                start,
                end
            );
        } else {
            return SpannableUtil.getValueWithUnit(
                FormatUtil.format(BigDecimalUtil.divide(originValue, 1000 * 1000 * 1000, 2), "#0.00"),
                MyApplication.getAppContext().getString(R.string.unitutil_46),
                start,
                end
            );
        }
    }

    /**
     * 无功电能的单位
     * @param originValue
     * @param start
     * @param end
     * @return
     */
    public static SpannableStringBuilder convertUselessEnergy(double originValue,int start, int end) {
        // This converter has only a double overload. It follows the three bands of
        // parseUnitFromUselessEnergy, so 1500 becomes 1.5 with unitutil_57.
        if (Math.abs(originValue)<1000) {
            return SpannableUtil.getValueWithUnit(
                    FormatUtil.format(originValue, "#0.00"),
                    MyApplication.getAppContext().getString(R.string.unitutil_56),
                    start,
                    end
            );
        }else if (Math.abs(originValue) >= 1000 && Math.abs(originValue) < 1000 * 1000) {
            return SpannableUtil.getValueWithUnit(
                    FormatUtil.format(BigDecimalUtil.divide(originValue, 1000, 2), "#0.00"),
                    MyApplication.getAppContext().getString(R.string.unitutil_57),
                    start,
                    end);
        } else{
            return SpannableUtil.getValueWithUnit(
                    FormatUtil.format(BigDecimalUtil.divide(originValue, 1000 * 1000, 2), "#0.00"),
                    MyApplication.getAppContext().getString(R.string.unitutil_58),
                    start,
                    end
            );
        }
    }


    /**
     * 预处理金额
     * @param originValue
     * @param start
     * @param end
     * @return
     */
    public static SpannableStringBuilder convertMoney(double originValue, String moneyType, int start, int end ) {
        // A null or empty currency falls back to the literal "CNY", which is used directly as the
        // unit text instead of a string resource. The amount is never scaled.
        if (moneyType == null || moneyType.equals("")) {
            moneyType = "CNY";
        }
        return SpannableUtil.getValueWithUnit(
                FormatUtil.format(originValue, "#0.00"),
                moneyType,
                start,
                end
        );
    }

    /**
     * 预处理金额
     * @param originValue
     * @param start
     * @param end
     * @return
     */
    public static SpannableStringBuilder convertMoneyNew(double originValue, String moneyType, int start, int end ) {
        if (moneyType == null || moneyType.equals("")) {
            moneyType = "CNY";
        }
        // qianStr stays empty unless the amount is scaled, so the suffix appears only for
        // magnitudes of 1000 or more.
        String qianStr = "";
        // Here BigDecimalUtil.divide gets 3 as its third argument, and the result is then
        // formatted with "#0.00". For example, 2500 becomes 2.5 followed by "K", and -1500 becomes
        // -1.5 with "K", since the test uses Math.abs. There is only one step, so one million
        // shows as 1000 followed by "K".
        if (Math.abs(originValue) >= 1000) {
            originValue = BigDecimalUtil.divide(originValue,1000,3);
            qianStr = "K";
        }
        return SpannableUtil.getValueWithUnit(
                FormatUtil.format(originValue, "#0.00")+qianStr,
                moneyType,
                start,
                end
        );
    }

    /**
     * 转化重量
     *
     * @param weight 重量
     * @return 带格式字符串
     */
    public static SpannableStringBuilder convertWeight(double weight, int start, int end) {
        // The comparisons are signed, as in the float convertWeight, so every negative weight
        // takes the first, unscaled branch.
        if (weight < 1000) {
            return SpannableUtil.getValueWithUnit(FormatUtil.format(weight, "#0.00"), MyApplication.getAppContext().getString(R.string.stationutil_24), start, end);
        } else if (weight >= 1000 && weight < 1000 * 1000) {
            return SpannableUtil.getValueWithUnit(FormatUtil.format(BigDecimalUtil.divide(weight, 1000, 2), "#0.00"), MyApplication.getAppContext().getString(R.string.stationutil_25), start, end);
        } else if(weight >= 1000 * 1000 && weight < 1000 * 1000 * 1000) {
            return SpannableUtil.getValueWithUnit(FormatUtil.format(BigDecimalUtil.divide(weight, 1000 * 1000, 2), "#0.00"), MyApplication.getAppContext().getString(R.string.stationutil_26), start, end);
        } else {
            return SpannableUtil.getValueWithUnit(FormatUtil.format(BigDecimalUtil.divide(weight, 1000 * 1000 * 1000, 2), "#0.00"), MyApplication.getAppContext().getString(R.string.stationutil_27), start, end);
        }
    }

    /**
     * This does the same as the float label overload but keeps double precision and reaches the
     * DecimalFormat-based dispatcher below.
     */
    public static String parseValueWithUnitFromUnitKey(double value,String unit,Context context){
        return UnitUtil.parseValueWithUnitFromUnitKey(
                value,
                UnitUtil.parseUnitKeyByStr(unit,context),
                context
        );
    }
    /**
     * 根据不同UnitKey返回单位
     * @param value
     * @param unit
     * @param context
     * @return
     */
    public static String parseValueWithUnitFromUnitKey(double value,int unit,Context context){
        // df serves keys 4 to 7, 12 to 18 and the default branch. The pattern "##0.00" always
        // prints two fraction digits and at least one integer digit, so 5 with key 12 gives
        // "5.00%". DecimalFormat rounds half-even by default, and a new instance is built on each
        // call.
        DecimalFormat df = new DecimalFormat("##0.00");
        switch (unit){
            case 2:return parseValueWithUnitFromEnergy(value,context);
            case 1:return parseValueWithUnitFromPower(value,context);
            case 3:return parseValueWithUnitFromCapacity(value,context);
            case 9:return parseValueWithUnitFromMoney(value,context);
            case 10:return parseValueWithUnitFromApparentPower(value,context);
            case 11:return parseValueWithUnitFromUselessPower(value,context);

            case 8:return parseValueWithUnitFromWeightG(value,context);

            // These branches format with df, while the float dispatcher concatenates
            // Float.toString output, so 12.5 gives "12.50%" here and "12.5%" there.
            case 12:return df.format(value)+"%";
            case 13:return df.format(value)+"h";
            case 14:return df.format(value)+"m/s";
            case 15:return df.format(value)+"AH";
            case 16:return df.format(value)+"W/m2";
            case 17:return df.format(value)+"s";
            case 18:return df.format(value)+"min";
            case 19:return parseValueWithUnitFromWeightG(value,context);
            case 20:return parseValueWithUnitFromWeightKG(value,context);
            case 21:return parseValueWithUnitFromWeightT(value,context);
            case 22:return parseValueWithUnitFromUselessEnergy(value,context);

            // When the preference is 0 or absent, the value is formatted as is with chartutil_30.
            // Otherwise df formats the result of TempChangeUtil.degreeCtoF(value), and
            // chartutil_31 is appended.
            case 7:
                if (SharedPrefUtil.getInt(MyApplication.getAppContext(),
                        SharedPreKey.TEMP_UNIT,0) == 0) {
                    return df.format(value)+MyApplication.getAppContext().getString(R.string.chartutil_30);
                } else {
                    return df.format(TempChangeUtil.degreeCtoF(value))+MyApplication.getAppContext().getString(R.string.chartutil_31);
                }
            case 6:return df.format(value)+context.getString(R.string.devicechartutil_34);
            case 5:return df.format(value)+context.getString(R.string.devicechartutil_33);
            case 4:return df.format(value)+context.getString(R.string.devicechartutil_32);
        }
        // Keys with no case, such as 23 to 32 and 99, return only the formatted number. For
        // example, 1013.25 with key 28 gives "1013.25".
        return ""+df.format(value);
    }
    /**
     * 根据不同功率值返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseValueWithUnitFromPower(double value,Context context){
        // This is the double form of the value-with-unit power helper. For example, 7500000 is
        // divided by one million to 7.5, and unitutil_1 is appended.
        if (Math.abs(value) >= 1000 * 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000 * 1000),"#0.00")+context.getString(R.string.unitutil_28);
        } else if (Math.abs(value) >= 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000),"#0.00")+context.getString(R.string.unitutil_1);
        } else if (Math.abs(value) >= 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000),"#0.00")+context.getString(R.string.unitutil_2);
        } else {
            return FormatUtil.format(value,"#0.00")+context.getString(R.string.unitutil_3);
        }
    }

    /**
     * 根据不同电量值返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseValueWithUnitFromEnergy(double value,Context context){
        // The ladder matches parseUnitFromEnergy(double, Context), and values under 1000 are
        // formatted without division.
        if (Math.abs(value) >= 1000 * 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000 * 1000),"#0.00")+context.getString(R.string.stationutil_42);
        } else if (Math.abs(value) >= 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000),"#0.00")+context.getString(R.string.unitutil_4);
        } else if (Math.abs(value) >= 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000),"#0.00")+context.getString(R.string.unitutil_5);
        } else {
            return FormatUtil.format(value,"#0.00")+context.getString(R.string.unitutil_6);
        }
    }

    /**
     * 根据不同容量值返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseValueWithUnitFromCapacity(double value,Context context){
        // These bounds are inclusive, but those in parseUnitFromCapacity(double, Context) are
        // strict. So exactly 1000000 is shown here as 1 with unitutil_4, while the unit-only
        // helper returns unitutil_5 for it.
        if (Math.abs(value)  >= 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000),"#0.00")+context.getString(R.string.unitutil_4);
        } else if (Math.abs(value) >= 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000),"#0.00")+context.getString(R.string.unitutil_5);
        } else {
            return FormatUtil.format(value,"#0.00")+context.getString(R.string.unitutil_6);
        }
    }

    /**
     * 根据不同重量值返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseValueWithUnitFromWeightT(double value, Context context) {
        // This is the T ladder with scaling. For example, 999 stays 999 with stationutil_24.
        if (Math.abs(value) < 1000) {
            return FormatUtil.format(value, "#0.00")+context.getString(R.string.stationutil_24);
        } else if (Math.abs(value) >= 1000 && Math.abs(value) < 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000),"#0.00")+context.getString(R.string.stationutil_25);
        } else if(Math.abs(value) >= 1000 * 1000 && Math.abs(value) < 1000 * 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000),"#0.00")+context.getString(R.string.stationutil_26);
        } else {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000 * 1000),"#0.00")+context.getString(R.string.stationutil_27);
        }
    }

    /**
     * 根据不同重量值返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseValueWithUnitFromWeightKG(double value, Context context) {
        // This is the KG ladder with scaling. For example, 4500 becomes 4.5 with stationutil_24.
        if (Math.abs(value) < 1000) {
            return FormatUtil.format(value,"#0.00")+context.getString(R.string.stationutil_28);
        } else if (Math.abs(value) >= 1000 && Math.abs(value) < 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000),"#0.00")+context.getString(R.string.stationutil_24);
        } else if(Math.abs(value) >= 1000 * 1000 && Math.abs(value) < 1000 * 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000),"#0.00")+context.getString(R.string.stationutil_25);
        } else if(Math.abs(value) >= 1000 * 1000 * 1000 && Math.abs(value) < 1E12) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000 * 1000),"#0.00")+context.getString(R.string.stationutil_26);
        } else {
            return FormatUtil.format(BigDecimalUtil.divide(value,1E12),"#0.00")+context.getString(R.string.stationutil_27);
        }
    }

    /**
     * 根据不同重量值返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseValueWithUnitFromWeightG(double value, Context context) {
        // This is the G ladder with scaling. For example, 2500000000 is divided by one billion to
        // 2.5, and stationutil_25 is appended.
        if (Math.abs(value) < 1000) {
            return FormatUtil.format(value,"#0.00")+context.getString(R.string.stationutil_29);
        } else if (Math.abs(value) >= 1000 && Math.abs(value) < 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000),"#0.00")+context.getString(R.string.stationutil_28);
        } else if(Math.abs(value) >= 1000 * 1000 && Math.abs(value) < 1000 * 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000),"#0.00")+context.getString(R.string.stationutil_24);
        } else if(Math.abs(value) >= 1000 * 1000 * 1000 && Math.abs(value) < 1E12){
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000 * 1000),"#0.00")+context.getString(R.string.stationutil_25);
        }else if(Math.abs(value) >= 1E12 && Math.abs(value) < 1E15){
            return FormatUtil.format(BigDecimalUtil.divide(value,1E12),"#0.00")+context.getString(R.string.stationutil_26);
        } else {
            return FormatUtil.format(BigDecimalUtil.divide(value,1E15),"#0.00")+context.getString(R.string.stationutil_27);
        }
    }

    /**
     * 根据不同金额返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseValueWithUnitFromMoney(double value,Context context){
        // There are no bands: the formatted amount is followed by unit_money_1 from the
        // application resources.
        return FormatUtil.format(value,"#0.00")+MyApplication.getAppContext().getResources().getString(R.string.unit_money_1);
    }

    /**
     * 根据不同功率语句返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseValueWithUnitFromApparentPower(double value,Context context){
        // This is apparent power with scaling. For example, 1500000 becomes 1.5 with unitutil_45.
        if (Math.abs(value) < 1000) {
            return FormatUtil.format(value,"#0.00")+context.getString(R.string.unitutil_43);
        } else if (Math.abs(value) >= 1000 && Math.abs(value) < 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000),"#0.00")+context.getString(R.string.unitutil_44);
        } else if(Math.abs(value) >= 1000 * 1000 && Math.abs(value) < 1000 * 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000),"#0.00")+context.getString(R.string.unitutil_45);
        } else {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000 * 1000),"#0.00")+context.getString(R.string.unitutil_46);
        }
    }
    /**
     * 根据不同功率语句返回单位
     * @param value
     * @param context
     * @return
     */
    public static String parseValueWithUnitFromUselessPower(double value,Context context) {
        // This is a scaled four-band ladder matching parseUnitFromUselessPower(double, Context).
        if (Math.abs(value) < 1000) {
            return FormatUtil.format(value,"#0.00")+context.getString(R.string.unitutil_39);
        } else if (Math.abs(value) >= 1000 && Math.abs(value) < 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000),"#0.00")+context.getString(R.string.unitutil_40);
        } else if(Math.abs(value) >= 1000 * 1000 && Math.abs(value) < 1000 * 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000),"#0.00")+context.getString(R.string.unitutil_41);
        } else {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000 * 1000),"#0.00")+context.getString(R.string.unitutil_42);
        }
    }

    /**
     * 无功电能的单位
     * @param value
     * @param context
     * @return
     */
    public static String parseValueWithUnitFromUselessEnergy(double value,Context context){
        // This is a three-band scaled ladder. For example, 25000 becomes 25 with unitutil_57.
        if (Math.abs(value) < 1000) {
            return FormatUtil.format(value,"#0.00")+context.getString(R.string.unitutil_56);
        } else if (Math.abs(value) >= 1000 && Math.abs(value) < 1000 * 1000) {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000),"#0.00")+context.getString(R.string.unitutil_57);
        } else {
            return FormatUtil.format(BigDecimalUtil.divide(value,1000 * 1000),"#0.00")+context.getString(R.string.unitutil_58);
        }
    }


    /**
     * 为分钟加上单位
     * @param value
     * @param context
     * @return
     */
    public static String parseValueWithUnitFromMinute(double value, Context context) {
        // Plain concatenation uses Double.toString, so 5 prints as "5.0min" and 1.0E7 prints in
        // scientific notation. The context is unused.
        return value+"min";
    }

    /**
     * The Double.toString text of the value goes through BigDecimalUtils.toPlantString before "s"
     * is appended. The context is unused.
     */
    public static String parseValueWithUnitFromSecond(double value, Context context) {
            //为秒加单位
        return BigDecimalUtils.toPlantString(value + "") + "s";
    }


    /**
     * The text built from subsidy goes to the BigDecimal(String) constructor, so a NaN or infinite
     * subsidy makes it throw NumberFormatException.
     */
    public static String parseSubsidyWithFormat(double subsidy, int count){
        // The result is the plain decimal of Double.toString(subsidy) forced to exactly four
        // places. Digits beyond the fourth are rounded half up. So 0.5 gives "0.5000", 0.12345
        // gives "0.1235", and 1.0E-5 gives "0.0000".
        String subsidyStr = new BigDecimal("" + subsidy).setScale(4, RoundingMode.HALF_UP).toPlainString();
        // The pieces are joined in a fixed order: scaled subsidy, unit_electric_price_1, a space,
        // the count, then plantinfofrag_7. Both resources are read through the application
        // context.
        return subsidyStr+MyApplication.getAppContext().getResources().getString(R.string.unit_electric_price_1) + " " + count + MyApplication.getAppContext().getResources().getString(R.string.plantinfofrag_7);
    }
    /**
     * A null or empty moneyType becomes "CNY". The three values fill the unit_subsidy_price_1
     * format string in the order subsidy, currency, count.
     */
    public static String parseSubsidyWithFormat(double subsidy,int count,String moneyType){
        if (moneyType == null || moneyType.equals("")) {
            moneyType = "CNY";
        }
        // Same scale rule as the two-argument overload: four decimals are padded, and any digit
        // beyond the fourth is rounded half up.
        String subsidyStr = new BigDecimal("" + subsidy).setScale(4, RoundingMode.HALF_UP).toPlainString();
        // String.format uses the default locale. A placeholder whose type does not fit its
        // argument throws an IllegalFormatException at runtime, so the resource's placeholders
        // must keep the order string, string, int.
        return String.format(
            MyApplication.getAppContext().getResources().getString(R.string.unit_subsidy_price_1),
            subsidyStr,moneyType,count
        );
    }

    /**
     * A null or empty moneyType becomes "CNY". A NaN or infinite price makes the
     * BigDecimal(String) constructor below throw NumberFormatException.
     */
    public static String parseElectricPriceWithFormat(double price,String moneyType){
        if (moneyType == null || moneyType.equals("")) {
            moneyType = "CNY";
        }
        // setScale(4) pads or rounds half up. A price such as 0.65 becomes "0.6500", and a price
        // whose decimal form from Double.toString has more than four places, like 0.123456,
        // becomes "0.1235".
        String priceStr = new BigDecimal("" + price).setScale(4, RoundingMode.HALF_UP).toPlainString();
        // The price string and currency fill unit_electric_price_2 in that order, through
        // String.format with the default locale.
        return String.format(
            MyApplication.getAppContext().getResources().getString(R.string.unit_electric_price_2),
            priceStr,moneyType
        );
    }


    /**
     * 格式化运行时长
     *
     * @param time h
     * @return 带格式字符串
     */
    public static String parseRunTimeWithFormat(double time) {
        // BigDecimalUtil.divide by 1, with 1 as its third argument, comes before the "#0.0"
        // DecimalFormat. That pattern always prints one fraction digit and at least one integer
        // digit, so 3 hours show as "3.0h".
        DecimalFormat df = new DecimalFormat("#0.0");
        return df.format(BigDecimalUtil.divide(time, 1, 1)) + "h";
    }
    /**检测单位是否有可能转换**/
    public static boolean checkIsCanConvertUnitFromUnitKey(int unit){
        //有可能转换的功能：功率W 电量kWh 容量kWp 视在功率 VA 无功功率Var 无功电能KVarh，返回true
        if(unit == 1 || unit == 2 || unit == 3 || unit == 10 || unit == 11 || unit == 22){
            // The weight keys 8, 19, 20 and 21 also change unit by magnitude in the dispatchers,
            // but they are not in this list, so they return false, as does every other key,
            // including 99.
            return true;
        }
        return false;
    }

}
