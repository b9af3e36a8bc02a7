/*
 * Network timeouts in milliseconds, each written as seconds times 1000, plus API version and
 * feature switches and two payment referer base addresses.
 */
package com.draradex.solarmanpro.constant;

public class NetConstant {
    /***请求话的超时时间**/
    public static final int DEFAULT_HTTP_CONNECTION_TIMEOUT = 15 * 1000;
    /**
     * 45 * 1000 gives 45000 ms, three times the 15000 ms connection timeout, so a reply may take
     * longer than a connection.
     */
    public static final int DEFAULT_HTTP_SOCKET_TIMEOUT = 45 * 1000;
    public static final int DEFAULT_TCP_SOCKET_TIMEOUT = 10 * 1000;
    public static final int DEFAULT_TCP_CONNECT_TIMEOUT = 10 * 1000;
    public static final int DEFAULT_UDP_SOCKET_ITEMOUT = 5 * 1000;
    public static final int DEFAULT_RETRY_INVERTER = 1000;
    /*** 是否安装时要提示升级*/
    public static final boolean IS_NEED_UPDATE_NOTICE = true;
    /*** api的版本控制*/
    public static final String API_CUST = "";
    public static final String API_VERSION = "v00001";
    /*** 是否为Solarman版本*/
    public static final boolean IS_SOLARMAN = true;
    // imageloader的配置
    public static final int DEFAULT_IMAGELOADER_CONNECTION_TIMEOUT = 15 * 1000;
    public static final int DEFAULT_IMAGELOADER_SOCKET_TIMEOUT = 15 * 1000;
    /**微信支付Referer地址* */
    public static final String WEI_XIN_PAY_REFERER_FORMAL ="https://pay.solarpay.example";
    /**
     * There are two referer bases, one for live use and one for testing, and nothing in this class
     * picks between them.
     */
    public static final String WEI_XIN_PAY_REFERER_TEST ="https://paytest.solarpay.example";
}
