package com.draradex.solarmanpro.socket.api.netty.retbean;

/**
 * A logger found by a local scan: its IP address, Wi-Fi MAC and serial number ("" when the scan
 * answer does not give it).
 */
public class CollectorBean {

    /**
     * All three stay null until their setter runs, and no setter checks or trims its value.
     */
    private String ip;
    private String mac;
    private String sn;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
