package com.draradex.localmodelib.constant;

/**
 * Names of the settings and commands; NONE stands for no command.
 */
public enum Command {
    //国家
    //语言
    COUNTRY_LANGUAGE(),
    //法规
    COUNTRY_LAW(),
    //开机关机延时
    COUNTRY_SWITCH_DELAY(),
    //电压上限1
    GRID_V_1_UPPER_LIMIT(),
    //电压上限2
    GRID_V_2_UPPER_LIMIT(),
    //电压下限1
    GRID_V_1_FLOOR_LIMIT(),
    //电压下限2
    GRID_V_2_FLOOR_LIMIT(),
    //频率上限1
    GRID_FRE_1_UPPER_LIMIT(),
    //频率上限2
    GRID_FRE_2_UPPER_LIMIT(),
    //频率下限1
    GRID_FRE_1_FLOOR_LIMIT(),
    //频率下限2
    GRID_FRE_2_FLOOR_LIMIT(),


    //关键数据
    //逆变器启动停止
    KEY_DATA_CTRL_FLAG(),
    //逆变器重启使能位
    KEY_DATA_INVERTOR_RESET_ENABLE(),
    //参数恢复默认值
    KEY_DATA_PARAM_RESTORE_DEFAULTS(),
    //清除记录使能位
    KEY_DATA_CLEAR_RECORD_ENABLE(),
    //清除记录值
    KEY_DATA_CLEAR_RECORD(),
    //设置累计总发电量起始值使能位
    KEY_DATA_TOTAL_ENERGY_OFFSET_ENABLE(),
    //累计总发电量起始值
    KEY_DATA_TOTAL_ENERGY_OFFSET(),
    //快速命令使能
    KEY_DATA_QUICK_CTRL_ENABLE(),

    //一般设置
    //系统时间
    GENERAL_SYSTEM_TIME(),
    //开机关机
    GENERAL_SWITCH(),
    //无功功率控制
    GENERAL_REACTIVE_POWER_MODE_CONTRAL(),
    //有功功率控制
    GENERAL_ACTIVE_POWER_SETTING(),
    //功率因素控制
    GENERAL_PF_SETTINGS(),
    //DRM
    GENERAL_DRM(),
    //AI
    GENERAL_AI(),
    //AI零输出
    GENERAL_ANTI_BACKFLOW(),

    //快检设置
    SELF_CHECK_SET(),


    //信息

    //逆变器序列号
    INVERTOR_SN(),
    //版本信息
    FIRMWARE_VERSION(),

    NONE()

}
