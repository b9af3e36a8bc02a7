/*
 * Shared compile-time defaults for device network setup: timeouts, feature flags, activity request
 * codes, BLE service and characteristic UUIDs, and AES settings.
 */
package com.draradex.configlib.constant;

/**
 * desc: 常量
 */

public class Constant {

    public static final String PHONE = "400-000-0000";
    public static final int DEFAULT_SMARTLINK_TIMEOUT = 60000;
    public static final int DEFAULT_UDP_SOCKET_VERIFY_TIMEOUT = 20;
    /**
     * Each of these two strings equals its own field name, so it works as a key name rather than a
     * setting value.
     */
    public static final String  timeStampWhenLoggerRestart = "timeStampWhenLoggerRestart";
    public static final String  lastDeviceLastFrame = "lastDeviceLastFrame";
    public static final boolean DEFAULT_IS_NET_VERIFY = true;
    public static final boolean DEFAULT_NEED_CHECK_FREQUENCY = true;
    public static final boolean DEFAULT_USE_NEW_PROCESS = true;
    /**
     * Of the default flags here, only the AT BLE command flag starts off.
     */
    public static final boolean DEFAULT_USE_AT_BLE_COMMAND = false;
    public static final boolean DEFAULT_USE_SINGLE_PROCESS = true;
    //是否使用web原页面进行配置
    public static final boolean DEFAULT_USE_WEB_CONFIG = false;
    /**
     * The EN and ZH constants are paired by suffix and differ only in their share path.
     */
    public static final String WEB_DEVICE_CONFIG_URL_EN = "https://www.yuque.com/docs/share/5f0f4587-61ae-4ac0-96d0-085d5c3455de?#";
    public static final String WEB_DEVICE_CONFIG_URL_ZH = "https://www.yuque.com/docs/share/ce63e299-2c7d-43e4-af1f-1d64c13a09b5?#";

    // 网络校验超时时间
    public static final int DEFAULT_NET_VERIFY_TIMEOUT = 180;
    public static final int DEFAULT_SCAN_WIFI_TIMEOUT = 5;

    // 请求码
    public static final int REQUEST_CODE_WIFI_SETTING = 1001;
    /**
     * These two request codes must stay distinct so that a returned result can be matched to the
     * settings screen that produced it.
     */
    public static final int REQUEST_CODE_BLUE_SETTING = 1002;

    // 指令间隔，内网udp
    public static final int COMMAND_UDP_DELAYED_MILLISECOND = 2000;
    // 指令间隔，内网tcp
    public static final int COMMAND_TCP_DELAYED_MILLISECOND = 500;
    // SOCKET TCP 超时时间
    public static final int DEFAULT_TCP_SOCKET_TIMEOUT = 8;
    // SOCKET UDP 超时时间
    public static final int DEFAULT_UDP_SOCKET_TIMEOUT = 5;
    //BLE vender 数据解析uuid
    public static final String NOTIFY_SERVICE_UUID = "0000fee7-0000-1000-8000-00805f9b34fb";
    /**
     * Notify and write use the same service UUID, so only the characteristic UUIDs below tell the
     * two roles apart.
     */
    public static final String WRITE_SERVICE_UUID = "0000fee7-0000-1000-8000-00805f9b34fb";

    /**
     * Both values follow the Bluetooth base UUID form, differing only in the short value in the
     * leading group.
     */
    public static final String  NOTIFY_UUID = "0000fec8-0000-1000-8000-00805f9b34fb";
    public static final String  WRITE_UUID = "0000fec7-0000-1000-8000-00805f9b34fb";


    // AES默认配置
    public static final String AES_KEY = "1111111111111111";
    // AES矢量
    public static final String AES_VECTOR = "1111111111111111";
    // AES秘钥前缀
    public static final String AES_KEY_PRE = "000000";
}
