/*
 * Maps plant health status through the Type.PlantStatus enum, from spinner menu item ids or
 * numeric status codes to drawable ids for list icons. All methods are static and stateless, and
 * each falls back to NONE or -1 when nothing matches.
 */
package com.draradex.solarmanpro.help;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.constant.Type;

public class PlantListHelper {
    /**
     * item1 to item5 map to ALL, NORMAL, ALARM, OFF_LINE and NO_DEVCIE_CONNECTED. Any other id
     * gives NONE.
     */
    public static Type.PlantStatus parsePlantStatusWithSpinnerItemId(int id) {
        switch (id) {
            case R.id.item1:
                return Type.PlantStatus.ALL;

            case R.id.item2:
                return Type.PlantStatus.NORMAL;

            case R.id.item3:
                return Type.PlantStatus.ALARM;

            case R.id.item4:
                return Type.PlantStatus.OFF_LINE;

            case R.id.item5:
                return Type.PlantStatus.NO_DEVCIE_CONNECTED;
            default:
                return Type.PlantStatus.NONE;
        }
    }

    /**
     * Compares the code against each constant's toStatus() in order, starting with ALL, so if two
     * constants shared a code the earlier check would win. Unmatched codes give NONE.
     */
    public static Type.PlantStatus parsePlantStatus(int status){
        if(status== Type.PlantStatus.ALL.toStatus()){
            return Type.PlantStatus.ALL;
        }
        if(status== Type.PlantStatus.ALARM.toStatus()){
            return Type.PlantStatus.ALARM;
        }
        if(status== Type.PlantStatus.NO_DEVCIE_CONNECTED.toStatus()){
            return Type.PlantStatus.NO_DEVCIE_CONNECTED;
        }
        if(status== Type.PlantStatus.OFF_LINE.toStatus()){
            return Type.PlantStatus.OFF_LINE;
        }
        if(status== Type.PlantStatus.NORMAL.toStatus()){
            return Type.PlantStatus.NORMAL;
        }
        return Type.PlantStatus.NONE;
    }

    /**
     * ALL shares NORMAL's icon. NONE and any other constant get -1, not the 0 that
     * PlantInfoHelper's icon methods use for no icon.
     */
    public static int parsePlantStatusDrawableRes(Type.PlantStatus status){
        switch (status){
            case NORMAL:
            case ALL:
                return R.drawable.ic_normal;

            case OFF_LINE:
                return R.drawable.ic_offline;

            case ALARM:
                return R.drawable.ic_alert;

            case NO_DEVCIE_CONNECTED:
                return R.drawable.ic_building;
            default:
                return -1;
        }


    }
}
