/*
 * Translates numeric status codes from inverters and collectors into status enum values, and those
 * enum values into drawable resource ids for status icons. Codes 1, 2 and 3 mean normal, offline
 * and alarm; any other code maps to the unknown or undefined value.
 */
package com.draradex.solarmanpro.help;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.constant.Type;

public class DeviceHelper {

    /**
     * Statuses without their own case, such as UNKNOW, fall to the default and show the normal
     * icon. Passing null throws a NullPointerException, because Java switches on enums dereference
     * the value.
     */
    public static int parseDeviceStatusDrawableRes(Type.InverterStatus status){
        switch (status){
            case NORMAL:
                return R.drawable.ic_normal;
            case OFF_LINE:
                return R.drawable.ic_offline;
            case ALARM:
                return R.drawable.ic_alert;
            default:
                return R.drawable.ic_normal;
        }
    }

    /**
     * For example, 2 gives OFF_LINE, while 0 or 4 gives UNKNOW.
     */
    public static Type.InverterStatus parseInvertorStatus(int statusVal){
        switch (statusVal){
            case 1:
                return Type.InverterStatus.NORMAL;
            case 2:
                return Type.InverterStatus.OFF_LINE;
            case 3:
                return Type.InverterStatus.ALARM;
            default:
                return Type.InverterStatus.UNKNOW;
        }
    }


    /**
     * Unlike inverters, collector statuses without their own case, such as UNDEFINE, show the
     * building icon.
     */
    public static int parseLoggerStatusDrawableRes(Type.CollectorStatus status){
        switch (status){
            case NORMAL:
                return R.drawable.ic_normal;
            case OFF_LINE:
                return R.drawable.ic_offline;
            case ALARM:
                return R.drawable.ic_alert;
            default:
                return R.drawable.ic_building;
        }
    }

    /**
     * Uses the same code mapping as parseInvertorStatus, but returns UNDEFINE for any code other
     * than 1, 2 or 3.
     */
    public static Type.CollectorStatus parseLoggerStatus(int statusVal){
        switch (statusVal){
            case 1:
                return Type.CollectorStatus.NORMAL;
            case 2:
                return Type.CollectorStatus.OFF_LINE;
            case 3:
                return Type.CollectorStatus.ALARM;
            default:
                return Type.CollectorStatus.UNDEFINE;
        }
    }


}
