/*
 * Integer request codes, one per screen flow, for telling apart results from screens opened for a
 * result: plant settings, router and device choice, meter and inverter names, station maps and
 * work-order creation. The values are distinct within this class but are not declared in numeric
 * order (37 follows 18, 33 follows 35, and 14 comes last), so read the whole list before picking a
 * new number.
 */
package com.draradex.solarmanpro.constant;

/**
 * RequestCode also holds 10 under the same name and uses 1, 2 and 3, so a handler that receives
 * codes from both classes cannot tell those numbers apart by value.
 */
public class ActivityRequestCode {

    // 设置电站名字
    public static final int REQUEST_CODE_MODIFY_PLANT_NAME = 1;
    // 设置电站时区
    public static final int REQUEST_CODE_MODIFY_PLANT_TIMEZONE = 2;
    // 设置当前选中参数字段
    public static final int REQUEST_CODE_MODIFY_PLANT_PARAM = 3;
    // 设置电站坐标
    public static final int REQUEST_CODE_MODIFY_PLANT_LOCATION = 4;
    //更改路由
    public static final int REQUEST_CODE_CHANGE_ROUTE = 5;
    //更改设备
    public static final int REQUEST_CODE_CHANGE_DEVICE = 6;
    //更改电站主人关系
    public static final int REQUEST_CODE_CHANGE_PLANT_OWNER_RELATIONSHIP = 7;
    //更改home app状态
    public static final int REQUEST_CODE_CHANGE_HOME_APPS = 8;
    //获取权限
    public static final int REQUEST_CODE_ACQUIRE_PERMISSION_FORM_SET = 10;
    //选择路由
    public static final int REQUEST_CODE_CHOOSEROUTER_AUTH = 11;
    //选择路由
    public static final int REQUEST_CODE_CHOOSEROUTER_BY_INNER_ACTIVITY = 12;
    //选择路由
    public static final int REQUEST_CODE_CHOOSEROUTER_BY_WIFISETTING = 13;
    //选择设备
    public static final int REQUEST_CODE_CHOOSEDEVICE = 15;
    //修改电话
    public static final int REQUEST_CODE_MODIFY_PLANT_PHONE = 16;
    //修改地址
    public static final int REQUEST_CODE_MODIFY_PLANT_ADDRESS = 17;
    //修改逆变器名字
    public static final int REQUEST_CODE_EDIT_INVERTER_NAME = 18;
    //修改电表名字
    public static final int REQUEST_CODE_EDIT_AMMETER_NAME = 37;
    //修改电站位置
    public static final int REQUEST_EDIT_STATION_LOCATION = 19;
    //修改电站地图
    public static final int REQUEST_EDIT_STATION_MAP = 20;
    //创建电站地图
    public static final int REQUEST_CREATE_STATION_MAP = 21;
    //扫码获取到设备后帮助添加到电站flow
    public static final int REQUEST_SCAN_DATALOGGER_STATION_MAP = 22;
    //添加账户类型
    public static final int REQUEST_CODE_ACCOUNT_TYPE = 23;
    //创建订单添加文件
    public static final int REQUEST_CODE_CREATE_ORDER_FILES = 24;
    //创建订单添加处理人
    public static final int REQUEST_CODE_CREATE_ORDER_PROCESSOR = 25;
    //创建订单搜索处理人
    public static final int REQUEST_CODE_CREATE_ORDER_PROCESSOR_SEARCH = 26;
    //创建订单选择电站
    public static final int REQUEST_CODE_CREATE_ORDER_PLANT = 27;
    //创建订单搜索电站
    public static final int REQUEST_CODE_CREATE_ORDER_PLANT_SEARCH = 28;
    //创建订单选择设备
    public static final int REQUEST_CODE_CREATE_ORDER_DEVICE = 29;
    //创建订单搜索设备
    public static final int REQUEST_CODE_CREATE_ORDER_DEVICE_SEARCH = 30;
    //创建订单添加告警
    public static final int REQUEST_CODE_CREATE_ORDER_WARNING = 31;
    //创建订单搜索告警
    public static final int REQUEST_CODE_CREATE_ORDER_WARNING_SEARCH = 32;
    //修改订单
    public static final int REQUEST_CODE_EDIT_ORDER = 34;
    //修改订单处理人
    public static final int REQUEST_CODE_EDIT_ORDER_PROCESSOR = 35;
    //操作订单
    public static final int REQUEST_CODE_OPERATE_ORDER = 33;
    //修改电站货币单位
    public static final int REQUEST_CODE_MODIFY_PLANT_CURRENCY = 36;
    //设置可编辑参数
    public static final int REQUEST_SET_EDITABLE_PARAM = 14;
}
