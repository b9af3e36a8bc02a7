/*
 * Fixed host address and port the local-mode client targets, plus two TCP values named
 * ..._ITEMOUT, each set to 10.
 */
package com.draradex.localmodelib.constant;

public class NetConstant {
    public static final String TARGET_IP = "10.10.100.254";
    public static final int TARGET_PORT = 8899;

    public static final int TCP_CONNECT_ITEMOUT = 10;
    public static final int TCP_SOCKET_ITEMOUT = 10;
}
