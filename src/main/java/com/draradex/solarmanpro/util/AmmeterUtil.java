/*
 * Converts ammeter and plant-data codes between integers, the string names found in data, and
 * localized labels, and works out default current-direction flags. Position codes 0 to 4 are
 * shared across these methods, and the format* methods collapse out-of-range values to 0. A
 * direction index of 1 or 2 combines with a position to give a boolean direction flag.
 */
package com.draradex.solarmanpro.util;

import android.content.Context;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.MyApplication;

public class AmmeterUtil {

    /**
     * The system code is normalized first, so any value other than 1 or 2 keeps the "--"
     * placeholder.
     */
    public static String getAmmeterSystemStrByInt(Context context, int systemInt){
        String result = "--";
        switch (formatAmmeterSystemTypeByInt(systemInt)){
            case 2:
                result = context.getResources().getString(R.string.ammeter_util_7);
                break;
            case 1:
                result = context.getResources().getString(R.string.ammeter_util_6);
                break;
        }
        return result;
    }

    // 位置: 0 未知, 1 本地, 2 电网, 3 负载, 4 电池
    public static String getAmmeterPositionDescByType(int pos) {
        // Position 0 and every unlisted value share the ammeter_util_1 label through the stacked
        // default and case 0.
        switch (pos){
            case 2:
                return MyApplication.getAppContext().getResources().getString(R.string.ammeter_util_4);
            case 3:
                return MyApplication.getAppContext().getResources().getString(R.string.ammeter_util_3);
            case 1:
                return MyApplication.getAppContext().getResources().getString(R.string.ammeter_util_2);
            case 4:
                return MyApplication.getAppContext().getResources().getString(R.string.ammeter_util_5);
            default:
            case 0:
                return MyApplication.getAppContext().getResources().getString(R.string.ammeter_util_1);
        }
    }

    /**
     * The index here comes from the type alone, so types 1, 3 and 4 return true, while 0 and
     * unknown types return false. Type 2 also returns false, because
     * getAmmeterDefaultDirectionIndex(2) is 1, not the 2 this case checks for.
     */
    public static boolean getAmmeterDefaultDirection(int ammeterType){
        boolean result = false;

        int directionIndex = getAmmeterDefaultDirectionIndex(ammeterType);

        switch (ammeterType){
            case 2:
                if(directionIndex == 2){
                    result = true;
                }
                break;
            case 3:
                if(directionIndex == 1){
                    result = true;
                }
                break;
            case 1:
                if(directionIndex == 1){
                    result = true;
                }
                break;
            case 4:
                if(directionIndex == 2){
                    result = true;
                }
                break;

            default:
            case 0:
                result = false;
                break;
        }

        return result;
    }

    /**
     * Maps plant-data names to position codes: generation 1, grid 2, utilization 3, battery 4.
     * Null, empty or unknown names give 0, and matching is case-sensitive because a String switch
     * uses equals.
     */
    public static int formatPlantDataTypeByStr(String str){
        if(str == null || str.equals("")){
            return 0;
        }
        switch (str){
            case "PowerGener":
                return 1;
            case "PowerUtiliza":
                return 3;
            case "PowerGrid":
                return 2;
            case "Battery":
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Source names map to 1 through 5; null, empty or unrecognized names give 0, which
     * getPlantDataSourceTypeStrByType shows as ammeter_util_12.
     */
    public static int formatPlantDataSourceTypeByStr(String str){
        if(str == null || str.equals("")){
            return 0;
        }

        switch (str){
            case "INVERTERSUM":
                return 1;
            case "ELECTRICMETER":
                return 2;
            case "ALGORITHM":
                return 3;
            case "COMPONENTSUM":
                return 4;
            case "ELECTRICSUM":
                return 5;
        }
        return 0;
    }

    /**
     * Only source type 2 uses the ammeter arguments. A null or empty name becomes the generic
     * device_ammeter label and a null serial becomes empty; both fill ammeter_util_9 in that
     * order.
     */
    public static String getPlantDataSourceTypeStrByType(Context context, int sourceType, String ammeterSn, String ammeterName){
        switch (sourceType){
            case 1:
                return context.getResources().getString(R.string.ammeter_util_8);
            case 2:
                if(ammeterName == null || ammeterName.equals("")){
                    ammeterName = context.getResources().getString(R.string.device_ammeter);
                }
                return String.format(context.getResources().getString(R.string.ammeter_util_9), ammeterName, ammeterSn == null?"":ammeterSn);
            case 3:
                return context.getResources().getString(R.string.ammeter_util_10);
            case 4:
                return context.getResources().getString(R.string.ammeter_util_11);
            case 5:
                return context.getResources().getString(R.string.ammeter_util_13);
            default:
            case 0:
                return context.getResources().getString(R.string.ammeter_util_12);
        }
    }

    /**
     * Keeps 1 through 4 as they are and turns any other value, negatives included, into 0.
     */
    public static int formatAmmeterPositionByInt(int posInt){
        int result = 0;
        switch (posInt){
            case 4:
            case 2:
            case 3:
            case 1:
                result = posInt;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Keeps 1 and 2; every other value becomes 0.
     */
    public static int formatAmmeterSystemTypeByInt(int systemInt){
        int systemTmp = 0;
        switch (systemInt){
            case 1:
            case 2:
                systemTmp = systemInt;
                break;
            default:
                break;
        }
        return systemTmp;
    }

    /**
     * Here the direction comes from the caller, and type 0 is treated like type 1. For example,
     * (2, 2) gives true, (2, 1) gives false, (0, 1) gives true and (5, 1) gives false.
     */
    public static boolean getAmmeterDefaultDirection(int ammeterType, int ammeterDirection) {
        boolean result = false;

        switch (ammeterType){
            case 2:
                if(ammeterDirection == 2){
                    result = true;
                }
                break;
            case 3:
                if(ammeterDirection == 1){
                    result = true;
                }
                break;
            case 0:
            case 1:
                if(ammeterDirection == 1){
                    result = true;
                }
                break;
            case 4:
                if(ammeterDirection == 2){
                    result = true;
                }
                break;

            default:
                result = false;
                break;
        }

        return result;
    }

    // 位置为未知时返回0, 电池返回2, 其余返回1
    public static int getAmmeterDefaultDirectionIndex(int ammeterType){
        // The default of 1 also covers out-of-range types such as 5 or -1.
        int result = 1;
        switch (ammeterType){
            case 4:
                result = 2;
                break;
            case 0:
                result = 0;
                break;
            default:
                break;
        }
        return result;
    }

    // 电网与电池: 电流向右时为2, 否则为1; 本地与负载相反; 其他位置为0
    public static int getAmmeterDirectionIndexByPosAndRight(int pos, boolean isRight){
        // For positions 1 to 4, passing this result to getAmmeterDefaultDirection(pos, result)
        // gives true exactly when isRight is true. For example, grid (2) to the right gives 2,
        // which type 2 accepts; load (3) to the right gives 1, which type 3 accepts.
        int result = 0;

        switch (pos){
            case 2:
                result = (!isRight ? 1 : 2);
                break;

            case 1:
            case 3:
                result = (isRight ? 1 : 2);
                break;

            case 4:
                result = (!isRight ? 1 : 2);
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }

}
