/*
 * Maps chart settings to display resources and steps chart dates for a device chart screen. An
 * integer colour index first becomes one of eight Type.ChartItemResource constants, which then
 * select a drawable selector or a colour resource. Date navigation moves a date by one DAY, WEEK,
 * MONTH or YEAR period. The hasNext checks compare that date, or the rolled one, with today field
 * by field, using the Calendar field lists from formatDateFieldsByDate. A numeric value type code
 * drives both parseUnit, which picks the unit text, and parseValue, which formats the number; both
 * switches are keyed on the same codes.
 */
package com.draradex.solarmanpro.util;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.MyApplication;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.constant.Type;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class DeviceChartUtil {

    /**
     * Turns a colour index into a chart item resource. Any index outside 0 to 7, negatives
     * included, falls back to AN_HONG, so callers never get null.
     */
    public static Type.ChartItemResource parseChartItemResource(int index) {
        switch (index) {
            case 0:
                return Type.ChartItemResource.AN_HONG;

            case 1:
                return Type.ChartItemResource.FEN_SE;

            case 2:
                return Type.ChartItemResource.HUANG_SE;

            case 3:
                return Type.ChartItemResource.JU_SE;

            case 4:
                return Type.ChartItemResource.LAN_SE;

            case 5:
                return Type.ChartItemResource.LV_SE;

            case 6:
                return Type.ChartItemResource.QIAN_LAN;

            case 7:
                return Type.ChartItemResource.ZI_SE;
        }

        return Type.ChartItemResource.AN_HONG;
    }


    /**
     * 安红色/粉色/黄色/橘色/蓝色/绿色/浅蓝/紫色
     * 8种
     *
     * @param index
     * @return
     * @throws IllegalArgumentException
     */
    public static int parseIvTagResource(int index) throws IllegalArgumentException {
        // parseChartItemResource returns only the eight constants handled below, so every int
        // index yields a drawable; an index such as 9 yields the AN_HONG selector.
        Type.ChartItemResource chartItemResource = parseChartItemResource(index);
        switch (chartItemResource) {
            case AN_HONG:
                return R.drawable.selector_rg_tubiao_anhongse;

            case FEN_SE:
                return R.drawable.selector_rg_tubiao_fense;

            case HUANG_SE:
                return R.drawable.selector_rg_tubiao_huangse;

            case JU_SE:
                return R.drawable.selector_rg_tubiao_juse;

            case LAN_SE:
                return R.drawable.selector_rg_tubiao_lanse;

            case LV_SE:
                return R.drawable.selector_rg_tubiao_lvse;

            case QIAN_LAN:
                return R.drawable.selector_rg_tubiao_qianlanse;

            case ZI_SE:
                return R.drawable.selector_rg_tubiao_zise;
        }

        throw new IllegalArgumentException();
    }

    /**
     * Uses the same index resolution as parseIvTagResource, so a given index selects the same
     * colour constant in both. An out-of-range index gives the AN_HONG colour.
     */
    public static int parseChartColorResource(int index) throws IllegalArgumentException {
        Type.ChartItemResource chartItemResource = parseChartItemResource(index);
        switch (chartItemResource) {
            case AN_HONG:
                return R.color.device_chart_anhong;

            case FEN_SE:
                return R.color.device_chart_fense;

            case HUANG_SE:
                return R.color.device_chart_huangse;

            case JU_SE:
                return R.color.device_chart_juse;

            case LAN_SE:
                return R.color.device_chart_lanse;

            case LV_SE:
                return R.color.device_chart_lvse;

            case QIAN_LAN:
                return R.color.device_chart_qianlan;

            case ZI_SE:
                return R.color.device_chart_zise;
        }

        throw new IllegalArgumentException();
    }

    /**
     * 适配外文字段
     *
     * @param showNames
     * @return
     */
    public static String parseShowNameWithLanEnv(Context context, Map<String, String> showNames) {
        // The display name is looked up by the locale's language code only, so the country part of
        // the locale plays no role.
        String language = context.getResources().getConfiguration().locale.getLanguage();
        // A null map gives an empty string. A language key whose value is null counts as missing
        // and falls through to the fallback below.
        if (showNames == null || showNames.get(language) != null) {//适配当前语言
            return showNames == null ? "" : showNames.get(language);
        }
        //适配其他
        Collection<String> values = showNames.values();
        Iterator<String> iterator = values.iterator();
        if (iterator.hasNext()) {
            return iterator.next();
        }
        return "";
    }

    /**
     * Moves currentDate forward by one chart period through DateTimeUtil. Any other period, such
     * as TOTAL, gives null.
     */
    public static Date rollNextDate(Date currentDate, Type.PlantChartDate chartDate) {
        switch (chartDate) {
            case DAY:
                return DateTimeUtil.add(currentDate, 1, Calendar.DAY_OF_YEAR);

            case WEEK:

                return DateTimeUtil.add(DateTimeUtil.getSunDayInWeek(currentDate), 7, Calendar.DAY_OF_YEAR);

            case MONTH:
                return DateTimeUtil.add(currentDate, 1, Calendar.MONTH);

            case YEAR:
                return DateTimeUtil.roll(currentDate, 1, Calendar.YEAR);

        }

        return null;
    }

    /**
     * Mirrors rollNextDate with negative amounts; periods other than DAY, WEEK, MONTH and YEAR
     * give null.
     */
    public static Date rollPrevDate(Date currentDate, Type.PlantChartDate chartDate) {
        switch (chartDate) {
            case DAY:
                Date date1 = DateTimeUtil.add(currentDate, -1, Calendar.DAY_OF_YEAR);
                return date1;

            case WEEK:

                return DateTimeUtil.add(DateTimeUtil.getSunDayInWeek(currentDate), -7, Calendar.DAY_OF_YEAR);

            case MONTH:
                return DateTimeUtil.add(currentDate, -1, Calendar.MONTH);

            case YEAR:
                return DateTimeUtil.roll(currentDate, -1, Calendar.YEAR);

        }

        return null;
    }


    /**
     * Returns the Calendar fields, most significant first, that the isBefore helpers compare to
     * decide whether one period comes before another. DAY pairs YEAR with DAY_OF_YEAR, so day
     * numbers are compared only within the same year. TOTAL and any other value throw
     * IllegalArgumentException.
     */
    public static int[] formatDateFieldsByDate(Type.PlantChartDate chartDate) throws IllegalArgumentException {
        switch (chartDate) {
            case DAY:
                return new int[]{Calendar.YEAR, Calendar.DAY_OF_YEAR};

            case WEEK:
                return new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_WEEK};

            case MONTH:
                return new int[]{Calendar.YEAR, Calendar.MONTH};

            case YEAR:
                return new int[]{Calendar.YEAR};
        }
        throw new IllegalArgumentException();
    }


    /**
     * @param currentDate
     * @param chartDate
     * @return
     */
    public static boolean hasNextDateByNext(Date currentDate, Type.PlantChartDate chartDate) {
        // For WEEK the rolled date is reduced to its Monday and compared with today using the DAY
        // fields rather than the WEEK field list.
        if (chartDate == Type.PlantChartDate.WEEK) {
            // A week (Monday to Sunday) is reachable once its Monday is today or earlier.
            return isBeforeByNext(DateTimeUtil.getMondayInWeek(rollNextDate(currentDate, chartDate)), DateTimeUtil.getCurrentDate(),
                    formatDateFieldsByDate(Type.PlantChartDate.DAY));
        }
        // Other periods compare the rolled date with today, and TOTAL makes formatDateFieldsByDate
        // throw. Example for MONTH: if the rolled month equals today's month in the same year, the
        // last field ties and the result is true.
        return isBeforeByNext(rollNextDate(currentDate, chartDate), DateTimeUtil.getCurrentDate(),
                formatDateFieldsByDate(chartDate));
    }

    /**
     * Compares field by field: a smaller leading field means before, a larger one means not before;
     * otherwise it recurses on the remaining fields. The last field allows equality, so a date in today's period counts as
     * reachable.
     */
    private static boolean isBeforeByNext(Date curent, Date now, int[] formatFields) {
        // A null field list is rejected here. An empty array would instead fail when
        // formatFields[0] is read.
        if (formatFields == null) {
            throw new IllegalArgumentException();
        }

        // Example with {YEAR, DAY_OF_YEAR}: equal years recurse on {DAY_OF_YEAR}, while a smaller
        // first year returns true at once without looking at the day.
        if (formatFields.length > 1) {//递归获取
            int year1 = DateTimeUtil.getFieldFromDate(curent, formatFields[0]);
            int year2 = DateTimeUtil.getFieldFromDate(now, formatFields[0]);
            if (year1 < year2) {
                return true;
            } else if (year1 > year2) {
                return false;
            } else {
                // Recursion continues only when the leading fields are equal.
                return isBeforeByNext(curent, now, Arrays.copyOfRange(formatFields, 1, formatFields.length));
            }
        } else {
            int year1 = DateTimeUtil.getFieldFromDate(curent, formatFields[0]);
            int year2 = DateTimeUtil.getFieldFromDate(now, formatFields[0]);
            if (year1 <= year2) {
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * Asks whether currentDate's period lies strictly before today's period, that is, whether a
     * later period still exists. Unlike hasNextDateByNext, it does not roll the date first.
     */
    public static boolean hasNextDateByCurrent(Date currentDate, Type.PlantChartDate chartDate) {
        if (chartDate == Type.PlantChartDate.WEEK) {
            // For WEEK both sides are reduced to their Mondays, so any two days of the same week
            // compare equal and give false.
            return isBeforeByCurrent(DateTimeUtil.getMondayInWeek(currentDate), DateTimeUtil.getMondayInWeek(DateTimeUtil.getCurrentDate()),
                    formatDateFieldsByDate(Type.PlantChartDate.DAY));
        }
        // TOTAL throws IllegalArgumentException from formatDateFieldsByDate.
        return isBeforeByCurrent(currentDate, DateTimeUtil.getCurrentDate(),
                formatDateFieldsByDate(chartDate));
    }

    /**
     * Walks the fields like isBeforeByNext, except that the last field must be strictly smaller,
     * so a date in today's period gives false. Example with {YEAR, MONTH} and equal years: months
     * 4 and 5 give true, while 5 and 5 give false.
     */
    private static boolean isBeforeByCurrent(Date curent, Date now, int[] formatFields) {
        if (formatFields == null) {
            throw new IllegalArgumentException();
        }

        if (formatFields.length > 1) {//递归获取
            int year1 = DateTimeUtil.getFieldFromDate(curent, formatFields[0]);
            int year2 = DateTimeUtil.getFieldFromDate(now, formatFields[0]);
            if (year1 < year2) {
                return true;
            } else if (year1 > year2) {
                return false;
            } else {
                return isBeforeByCurrent(curent, now, Arrays.copyOfRange(formatFields, 1, formatFields.length));
            }
        } else {
            int year1 = DateTimeUtil.getFieldFromDate(curent, formatFields[0]);
            int year2 = DateTimeUtil.getFieldFromDate(now, formatFields[0]);
            if (year1 < year2) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Builds the period label for the chart. DAY, MONTH and YEAR use only startDate, WEEK joins
     * both ends, and endDate is ignored outside WEEK.
     */
    public static String converStartEndDate(Date startDate, Date endDate, Type.PlantChartDate chartDate) throws IllegalArgumentException {
        switch (chartDate) {
            case DAY:
                return DateTimeUtil.getStringFromDate(startDate, "yyyy/MM/dd");

            case WEEK:
                return DateTimeUtil.getStringFromDate(startDate, "yyyy/MM/dd") + " - " +
                        DateTimeUtil.getStringFromDate(endDate, "yyyy/MM/dd");

            case MONTH:
                return DateTimeUtil.getStringFromDate(startDate, "yyyy/MM");

            case YEAR:
                return DateTimeUtil.getStringFromDate(startDate, "yyyy");

            case TOTAL: {
                String startYear = DateTimeUtil.getStringFromDate(startDate, "yyyy");
                // TOTAL ends at the current year rather than at endDate. When the start year
                // equals the current year, the label is a single year instead of a range.
                String endYear = DateTimeUtil.getCurrentDateStr("yyyy");
                return endYear.equals(startYear) ? startYear : startYear + " - " + endYear;
            }
        }

        throw new IllegalArgumentException();
    }

    /**
     * Returns the unit text for a value type code, the same codes parseValue formats. value is
     * passed only to the UnitUtil cases and parseUnitFromMoney, and codes 15, 0 or below, and
     * above 32 give an empty string.
     */
    public static String parseUnit(int type, float value, Context context) {
        switch (type) {
            case 1:
                return UnitUtil.parseUnitFromPower(value, context);

            case 2:
                return UnitUtil.parseUnitFromEnergy(value, context);
            case 3:
                return UnitUtil.parseUnitFromCapacity(value, context);

            case 4:
                return context.getString(R.string.devicechartutil_32);


            case 5:
                return context.getString(R.string.devicechartutil_33);


            case 6:
                return context.getString(R.string.devicechartutil_34);



            case 7:
                // The temperature unit comes from the stored TEMP_UNIT preference, read through
                // the application context rather than the passed context. 0, which is also the
                // default when unset, selects chartutil_30; any other value selects chartutil_31.
                return SharedPrefUtil.getInt(MyApplication.getAppContext(), SharedPreKey.TEMP_UNIT, 0) == 0 ? MyApplication.getAppContext().getString(R.string.chartutil_30) : MyApplication.getAppContext().getString(R.string.chartutil_31);

            case 8:
                return UnitUtil.parseUnitFromWeightG(value, context);

            case 9:
                // parseUnitFromMoney ignores value and returns the stored plant currency code.
                return parseUnitFromMoney(value, context);

            case 10:
                return UnitUtil.parseUnitFromApparentPower(value, context);

            case 11:
                return UnitUtil.parseUnitFromUselessPower(value, context);

            case 12:
                return "%";

            case 13:
                return "h";

            case 14:
                return "m/s";

            case 16:
                return "W/m2";

            case 17:
                return "s";

            case 18:
                return "min";

            case 19:
                return UnitUtil.parseUnitFromWeightG(value, context);

            case 20:
                return UnitUtil.parseUnitFromWeightKG(value, context);

            case 21:
                return UnitUtil.parseUnitFromWeightT(value, context);

            case 22:
                return UnitUtil.parseUnitFromUselessEnergy(value, context);

            case 23:
                return "°";

            case 24:
                return "%RH";

            case 25:
                return "m³/m³";

            case 26:
                return "ppm";

            case 27:
                return "mm";

            case 28:
                return "hPa";

            case 29:
                return "W/㎡";

            case 30:
                return "kWh/m2";

            case 31:
                return "MJ/㎡";

            case 32:
                return "μg/m3";
        }

        return "";
    }

    /**
     * The String overloads parse the text with NumStrParseUtil.parseFloat and delegate to the
     * FloatV version.
     */
    public static SpannableStringBuilder parseValue(String value, int type, int inter, int descInter, String currency) {
        return parseValue(NumStrParseUtil.parseFloat(value), type, inter, descInter, currency);
    }


    public static SpannableStringBuilder parseValue(String value, int type, int inter, int descInter) {
        // No currency is passed here, so type 9 receives a null currency.
        return parseValue(NumStrParseUtil.parseFloat(value), type, inter, descInter, null);
    }

    /**
     * Formats value for the same type codes parseUnit uses, passing inter and descInter unchanged
     * to the FloatV formatter. Codes 3, 8, 13, 14, 16 to 21 and any unlisted code, such as 15 or
     * 23 and up, use toDefault.
     */
    public static SpannableStringBuilder parseValue(NumStrParseUtil.FloatV value, int type, int inter, int descInter, String currency) {
        switch (type) {
            case 1:
                return value.toPowerSpanStr(inter, descInter);//功率

            case 2://电量
                return value.toEnergySpanStr(inter, descInter);

            case 3://容量
                return value.toDefault(inter, descInter);

            case 4://电流
                return value.toISpanStr(inter, descInter);

            case 5://电压
                return value.toUSpanStr(inter, descInter);

            case 6://Hz
                return value.toHzSpanStr(inter, descInter);

            case 7://温度
                return value.toTempSpanStr(inter, descInter);

            case 8://重量
            case 19:
                return value.toDefault(inter, descInter);//g
            case 9:
                return value.toMoney(currency, inter, descInter);//金额
            case 10: //视在功率
                return value.toApparentPowerSpanStr(inter, descInter);

            case 11:
                //无功功率
                return value.toUselessPowerSpanStr(inter, descInter);

            case 12:
                //%
                return value.toPercentSpanStr(inter, descInter);

            case 13://h
                return value.toDefault(inter, descInter);

            case 14://m/s
                return value.toDefault(inter, descInter);

            case 16://W/m2
                return value.toDefault(inter, descInter);

            case 17:
                return value.toDefault(inter, descInter);

            case 18:
                return value.toDefault(inter, descInter);

            case 20:
            case 21:
                return value.toDefault(inter, descInter);

            case 22:
                //无功电量
                return value.toUselessEnergySpanStr(inter, descInter);
        }

        return value.toDefault(inter, descInter);
    }


    public static String parseUnitFromMoney(float value, Context context) {
        // The currency code is read from the plant currency preference, defaulting to CNY when
        // unset, and returned unchanged as the unit text.
        String currencyCode = SharedPrefUtil.getString(context,SharedPreKey.PLANT_CURRENCY_CODE,"CNY");
        return currencyCode;
    }



}
