/*
 * Translates plant attributes between three forms: numeric codes from data, Type enum constants,
 * and UI values such as localized strings read through MyApplication's context, radio-button ids
 * and drawable ids. Most attributes have a parse method that turns a code into an enum constant,
 * and converters that turn that constant into a label, a button id or an icon. Radio-group
 * attributes also have a reverse converter from the checked id back to the enum. All methods are
 * static and share no state. Unmatched codes or ids fall back to a fixed constant instead of
 * throwing, while a null enum passed to a switch method throws NullPointerException. It also
 * formats the time elapsed since a plant's last update.
 */
package com.draradex.solarmanpro.help;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.MyApplication;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.util.DateTimeUtil;
import com.draradex.solarmanpro.util.StringUtil;

import java.util.Date;
import java.util.TimeZone;

public class PlantInfoHelper {
    /**
     * Compares the code against each constant's toNum() in turn. Any code matching none of the
     * four, ALL's own code included, returns ALL.
     */
    public static Type.PlantType parsePlantType(int type) {
        if (type == Type.PlantType.DOMESTIC.toNum()) {
            return Type.PlantType.DOMESTIC;
        }
        if (type == Type.PlantType.COMMERCIAL.toNum()) {
            return Type.PlantType.COMMERCIAL;
        }
        if (type == Type.PlantType.GROUND.toNum()) {
            return Type.PlantType.GROUND;
        }
        if (type == Type.PlantType.INDUSTRIAL.toNum()) {
            return Type.PlantType.INDUSTRIAL;
        }
        return Type.PlantType.ALL;
    }

    /**
     * Resolves the label through the application context at call time, so the text follows the
     * current locale. ALL and any unlisted constant share the last label.
     */
    public static String parsePlantTypeToStr(Type.PlantType type) {
        switch (type) {
            case DOMESTIC:
                return MyApplication.getAppContext().getString(R.string.plantinfohelper_1);

            case COMMERCIAL:
                return MyApplication.getAppContext().getString(R.string.plantinfohelper_2);

            case GROUND:
                return MyApplication.getAppContext().getString(R.string.plantinfohelper_3);

            case INDUSTRIAL:
                return MyApplication.getAppContext().getString(R.string.plantinfohelper_4);

            case ALL:
            default:
                return MyApplication.getAppContext().getString(R.string.plantinfohelper_5);
        }
    }

    /**
     * Pairs with converterCheckedIdToPlantType: rdBtn_1 to rdBtn_4 stand for DOMESTIC, INDUSTRIAL,
     * COMMERCIAL and GROUND. ALL has no button of its own and selects rdBtn_1, so a round trip
     * turns ALL into DOMESTIC.
     */
    public static int convertPlantTypeToRbtnId(Type.PlantType type) {
        switch (type) {
            case DOMESTIC:
                return R.id.rdBtn_1;

            case INDUSTRIAL:
                return R.id.rdBtn_2;

            case COMMERCIAL:
                return R.id.rdBtn_3;

            case GROUND:
                return R.id.rdBtn_4;

            case ALL:
            default:
                return R.id.rdBtn_1;
        }
    }

    /**
     * Any id outside the four buttons falls back to DOMESTIC, the same answer that rdBtn_1 gives.
     */
    public static Type.PlantType converterCheckedIdToPlantType(int checked) {
        switch (checked) {
            case R.id.rdBtn_1:
                return Type.PlantType.DOMESTIC;

            case R.id.rdBtn_2:
                return Type.PlantType.INDUSTRIAL;

            case R.id.rdBtn_3:
                return Type.PlantType.COMMERCIAL;

            case R.id.rdBtn_4:
                return Type.PlantType.GROUND;

            default:
                return Type.PlantType.DOMESTIC;
        }
    }

    /**
     * Checks the codes in this order and returns the first match. STORAGE's code is never
     * compared, so STORAGE is both its own result and the answer for every unrecognized code.
     */
    public static Type.InstallationType parseInstall(int type) {
        if (type == Type.InstallationType.ALL.toNum()) {
            return Type.InstallationType.ALL;
        }
        if (type == Type.InstallationType.ALL_IN_DISTRIBUTED.toNum()) {
            return Type.InstallationType.ALL_IN_DISTRIBUTED;
        }
        if (type == Type.InstallationType.ALL_IN_GROUND.toNum()) {
            return Type.InstallationType.ALL_IN_GROUND;
        }
        if (type == Type.InstallationType.NO_IN.toNum()) {
            return Type.InstallationType.NO_IN;
        }
        if (type == Type.InstallationType.REMAIN_IN.toNum()) {
            return Type.InstallationType.REMAIN_IN;
        }
        return Type.InstallationType.STORAGE;
    }

    /**
     * ALL and any unlisted constant share plantinfohelper_11.
     */
    public static String parsePlantInstallToStr(Type.InstallationType type) {
        switch (type) {
            case ALL_IN_DISTRIBUTED:

                return MyApplication.getAppContext().getString(R.string.plantinfohelper_6);

            case ALL_IN_GROUND:

                return MyApplication.getAppContext().getString(R.string.plantinfohelper_7);

            case NO_IN:

                return MyApplication.getAppContext().getString(R.string.plantinfohelper_8);

            case REMAIN_IN:

                return MyApplication.getAppContext().getString(R.string.plantinfohelper_9);

            case STORAGE:

                return MyApplication.getAppContext().getString(R.string.plantinfohelper_10);

            case ALL:

            default:

                return MyApplication.getAppContext().getString(R.string.plantinfohelper_11);
        }
    }

    /**
     * rdBtn_21 to rdBtn_25 stand for REMAIN_IN, ALL_IN_DISTRIBUTED, ALL_IN_GROUND, NO_IN and
     * STORAGE, matching converterCheckedIdToGridType. ALL is not a case, so it falls out of the
     * switch to rdBtn_21.
     */
    public static int convertPlantInstallToRbtnId(Type.InstallationType type) {
        switch (type) {
            case ALL_IN_DISTRIBUTED:
                return R.id.rdBtn_22;
            case ALL_IN_GROUND:
                return R.id.rdBtn_23;
            case REMAIN_IN:
                return R.id.rdBtn_21;
            case NO_IN:
                return R.id.rdBtn_24;
            case STORAGE:
                return R.id.rdBtn_25;
        }
        return R.id.rdBtn_21;
    }

    /**
     * An unknown id yields ALL_IN_DISTRIBUTED, whereas the opposite direction falls back to
     * rdBtn_21 (REMAIN_IN), so the two defaults are not mirrors of each other.
     */
    public static Type.InstallationType converterCheckedIdToGridType(int checked) {
        switch (checked) {
            case R.id.rdBtn_21:
                return Type.InstallationType.REMAIN_IN;
            case R.id.rdBtn_22:
                return Type.InstallationType.ALL_IN_DISTRIBUTED;
            case R.id.rdBtn_23:
                return Type.InstallationType.ALL_IN_GROUND;
            case R.id.rdBtn_24:
                return Type.InstallationType.NO_IN;
            case R.id.rdBtn_25:
                return Type.InstallationType.STORAGE;
            default:
                return Type.InstallationType.ALL_IN_DISTRIBUTED;
        }
    }


    /**
     * Only AverageCapital's code is tested. Every other int, out-of-range values included, is read
     * as FixedPaymentMortgage.
     */
    public static Type.Repay parseRepay(int repay) {
        if (repay == Type.Repay.AverageCapital.toNum()) {
            return Type.Repay.AverageCapital;
        } else {
            return Type.Repay.FixedPaymentMortgage;
        }
    }

    /**
     * rdBtn_31 is FixedPaymentMortgage and rdBtn_32 is AverageCapital. Any other constant selects
     * rdBtn_31.
     */
    public static int convertRepayToCheckedBtnId(Type.Repay repay) {
        switch (repay) {
            case FixedPaymentMortgage:
                return R.id.rdBtn_31;
            case AverageCapital:
                return R.id.rdBtn_32;
        }

        return R.id.rdBtn_31;
    }

    /**
     * Any constant other than these two gets plantinfohelper_14.
     */
    public static String parseRepayStr(Type.Repay repay) {
        switch (repay) {
            case AverageCapital:
                return MyApplication.getAppContext().getString(R.string.plantinfohelper_12);

            case FixedPaymentMortgage:
                return MyApplication.getAppContext().getString(R.string.plantinfohelper_13);
        }

        return MyApplication.getAppContext().getString(R.string.plantinfohelper_14);
    }

    /**
     * An unrecognized id yields AverageCapital, while parseRepay's fallback for an unknown code is
     * FixedPaymentMortgage.
     */
    public static Type.Repay converterCheckedIdToRepay(int checked) {
        switch (checked) {
            case R.id.rdBtn_31:
                return Type.Repay.FixedPaymentMortgage;
            case R.id.rdBtn_32:
                return Type.Repay.AverageCapital;
            default:
                return Type.Repay.AverageCapital;
        }
    }

    /**
     * Parses the text with -1 as the fallback value handed to StringUtil.getIntValue. Any result
     * of -1, whether it is the fallback or the literal "-1", therefore returns ERROR. Codes 0 to 3
     * map as listed, for example "2" gives BUY_FROM, and any other integer such as "4" also gives
     * ERROR.
     */
    public static Type.GridStatus parseGridStatus(String status) {
        int tmp = StringUtil.getIntValue(status, -1);
        if (tmp != -1) {
            switch (tmp) {
                case 0:
                    return Type.GridStatus.STATAIC;
                case 1:
                    return Type.GridStatus.IN;

                case 2:
                    return Type.GridStatus.BUY_FROM;
                case 3:
                    return Type.GridStatus.UNKNOW;
            }
            return Type.GridStatus.ERROR;
        } else {
            return Type.GridStatus.ERROR;
        }
    }

    /**
     * Classifies a grid value by its sign: 0 gives STATAIC, a positive value gives IN and a
     * negative value gives BUY_FROM. NaN fails both comparisons and lands in BUY_FROM, while -0.0
     * equals 0d and gives STATAIC.
     */
    public static Type.GridStatus parseGridStatus(double grid){
        if(grid==0d){
            return Type.GridStatus.STATAIC;
        }else if(grid>0){
            return Type.GridStatus.IN;
        }else{
            return Type.GridStatus.BUY_FROM;
        }
    }

    /**
     * UNKNOW, ERROR and any other unlisted constant share plantinfohelper_18.
     */
    public static String convertGridStatusToStr(Type.GridStatus status) {
        switch (status) {
            case STATAIC:
                return MyApplication.getAppContext().getString(R.string.plantinfohelper_17);

            case BUY_FROM:
                return MyApplication.getAppContext().getString(R.string.plantinfohelper_15);

            case IN:
                return MyApplication.getAppContext().getString(R.string.plantinfohelper_16);
        }

        return MyApplication.getAppContext().getString(R.string.plantinfohelper_18);
    }

    /**
     * IN and BUY_FROM get opposite arrow icons. STATAIC and every other status return 0, which
     * Android never assigns as a resource id, so 0 means no icon.
     */
    public static int convertGridStatusToRes(Type.GridStatus status) {
        switch (status) {
            case STATAIC:
                return 0;

            case BUY_FROM:
                return R.drawable.ic_ammeter_right;

            case IN:
                return R.drawable.ic_ammeter_left;
        }

        return 0;
    }

    /**
     * Tests the codes in a fixed order and returns the first match. Codes matching none of the
     * five give UNKNOW.
     */
    public static Type.BatteryStatus parseBatteryStatus(int status) {
        if (status == Type.BatteryStatus.CHARGING.toNum()) {
            return Type.BatteryStatus.CHARGING;
        }

        if (status == Type.BatteryStatus.DISCHARGING.toNum()) {
            return Type.BatteryStatus.DISCHARGING;
        }

        if (status == Type.BatteryStatus.STATIC.toNum()) {
            return Type.BatteryStatus.STATIC;
        }

        if (status == Type.BatteryStatus.ERROR.toNum()) {
            return Type.BatteryStatus.ERROR;
        }

        if (status == Type.BatteryStatus.NONE.toNum()) {
            return Type.BatteryStatus.NONE;
        }

        return Type.BatteryStatus.UNKNOW;
    }

    /**
     * UNKNOW and any unlisted constant get the literal "--" instead of a string resource.
     */
    public static String convertBatteryStatusToStr(Type.BatteryStatus status) {
        switch (status) {
            case CHARGING:
                return MyApplication.getAppContext().getString(R.string.plantinfohelper_19);

            case DISCHARGING:
                return MyApplication.getAppContext().getString(R.string.plantinfohelper_20);

            case STATIC:
                return MyApplication.getAppContext().getString(R.string.plantinfohelper_21);

            case ERROR:
                return MyApplication.getAppContext().getString(R.string.plantinfohelper_22);

            case NONE:
                return MyApplication.getAppContext().getString(R.string.plantinfohelper_23);
        }

        return "--";
    }

    /**
     * Reuses the grid icons: CHARGING shares ic_ammeter_left with grid IN, and DISCHARGING shares
     * ic_ammeter_right with BUY_FROM. Every other status returns 0, meaning no icon.
     */
    public static int convertBatteryStatusToRes(Type.BatteryStatus status) {
        switch (status) {
            case CHARGING:
                return R.drawable.ic_ammeter_left;

            case DISCHARGING:
                return R.drawable.ic_ammeter_right;
        }

        return 0;
    }

    /**
     * Matches against each constant's getType() value, not toNum(). An unmatched code yields
     * UNKNOW.
     */
    public static Type.PlantOwnerType parsePlantOwner(int type){
        if(type==Type.PlantOwnerType.OWNER_BOUND_BY_CID.getType()){
            return Type.PlantOwnerType.OWNER_BOUND_BY_CID;
        }else if(type==Type.PlantOwnerType.OWNER_BOUND_BY_INSTALL_CREATE_ACCOUNT.getType()){
            return Type.PlantOwnerType.OWNER_BOUND_BY_INSTALL_CREATE_ACCOUNT;
        }else if(type==Type.PlantOwnerType.OWNER_IS_INSTALLER.getType()){
            return Type.PlantOwnerType.OWNER_IS_INSTALLER;
        }else if(type==Type.PlantOwnerType.OWNER_NAMED_BY_INSTALL.getType()){
            return Type.PlantOwnerType.OWNER_NAMED_BY_INSTALL;
        }
        return Type.PlantOwnerType.UNKNOW;
    }

    /**
     * Parses updateTime with the pattern yyyy-MM-dd HH:mm:ss as GMT+0. It then passes both that
     * date and the current date through DateTimeUtil.changeStringFormat with the plant's zone, and
     * formats the gap between them with calculateDiffTimeSingleFeild.
     */
    public static String caculateUpdateTime(String updateTime, String timeZone){
        // TimeZone.getTimeZone returns GMT rather than null for an unrecognized id, so a malformed
        // timeZone quietly falls back to GMT.
        TimeZone timeZoom=TimeZone.getTimeZone(timeZone);
        Date localDate=DateTimeUtil.changeStringFormat(DateTimeUtil.getCurrentDate(),timeZoom);
        Date serverDate=DateTimeUtil.changeStringFormat(
                DateTimeUtil.getDateFromTimeStr(updateTime,"yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("GMT+0")),
                timeZoom);
        // Subtracting the server time from the local time makes the gap positive when the current
        // time is later. For example, local 10:05:00 against server 10:00:00 gives 300000 ms
        // before formatting.
        return DateTimeUtil.calculateDiffTimeSingleFeild(localDate.getTime()-serverDate.getTime());
    }

}
