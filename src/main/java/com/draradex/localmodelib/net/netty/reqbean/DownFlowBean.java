package com.draradex.localmodelib.net.netty.reqbean;

import java.io.Serializable;

/**
 * One request to a logger: its address and the frame bytes to send.
 */
public class DownFlowBean implements Serializable {
    private final String ip;
    private final int port;
    /**
     * The only mutable field. ModbusService sets it on a copy, so the bean passed to connect
     * carries no command.
     */
    private byte[] command;

    public DownFlowBean(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public byte[] getCommand() {
        return command;
    }

    public void setCommand(byte[] command) {
        this.command = command;
    }
}
