/*
 * Turns a Modbus exception code from a device reply into a localized message taken from string
 * resources.
 */
package com.draradex.localmodelib.helper;

import android.content.Context;

import com.draradex.localmodelib.R;

public class ModbusHelper {
    public static String parseErrorCode(Context context, byte errorCode){
        String errorMsg;
        // Codes 0x02 and 0x03 share one message, so their text cannot tell them apart. Any other
        // byte, including 0 and values above 0x7F (which are negative as a byte), gets the common
        // default string.
        switch (errorCode) {
            case 0x01:
                errorMsg = context.getString(R.string.localmode_modbus_error_1);
                break;
            case 0x02:
                errorMsg = context.getString(R.string.localmode_modbus_error_2);
                break;
            case 0x03:
                errorMsg = context.getString(R.string.localmode_modbus_error_2);
                break;
            case 0x04:
                errorMsg = context.getString(R.string.localmode_modbus_error_3);
                break;
            case 0x05:
                errorMsg = context.getString(R.string.localmode_modbus_error_4);
                break;
            default:
                errorMsg = context.getString(R.string.localmode_common_default);
                break;
        }
        return errorMsg;
    }
}
