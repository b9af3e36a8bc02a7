/*
 * Integer codes for each kind of in-app module, such as plant, device, alert, ticket, scan and
 * local-mode screens. They run from 0 to 17 with no gaps or repeats, and 0 means unknown.
 */
package com.draradex.solarmanpro.constant;

/**
 * APP_ALL is 15, an ordinary value in the same run rather than a bit mask, so codes cannot be
 * OR-ed together and "all" has to be matched as a case of its own.
 */
public class AppTypeConstant {
    /**未知类型*/
    public static final int APP_NONE = 0;
    /**电站APP*/
    public static final int APP_PLANT = 1;
    /**设备APP*/
    public static final int APP_DEVICE = 2;
    /**告警APP*/
    public static final int APP_ALERT = 3;
    /**方案APP*/
    public static final int APP_PLAN = 4;
    /**蓝牙APP*/
    public static final int APP_BLUETOOTH = 5;
    /**路由APP*/
    public static final int APP_WIFI = 6;
    /**控制APP*/
    public static final int APP_CONTROL = 7;
    /**充电APP*/
    public static final int APP_CHARGE = 8;
    /**参数APP*/
    public static final int APP_PARAMETER = 9;
    /**选型APP*/
    public static final int APP_PRODUCTS = 10;
    /**网络状态APP*/
    public static final int APP_NETWORK = 11;
    /**工单APP*/
    public static final int APP_TICKET = 12;
    /**升级APP*/
    public static final int APP_UPGRADE = 13;
    /**扫码APP*/
    public static final int APP_SCAN = 14;
    /**全部APP*/
    public static final int APP_ALL = 15;
    /**保险APP*/
    public static final int APP_INSURANCE = 16;
    /**内网本地服务APP*/
    public static final int APP_LOCALMODE = 17;
}
