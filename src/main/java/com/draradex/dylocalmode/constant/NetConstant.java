package com.draradex.dylocalmode.constant;

/**
 * Net param constant key
 *
 */
public class NetConstant {
    /**
     * tcp connection out time
     */
    public final static int TCP_CONNECT_ITEMOUT = 10;
    /**
     * tcp communication socket connection out time
     */
    public final static int TCP_SOCKET_ITEMOUT = 10;
    /**
     * target ip
     */
    public final static String TARGET_IP = "10.10.100.254";
    /**
     * target port
     */
    public final static int TARGET_PORT = 8899;
    
}
