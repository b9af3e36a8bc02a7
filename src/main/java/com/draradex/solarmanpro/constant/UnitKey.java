/*
 * Integer keys that each stand for one measurement unit, used in place of unit strings. The keys 1
 * to 32 are contiguous and distinct, and NONE sits apart at 99 for an unknown unit. As static
 * final int compile-time constants, they are copied into calling code, so changing a value means
 * recompiling every user.
 */
package com.draradex.solarmanpro.constant;

public class UnitKey {
    public static final int POWER = 1;                      //瓦
    public static final int ENERGY = 2;                     //度
    public static final int CAPACITY = 3;                   //安时
    public static final int ELECTRIC = 4;                   //安
    public static final int VOLTAGE = 5;                    //伏
    public static final int FREQUENCY = 6;                  // 赫兹
    public static final int TEMP = 7;                       // 摄氏度
    /**
     * WEIGHT (8) and WEIGHT_KG (20) carry the same KG comment but are separate keys. A check
     * against one will not match the other.
     */
    public static final int WEIGHT = 8;                     //KG
    public static final int MONEY = 9;                      // 货币
    public static final int APPARENT_POWER = 10;             // 视在功率
    public static final int USELESS_POWER = 11;              // 无功功率
    public static final int SIGN = 12;                      // 签收
    public static final int HOUR = 13;                      // 小时
    public static final int WIND = 14;                      // 风
    public static final int B_CAPACITY = 15;                // 电池容量
    /**
     * IRRADIANCE (16) and IRRADIANCE2 (29) differ by their commented units, W/M2 against kWh/m2,
     * so values under the two keys are not directly comparable.
     */
    public static final int IRRADIANCE = 16;                // 辐射强度  W/M2
    public static final int SECOND = 17;                    // 秒
    public static final int MINUTE = 18;                    // 分钟
    public static final int WEIGHT_G = 19;                  // 克
    public static final int WEIGHT_KG = 20;                 // KG
    public static final int WEIGHT_T = 21;                  // 吨
    public static final int USELESS_ENERGY = 22;            // 无功电量
    public static final int DEGREE = 23;                    // 度
    public static final int HUMIDITY = 24;                  // 湿度
    public static final int SOIL_HUMIDITY = 25;             // 土壤湿度
    public static final int CO2 = 26;                       // 二氧化碳
    public static final int EVAPORATION = 27;               // 蒸发量
    public static final int AIR_PRESSURE = 28;              // 气压
    public static final int IRRADIANCE2 = 29;                // 辐射强度  kWh/m2
    public static final int DAILY_IRRADIANCE = 30;                // 日辐照量
    public static final int TOTAL_IRRADIANCE = 31;                // 总辐照量
    public static final int PM = 32;                // PM2.5

    /**
     * Sits at 99, leaving 33 to 98 free, so new unit keys can extend the run after PM without
     * colliding with NONE.
     */
    public static final int NONE = 99;                      //  未知
}
