/*
 * Maps numeric alarm type and level codes to enum values, then to display strings, background
 * drawables and colors. Each getter first calls the matching parse method, so unknown codes follow
 * the parse defaults. Any type other than 2 is treated as ERROR, and any level other than 1 or 2
 * as SECONDARY.
 */
package com.draradex.solarmanpro.util;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.MyApplication;
import com.draradex.solarmanpro.constant.Type;

public class AlarmUtil {
    /**
     * Type 2 gives WARN; 1 and every other value, including 0 and negatives, give ERROR, so the
     * result is never null.
     */
    public static Type.AlarmType parseAlarmType(int type) {
        if (type == 2) {
            return Type.AlarmType.WARN;
        }else if(type == 1){
            return Type.AlarmType.ERROR;
        }else{
            return Type.AlarmType.ERROR;
        }
    }

    public static String getAlarmTypeByType(int type) {
        // parseAlarmType returns only WARN or ERROR, so one of the two cases always returns. The
        // alarmutil_3 line after the switch would need some other value to reach it.
        Type.AlarmType _m_type = parseAlarmType(type);
        if (_m_type != null) {
            switch (_m_type) {
                case WARN:
                    return MyApplication.getAppContext().getString(R.string.alarmutil_1);
                case ERROR:
                    return MyApplication.getAppContext().getString(R.string.alarmutil_2);
            }
        }
        return MyApplication.getAppContext().getString(R.string.alarmutil_3);
    }

    /**
     * WARN gets the warn shape; ERROR and any unmatched value get the error shape.
     */
    public static int getAlarmTypeBgByType(int type) {
        Type.AlarmType _m_type = parseAlarmType(type);
        if (_m_type != null) {
            switch (_m_type) {
                case WARN:
                    return R.drawable.shape_warning_warn;
                case ERROR:
                    return R.drawable.shape_warning_error;
            }
        }
        return R.drawable.shape_warning_error;
    }

    /**
     * Level 3 gives SECONDARY, 2 gives IMPORTANT and 1 gives SERIOUS. Everything else, such as 0,
     * negatives or 4 and above, also gives SECONDARY.
     */
    public static Type.AlarmLevel parseAlarmLevel(int level) {
        if (level == 3) {
            return Type.AlarmLevel.SECONDARY;
        }else if (level == 2) {
            return Type.AlarmLevel.IMPORTANT;
        }else if(level == 1){
            return Type.AlarmLevel.SERIOUS;
        }else{
            return Type.AlarmLevel.SECONDARY;
        }
    }

    /**
     * For example, level 7 parses to SECONDARY and returns alarmutil_4. The alarmutil_7 fallback
     * would need a level outside the three enum cases, which parseAlarmLevel never produces.
     */
    public static String getAlarmLevelByLevel(int level) {
        Type.AlarmLevel _m_type = parseAlarmLevel(level);
        if (_m_type != null) {
            switch (_m_type) {
                case SECONDARY:
                    return MyApplication.getAppContext().getString(R.string.alarmutil_4);
                case IMPORTANT:
                    return MyApplication.getAppContext().getString(R.string.alarmutil_5);
                case SERIOUS:
                    return MyApplication.getAppContext().getString(R.string.alarmutil_6);
            }
        }
        return MyApplication.getAppContext().getString(R.string.alarmutil_7);
    }

    /**
     * Only IMPORTANT and SERIOUS have their own drawable; SECONDARY falls through to the secondary
     * shape after the switch.
     */
    public static int getAlarmLevelBgByLevel(int level) {
        Type.AlarmLevel _m_type = parseAlarmLevel(level);
        if (_m_type != null) {
            switch (_m_type) {
                case IMPORTANT:
                    return R.drawable.shape_warning_important;
                case SERIOUS:
                    return R.drawable.shape_warning_serious;
            }
        }
        return R.drawable.shape_warning_secondary;
    }

    /**
     * Same pattern with color resources: SECONDARY and unmatched levels use warning_secondary.
     */
    public static int getAlarmLevelColorByLevel(int level){
        Type.AlarmLevel _m_type = parseAlarmLevel(level);
        if (_m_type != null) {
            switch (_m_type) {
                case IMPORTANT:
                    return R.color.warning_important;
                case SERIOUS:
                    return R.color.warning_serious;
            }
        }
        return R.color.warning_secondary;
    }

}
