/*
 * Maps a numeric role id to an account type and an account type to a localized label, each with a
 * switch that has a fallback. accountTypeToStr ignores its context argument and reads strings from
 * the application context.
 */
package com.draradex.solarmanpro.help;

import android.content.Context;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.MyApplication;
import com.draradex.solarmanpro.constant.Type;

public class AccountHelper {

    /**
     * Any type other than the three listed cases, including UNKNOW, gets the accounthelper_4
     * string.
     */
    public static String accountTypeToStr(Context context, Type.AccountType type){
        String str = "";
        switch (type){
            case DISTRIBUTOR:
                str = MyApplication.getAppContext().getString(R.string.accounthelper_2);
                break;
            case PRODUCER:
                str = MyApplication.getAppContext().getString(R.string.accounthelper_3);
                break;
            case INSTALL:
                str = MyApplication.getAppContext().getString(R.string.accounthelper_1);
                break;
            default:
                str = MyApplication.getAppContext().getString(R.string.accounthelper_4);
                break;
        }
        return  str;
    }

    /**
     * Example: roleId 2 gives DISTRIBUTOR, while 0, 4 or a negative id matches no case and stays
     * UNKNOW.
     */
    public static Type.AccountType parseAccountType(int roleId){
        Type.AccountType type = Type.AccountType.UNKNOW;
        switch (roleId){
            case 1:
                type = Type.AccountType.PRODUCER;
                break;
            case 2:
                type = Type.AccountType.DISTRIBUTOR;
                break;
            case 3:
                type = Type.AccountType.INSTALL;
                break;
        }
        return type;
    }
}
