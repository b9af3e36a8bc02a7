package com.draradex.solarmanpro.util;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.MyApplication;
import com.draradex.solarmanpro.bean.InverterEntity;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.help.DeviceHelper;

import java.util.Date;
import java.util.TimeZone;

/**
 * Turns device codes from the server into what the screens show: device type names, status enums
 * and icons, collector types and real-time row titles, inverter work and grid states, and "updated
 * ... ago" times.
 *
 * Device types: 1 inverter, 4 weather station, 5 meter, 99 collector (data logger).
 * Collector type codes (dataloggerTypePage, dataloggerType): 1 external GPRS, 2 built-in GPRS,
 * 3 external Wi-Fi, 4 external Wi-Fi wired, 5 external Wi-Fi wireless, 6 built-in Wi-Fi,
 * 7 built-in WCDMA, 8 built-in Ethernet (the order of Type.CollectorType); others are unknown.
 */
public class DeviceUtil {

    private DeviceUtil() {
    }

    /** Device status code: 1 normal, 2 offline, 3 alarm, anything else unknown. */
    public static Type.InverterStatus formatInverterStatus(int state) {
        return DeviceHelper.parseInvertorStatus(state);
    }

    /** The status icon for a device status code (see formatInverterStatus). */
    public static int getInverterStatusIcon(int state) {
        return DeviceHelper.parseDeviceStatusDrawableRes(formatInverterStatus(state));
    }

    public static String getDeviceTypeNameByType(int deviceType) {
        // Types 2 and 3, and every other unlisted code, show the unknown name.
        switch (deviceType) {
            case 1:
                return getString(R.string.deviceutil_type_inverter);
            case 4:
                return getString(R.string.deviceutil_81);
            case 5:
                return getString(R.string.device_ammeter);
            case 99:
                return getString(R.string.data_logger);
            default:
                return getString(R.string.deviceutil_type_unknown);
        }
    }

    /** Collector type from its code (see the class comment); UNKNOW for anything else. */
    public static Type.CollectorType formatCollectorType(String typeCode) {
        int code = StringUtil.getIntValue(typeCode, -1);
        // Codes follow the declaration order. Reordering the constants changes every mapping, and
        // inserting one before UNKNOW widens the accepted range.
        Type.CollectorType[] types = Type.CollectorType.values();
        // Codes count Type.CollectorType's constants from 1; UNKNOW, the last, has no code.
        if (code >= 1 && code < types.length) {
            return types[code - 1];
        }
        return Type.CollectorType.UNKNOW;
    }

    /** The name of a collector type code. */
    public static String convertLoggerTypeToStr(String typeCode) {
        // Switching on the enum ties the names to formatCollectorType, so a code gets a name only
        // if it maps there.
        switch (formatCollectorType(typeCode)) {
            case OUTSIDE_GPRS:
                return getString(R.string.deviceutil_logger_outside_gprs);
            case INNER_GPRS:
                return getString(R.string.deviceutil_logger_inner_gprs);
            case OUTSIDE_WIFI:
                return getString(R.string.deviceutil_logger_outside_wifi);
            case OUT_WIFI_WIRED:
                return getString(R.string.deviceutil_logger_outside_wifi_wired);
            case OUT_WIFI_WIRELESS:
                return getString(R.string.deviceutil_logger_outside_wifi_wireless);
            case INNER_WIFI:
                return getString(R.string.deviceutil_logger_inner_wifi);
            case INNER_WCDMA:
                return getString(R.string.deviceutil_logger_inner_wcdma);
            case INNER_NET:
                return getString(R.string.deviceutil_logger_inner_net);
            default:
                return getString(R.string.deviceutil_logger_unknown);
        }
    }

    public static String getCollectorTypeStrByType(int typeCode) {
        // The int is passed through its string form, so int codes and string codes map the same
        // way.
        return convertLoggerTypeToStr(String.valueOf(typeCode));
    }

    /** The title of a collector real-time row by its row id; "" for ids without a row. */
    public static String getCollectorRealTimeTitle(int rowId) {
        int res;
        // Ids 1, 3, 23 and 24 have no title and give "", the same as any unlisted id.
        switch (rowId) {
            case 2: res = R.string.collector_real_time_text2; break;
            case 4: res = R.string.collector_real_time_text4; break;
            case 5: res = R.string.collector_real_time_text5; break;
            case 6: res = R.string.collector_real_time_text6; break;
            case 7: res = R.string.collector_real_time_text7; break;
            case 8: res = R.string.collector_real_time_text8; break;
            case 9: res = R.string.collector_real_time_text9; break;
            case 10: res = R.string.collector_real_time_text10; break;
            case 11: res = R.string.collector_real_time_text11; break;
            case 12: res = R.string.collector_real_time_text12; break;
            case 13: res = R.string.collector_real_time_text13; break;
            case 14: res = R.string.collector_real_time_text14; break;
            case 15: res = R.string.collector_real_time_text15; break;
            case 16: res = R.string.collector_real_time_text16; break;
            case 17: res = R.string.collector_real_time_text17; break;
            case 18: res = R.string.collector_real_time_text18; break;
            case 19: res = R.string.collector_real_time_text19; break;
            case 20: res = R.string.collector_real_time_text20; break;
            case 21: res = R.string.collector_real_time_text21; break;
            case 22: res = R.string.collector_real_time_text22; break;
            case 25: res = R.string.collector_real_time_text25; break;
            case 26: res = R.string.collector_real_time_text26; break;
            case 27: res = R.string.collector_real_time_text27; break;
            default: return "";
        }
        return getString(res);
    }

    /**
     * The icon for a collector's signal quality, a percentage: up to 33 weak, up to 66 medium,
     * above that strong; no value counts as weak.
     */
    public static int getCollectorSignalIconByStr(String signalQuality) {
        // The fallback 0 falls in the weak band. Values above 100 show as strong and negative
        // values as weak.
        int quality = StringUtil.getIntValue(signalQuality, 0);
        if (quality <= 33) {
            return R.drawable.ic_wifi_strong_low;
        } else if (quality <= 66) {
            return R.drawable.ic_wifi_strong_mid;
        }
        return R.drawable.ic_wifi_strong_large;
    }

    /** The Wi-Fi kit mode code (Type.WifiKitMode order: 0 AP ... 4 LINE) as text; "--" otherwise. */
    public static String getWifiKitMode(int mode) {
        Type.WifiKitMode[] modes = Type.WifiKitMode.values();
        // This range check must come before indexing values(), which would throw for an
        // out-of-range code.
        if (mode < 0 || mode >= modes.length) {
            return "--";
        }
        switch (modes[mode]) {
            case AP:
                return "AP";
            case AP_STA:
                return "AP+STA";
            case AP_LINE:
                return "AP+LINE";
            case STA:
                return "STA";
            // Every constant not listed above, LINE among them, shows as "LINE".
            default:
                return "LINE";
        }
    }

    /** The inverter's work status code (Type.InverterWorkStatus) as text; "--" for other codes. */
    public static String getInverterDetailedStatusStr(int code) {
        // Codes are compared through toNum(), not ordinal(), so they follow
        // Type.InverterWorkStatus's own numbers.
        if (code == Type.InverterWorkStatus.STANDBY.toNum()) {
            return getString(R.string.deviceutil_work_standby);
        } else if (code == Type.InverterWorkStatus.CHARGING.toNum()) {
            return getString(R.string.deviceutil_work_charging);
        } else if (code == Type.InverterWorkStatus.DISCHARGING.toNum()) {
            return getString(R.string.deviceutil_work_discharging);
        } else if (code == Type.InverterWorkStatus.LONELY.toNum()) {
            return getString(R.string.deviceutil_work_off_grid);
        } else if (code == Type.InverterWorkStatus.CONDUCTION.toNum()) {
            return getString(R.string.deviceutil_work_bypass);
        }
        return "--";
    }

    /**
     * Whether the inverter of a record feeds the grid: AC output power above 0 is on grid, 0 or
     * less off grid, no power value unknown.
     */
    public static InverterEntity.InverterStatues parseInverterStatus(InverterEntity entity) {
        // A missing record and an invalid power value both give UNKNOWN. The value is read only
        // after isValid passes.
        if (entity == null || !entity.getAcOutTotalPower().isValid()) {
            return InverterEntity.InverterStatues.UNKNOWN;
        }
        // Exactly 0 counts as off grid, as does any negative power.
        return entity.getAcOutTotalPower().value > 0
                ? InverterEntity.InverterStatues.ON_GRID : InverterEntity.InverterStatues.OFF_GRID;
    }

    public static String inverterGridStatusToString(InverterEntity.InverterStatues status) {
        // status must not be null, because switching on a null enum throws NullPointerException.
        switch (status) {
            case ON_GRID:
                return getString(R.string.deviceutil_on_grid);
            case OFF_GRID:
                return getString(R.string.deviceutil_off_grid);
            default:
                return "--";
        }
    }

    /**
     * How long ago a device reported: updateDate is a GMT time "yyyy-MM-dd HH:mm:ss"; both it and
     * now are seen in timeZone before subtracting. Null when it is under a minute ("just now"); a
     * date that does not parse also gives null.
     */
    public static String calculateUpdateTime(String updateDate, TimeZone timeZone) {
        // The server time is always read as GMT+0, whatever the device zone.
        Date serverDate = DateTimeUtil.getDateFromTimeStr(updateDate, "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("GMT+0"));
        if (serverDate == null) {
            return null;
        }
        // Both instants get the same shift, so the gap stays the real one unless a daylight-saving
        // change falls between them. For example, an update at 10:00Z with now at 10:05Z gives 5
        // minutes.
        Date localDate = DateTimeUtil.changeStringFormat(DateTimeUtil.getCurrentDate(), timeZone);
        Date updateInZone = DateTimeUtil.changeStringFormat(serverDate, timeZone);
        // An update time in the future gives a negative span and so null, the same as "just now".
        return DateTimeUtil.calculateDiffTimeSingleFeild(localDate.getTime() - updateInZone.getTime());
    }

    /**
     * A meter reading with its unit: the unit from the app's parameter table when it has one,
     * otherwise the unit the server sent; "--" without a value.
     */
    public static String getAmmeterParamsDescribeByKey(String key, String value, String unit, String serverUnit) {
        // A missing value shows "--" even when a unit exists.
        if (!StringUtil.isStringValueValid(value)) {
            return "--";
        }
        // The app's unit wins over the server's. With neither, the value is shown bare.
        String shownUnit = StringUtil.isStringValueValid(unit) ? unit : serverUnit;
        // Only the value is trimmed, and the unit is appended as given with no space in between.
        return StringUtil.isStringValueValid(shownUnit) ? value.trim() + shownUnit : value.trim();
    }

    private static String getString(int res) {
        // The application context is used, so callers need no Context of their own.
        return MyApplication.getAppContext().getString(res);
    }
}
