/*
 * Compile-time settings shared across the app: paging size, map providers, a fallback location per
 * language, time-unit conversions, text sizes for data cards, short keys for inverter and
 * collector fields, price patterns, number magnitudes and range tables for sizing plants. Final
 * primitive and String constants set from constant expressions are copied into callers at compile
 * time, so changing one needs a rebuild of every class that uses it.
 */
package com.draradex.solarmanpro.constant;

/**
 * 保存一些配置常量
 */
public class Constant {
    /*** 空查询flag*/
    public static final String ADAPTER_NULL_FLAG = "00000";
    /*** 推送序号*/
    public static final int J_PUSH_SEQUENCE = 1;

    /*** 分页, 每页数量*/
    public static final int PAGE_SIZE = 50;

    /*** 定位地图, 百度*/
    public static final int MAP_BAIDU = 1;
    /*** 定位地图, 高德*/
    public static final int MAP_AMAP = 2;
    /*** 定位地图, Google*/
    public static final int MAP_GOOGLE = 3;
    /**
     * 备注：定位默认的城市和经纬度
     */
    public static final String DEFAULT_ZH_CITY = "无锡";
    /**
     * Longitude is declared before latitude, in decimal degrees, so keep the two apart when
     * building a latitude-first coordinate for DEFAULT_ZH_CITY.
     */
    public static final double DEFAULT_ZH_LON = 120.36217700;
    public static final double DEFAULT_ZH_LAT = 31.508301;
    /**
     * Fallback city and coordinates for other languages, again with longitude before latitude and
     * with east and north positive.
     */
    public static final String DEFAULT_EN_CITY = "Berlin";
    public static final double DEFAULT_EN_LON = 13.404954;
    public static final double DEFAULT_EN_LAT = 52.5200066;
    public static final int BEST_DIP_ANGLE = 26;
    public static final int BEST_DIRECTION_ANGLE = 180;

    /**
     * 定义订单照片最大值
     */
    public static final int ORDER_PICTURE_MAX_SIZE = 5;

    /**
     * 是否允许创建订单
     */
    public static final boolean IS_CAN_CREATE_ORDER = true;

    /**
     * 创建订单添加电站最大值
     */
    public static final int ORDER_CREATE_PLANT_MAX_NUM = 5;

    /**
     * 创建订单添加设备最大值
     */
    public static final int ORDER_CREATE_DEVICE_MAX_NUM = 5;

    /**
     * 创建订单添加告警最大值
     */
    public static final int ORDER_CREATE_ALARM_MAX_NUM = 5;

    /**
     * 电站照片的最大值
     */
    public static final int PLANT_PICTURE_MAX_SIZE = 5;

    /**
     * 时间相关
     */
    public static final int DAYS_OF_WEEK = 7;
    public static final int MONTHS_OF_YEAR = 12;
    public static final int LETTER_NUM = 27;
    /**
     * The picker bounds are year-month-day text and must be parsed with a matching pattern before
     * they can be compared with a date.
     */
    public static final String TIME_PICKER_START = "2000-01-01";
    public static final String TIME_PICKER_END = "2100-12-31";
    /**
     * The chain is 60 seconds times 60 for 3600 per hour, times 24 for 86400 per day, and times 7
     * for 604800 per week. One week in milliseconds, 604800000, still fits an int, but four weeks,
     * 2419200000, exceed Integer.MAX_VALUE, so widen to long before multiplying by MSECS_IN_SEC.
     */
    public static final int MSECS_IN_SEC = 1000;
    public static final int SECS_OF_MIN = 60;
    public static final int SECS_OF_HOUR = 3600;
    public static final int SECS_OF_DAY = 86400;
    public static final int SECS_OF_WEEK = 604800;



    /***************************Plant#卡片，RT部分*********************************/
    /*** 单位Adapter，卡片左列每行的大小*/
    public static final int PLANT_RT_UNIT_SIZE_1 = 14;
    /*** 数值Adapter，卡片左列每行的大小*/
    public static final int PLANT_RT_VALUE_SIZE_1 = 22;
    /**
     * 单位Adapter，卡片右列每行的大小
     */
    public static final int PLANT_RT_UNIT_SIZE_2 = 10;
    /**
     * 数值Adapter，卡片右列每行的大小
     */
    public static final int PLANT_RT_VALUE_SIZE_2 = 15;

    /***************************Plant#能量折线图*********************************/
    public static final int PLANT_ENERGY_BY_DEVICE = 1;
    public static final int PLANT_ENERGY_BY_ADD = 2;

    /***************************Device#卡片，所有卡片，每列部分*********************************/
    /*** 单位Adapter，每列每行单位的大小(表左列)*/
    public static final int card_item_unit_size = 12;
    /*** 数值Adapter，每列每行的大小(表左列)*/
    public static final int card_item_value_size = 27;
    /*** 单位Adapter，每列每行单位的大小(表右列)*/
    public static final int card_cur_unit_size = 15;
    /*** 数值Adapter，每列每行的大小(表右列)*/
    public static final int card_cur_value_size = 40;


    /***************************Device#电流卡片，列表*********************************/
    /*** 单位Tab，每行单位的大小(表左列)*/
    public static final int DEVICE_ITEM_USIZE = 15;
    /*** 数值TextView，每行的大小(表左列)*/
    public static final int DEVICE_ITEM_VSIZE = 27;
    /*** 单位Tab，每行单位的大小(表右列)*/
    public static final int DEVICE_CUR_USIZE = 15;
    /*** 数值TextView，每行的大小(表右列)*/
    public static final int DEVICE_CUR_VSIZE = 37;


    /*** 数据卡片，设备卡片，设备的种类定义*/
        /*** 卡片的种类--逆变器控制*/
    public static final int DEVICE_INVERTER_CTRL = 4;
    /**
     * 卡片的种类--逆变器
     */
    public static final int DEVICE_INVERTER = 1;
    /**
     * 卡片的种类--采集器(DataLogger)
     */
    public static final int DEVICE_COLLECTOR = 2;
    /**
     * 逆变器输入
     */
    public static final int INVERTER_INPUT = 1;
    /**
     * 逆变器输出
     */
    public static final int INVERTER_OUTPUT = 2;

    /*** 广告参数*/
    public static final int AD_PLANTFORM = 4;
    public static final int AD_POSITION_BANNER = 13;
    public static final int AD_RUNTYPE_ACTIVE = 16;
    /**
     * ISO 4217 currency code used as the fallback; DEFAULT_CURRENCY_ID is a separate number with
     * no link to it in this class.
     */
    public static final String DEFAULT_CURRENCY_CODE = "CNY";
    public static final int DEFAULT_CURRENCY_ID = 19;
    /**
     * Path fragment with a leading slash, not a full address.
     */
    public static final String DEFAULT_BASE_FILE_URL = "/xiaomaipro";

    /**
     * Short opaque keys for inverter data fields; they match only as exact, case-sensitive
     * strings.
     */
    public static final String INVERTER_KEY_STATUS = "1ez";
    public static final String INVERTER_KEY_RUN_TIME = "1eo";
    public static final String INVERTER_KEY_TEMP = "1df";
    public static final String INVERTER_KEY_ENERGY_TOTAL = "1bc";
    public static final String INVERTER_KEY_ENERGY_DAY = "1bd";
    public static final String INVERTER_KEY_ENERGY_MONTH = "1be";
    public static final String INVERTER_KEY_ENERGY_YEAR = "1bf";
    public static final String INVERTER_KEY_POWER = "1ao";

    public static final String INVERTER_KEY_PV1_INSULATION_IMPEDANCE = "1fq";
    public static final String INVERTER_KEY_PV2_INSULATION_IMPEDANCE = "1fr";

    /**
     * Latitude and longitude each have two keys, one named for direction and one for the value, so
     * reading a position involves four keys.
     */
    public static final String COLLECTOR_KEY_LAT_DIR = "fm";
    public static final String COLLECTOR_KEY_LNG_DIR = "fo";
    public static final String COLLECTOR_KEY_LAT = "fn";
    public static final String COLLECTOR_KEY_LNG = "fp";
    /**
     * Unlike the other keys, this one starts with a hyphen, and the hyphen is part of the key
     * text.
     */
    public static final String COLLECTOR_KEY_IE = "-ie";

    /**
     * 搜索分类
     */
    public static final int SEARCH_WARNING = 1;
    public static final int SEARCH_ORDER = 5;

    /***************************公用部分*********************************/
    /*** 价格显示格式*/
    public static final String PRICE_UNIT_FORM_2 = "#0.##";
    /**
     * These are java.text.DecimalFormat patterns: "#0" keeps at least one integer digit, and each
     * "#" after the point is an optional digit, so trailing zeros drop. With FORM_2, 3.50 prints
     * as 3.5 and 0.125 as 0.12 under the default half-even rounding; FORM_3 prints 0.125 in full.
     */
    public static final String PRICE_UNIT_FORM_3 = "#0.###";
    /* 小迈SDK 平台标识 */
    public static final String PLAT_FORM_TYPE = "11";

    /**
     * 数量级
     */
    public static final double K = 1000.0;
    /**
     * The magnitude divisors are doubles so that division keeps fractions. For example, 2500000 /
     * M gives 2.5, and 250000000 / _100_M also gives 2.5.
     */
    public static final double _10_K = 10000.0;
    public static final double M = 1000000;
    public static final double _100_M = 1E08;
    public static final double G = 1E09;
    public static final double T = 1E12;
    public static final double P = 1E15;

    /**
     * With a minimum velocity of 0, the distance threshold is what filters out short swipes.
     */
    public static final int FLING_MIN_DISTANCE = 50;
    public static final int FLING_MIN_VELOCITY = 0;


    public static final int BUILD_CODE_FACTOR = 7500;

    /**
     * 家用电站容量区间设置 kWp
     */
    public static int[] DOMESTIC_CAPACITY = {1, 24};
    /**
     * Capacity ranges are {min, max} pairs in kWp, and each default equals its range's lower
     * bound: 1, 24, 600 and 1800. Neighbouring ranges share an end, so 24 falls in both the
     * domestic and commercial ranges unless the checking code makes one end exclusive.
     */
    public static final int DOMESTIC_DEFALUT_CAPACITY = 1;
    /**
     * 商用电站容量区间设置 kWp
     */
    public static int[] COMMERCIAL_CAPACITY = {24, 600};
    public static final int COMMERCIAL_DEFALUT_CAPACITY = 24;
    /**
     * 工业电站容量区间设置 kWp
     */
    public static int[] INDUSTRIAL_CAPACITY = {600, 1800};
    public static final int INDUSTRIAL_DEFALUT_CAPACITY = 600;
    /**
     * 地面电站容量区间设置 kWp
     */
    public static int[] GROUND_CAPACITY = {1800, 100000};
    /**
     * The ground default of 1800 is also the upper bound of the industrial range.
     */
    public static final int GROUND_DEFALUT_CAPACITY = 1800;
    /**
     * 平台默认面积
     */
    public static final int DEFAULT_AREA = 100;
    /**
     * 家用电站面积区间设置 m²
     */
    public static int[] DOMESTIC_AREA = {10, 400};
    /**
     * 商用电站面积区间设置 m²
     */
    public static int[] COMMERCIAL_AREA = {400, 10000};
    /**
     * 工业电站面积区间设置 m²
     */
    public static int[] INDUSTRIAL_AREA = {10000, 30000};
    /**
     * 地面电站面积区间设置 m²
     */
    public static int[] GROUND_AREA = {30000, Integer.MAX_VALUE};
    /**
     * 家用电站电费区间设置 CM
     */
    public static int[] DOMESTIC_FEE_ElCM = {20, 1200};
    /**
     * Default capacity as two-decimal text; 5.00 lies inside the domestic range of 1 to 24 but
     * differs from DOMESTIC_DEFALUT_CAPACITY, so parse it before comparing it with the ranges.
     */
    public static final String PLANT_CREATE_DEFAULT_CAPACITY = "5.00";
    /**
     * 商用电站电费区间设置 CM
     */
    public static int[] COMMERCIAL_FEE_ElCM = {1200, 3600};
    /**
     * 工业电站电费区间设置 CM
     */
    public static int[] INDUSTRIAL_FEE_ElCM = {1200, 5000};
    /**
     * 地面电站电费区间设置 CM
     */
    public static int[] GROUND_FEE_ElCM = {5000, Integer.MAX_VALUE};
    /**
     * 家用电站默认电费
     */
    public static int DOMESTIC_FEE_ElCM_DEFAULT = 100;
    /**
     * 商用电站默认电费
     */
    public static int COMMERCIAL_FEE_ElCM_DEFAULT = 2000;
    /**
     * 工业电站默认电费
     */
    public static int INDUSTRIAL_FEE_ElCM_DEFAULT = 3000;
    /**
     * 创建电站时的默认面积
     */
    public static final String PLANT_CREATE_DEFAULT_AREA = "85.00";
    /**
     * 邮箱绑定吐司已经显示的推送消息Bundle
     */
    public static final String BIND_USER_EMAIL_IN_MESSAGESET_ID = "BIND_USER_EMAIL_IN_MESSAGESET";
    /**
     * 手机绑定吐司已经显示的推送消息Bundle
     */
    public static final String BIND_USER_MOBILE_IN_MESSAGESET_ID = "BIND_USER_MOBILE_IN_MESSAGESET";

    //厂商
    public static final int KEHUA_7802_SENSOR = 30722;
    /**
     * The four hex digits in each name equal the value: 0x7802 is 30722, 0x7A02 is 31234 and
     * 0x0102 is 258.
     */
    public static final int KEHUA_7A02_SENSOR = 31234;
    public static final int DOWELL_6406_SENSOR = 25606;
    public static final int SOFAR_2703_SENSOR = 9987;
    public static final int OMNIK_0102_SENSOR = 258;
}
