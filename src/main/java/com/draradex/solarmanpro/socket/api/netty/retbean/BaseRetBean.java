package com.draradex.solarmanpro.socket.api.netty.retbean;

/**
 * A logger's answer to a local request: status 1 when it is the expected one, -1 otherwise.
 */
public class BaseRetBean {

    /**
     * Stays 0 until set, which is neither the expected nor the unexpected value.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
