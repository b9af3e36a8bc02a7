package com.draradex.solarmanpro.socket.api.netty.retbean;

/**
 * A text command for a logger's Wi-Fi module over UDP: where it goes, the text, and how many
 * seconds to wait for the answer (5 unless set).
 */
public class AtCommandSendBean {

    private final String ip;
    private final int port;
    private final String command;
    /**
     * In seconds. OfflineApi reads it when it builds the request observable, so it has to be set
     * before that call.
     */
    private int timeout = 5;

    public AtCommandSendBean(String ip, int port, String command) {
        this.ip = ip;
        this.port = port;
        this.command = command;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getCommand() {
        return command;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
