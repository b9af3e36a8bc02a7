/*
 * Key names for values saved between runs: account and login data, language and units, first-run
 * and tip flags, and flags named dirty for lists and plant data. A saved value is found again only
 * through the identical string, so changing a value, as opposed to a field name, leaves what
 * earlier runs stored unreachable. The fields are public static but not final, so they are not
 * compile-time constants and cannot be used as switch case labels.
 */
package com.draradex.solarmanpro.constant;

public class SharedPreKey {
    public static String IMAGE_CHOOSE_TYPE = "image_choose_type";
    /**
     * The stored text reads "accout", and saved data is looked up by this exact text.
     */
    public static String CUR_ACCOUNT_CIPHERTEXT = "cur_accout_ciphertext";
    /*** 记录公司id*/
    public static String COMPANY_ID = "company_id";
    /*** 记录buid*/
    public static String BUID = "buid";
    /*** 记录是否开启核对模式*/
    public static String CHECK_API = "check_api";
    /*** 记录是否是广告环境*/
    public static String AD_API = "ad_api";
    /*** 记录项目根路径*/
    public static String BASE_PATH = "basePath";
    /*** 记录上次结果*/
    public static String LAST_RESULT = "last_result";
    /*** 记录最后定位时间*/
    public static String LAST_DATE = "last_date";
    /*** 记录最后命令*/
    public static String LAST_COMMAND = "last_command";

    public static String LAN = "language";
    public static String LAN_DEFAULT = "language_default";
    public static String TEMP_UNIT = "tempUnit";
    /*** 推送的SN*/
    public static String PUSH_SN = "j_push_sn";
    public static String DATAlOGGER_SN = "datalogger_sn";
    /**
     * This value is upper case and equals the field name, unlike most keys; the SCAN_DATALOGGER
     * keys below follow the same style.
     */
    public static String IS_SCAN_DATALOGGER_CREATE_PLANT = "IS_SCAN_DATALOGGER_CREATE_PLANT";
    public static String IS_UPDATE_PLANT_PICTURE = "is_update_plant_picture";
    public static String IS_FIRST_USE_APP = "is_first_use_app";
    public static String IS_FIRST_USE_CHARGE = "is_first_use_charge";
    public static String IS_FIRST_ADD_CHARGE = "is_first_add_charge";
    public static String IS_FIRST_ADD_INSURANCE = "is_first_add_insurance";
    public static String UID = "uid";
    public static String PASSWORD = "password";

    public static String COLLECTOR_LIST_ADD = "is_collectorlist_add";
    public static String COLLECTOR_LIST_DIRTY = "is_collectorlist_dirty";
    public static String INVERTER_LIST_DIRTY = "is_inverterlist_dirty";
    public static String PLANT_CURRENCY_CODE = "plant_currency_code";
    public static String IS_CREATE_PLANT = "is_create_plant";
    public static String IS_CREATE_PLANT_FROM_LIST = "is_create_plant_from_list";
    public static String IS_DELETE_PLANT = "is_delete_plant";
    public static String SCAN_DATALOGGER_INVERTER_LIST_DIRTY = "SCAN_DATALOGGER_INVERTER_LIST_DIRTY";
    public static String SCAN_DATALOGGER_PLANT_DIRTY = "SCAN_DATALOGGER_PLANT_DIRTY";
    public static String SCAN_DATALOGGER_COLLECTOR_LIST_DIRTY = "SCAN_DATALOGGER_COLLECTOR_LIST_DIRTY";
    public static String IS_SCAN_DATALOGGER_ADD_TO_PLANT = "IS_SCAN_DATALOGGER_ADD_TO_PLANT";
    public static String IS_EDIT_APP_LIST = "is_edit_app_list";
    public static String LOCATION = "location";
    public static String REGISTER_PHONE = "register_phone";
    public static String IS_EDIT_PLANT_ADDR = "is_edit_plant_addr";
    public static String IS_EDIT_USER_INFO = "is_edit_user_info";
    public static String NOTICE_ID_STR = "notice_id_str";
    public static String IS_SHOW_PLANT_TIP_INFO = "is_show_plant_tip_info";
    public static String IS_SHOW_PLANT_TIP_DEVICE = "is_show_plant_tip_device";
    /**
     * The first key is a prefix of the next one, but they are separate entries that are read and
     * written independently.
     */
    public static String REGISTER_LICENSE_URI = "register_license_uri";
    public static String REGISTER_LICENSE_URI_IS_MODIFY = "register_license_uri_is_modify";
    public static String IS_PLANTINTRO_DIRTY = "is_plantintro_dirty";
    public static String IS_LOGOUT = "is_logout";
    public static String IS_SHOW_CREATE_ORDER_TIP_PLANT = "is_show_create_order_tip_plant";
    public static String IS_SHOW_CREATE_ORDER_TIP_WARNING = "is_show_create_order_tip_warning";
    public static String IS_SHOW_CREATE_ORDER_TIP_INVERTER = "is_show_create_order_tip_inverter";
    public static String IS_SHOW_CREATE_ORDER_TIP_COLLECTOR = "is_show_create_order_tip_collector";
    public static String IS_SHOW_PLANT_REPEAT_DATA_TIPS = "is_show_plant_repeat_data_tips";
    public static String IS_SHOW_AMMETER_CONFIG_TIPS = "is_show_ammeter_config_tips";
    /**
     * Each key string in this class is distinct, so no two settings share a stored entry.
     */
    public static String MAP_TYPE = "map_type";
}
