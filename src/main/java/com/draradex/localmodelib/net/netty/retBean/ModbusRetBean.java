package com.draradex.localmodelib.net.netty.retBean;

/**
 * A parsed Modbus reply: 1 for success, the device's exception code, or -1 for a reply too short
 * to read; and the text to show.
 */
public class ModbusRetBean {
    /**
     * Compare against 1 for success. Any other value, including -1, means the reply was not a
     * plain success.
     */
    private int resultCode;
    private String content;

    public ModbusRetBean(int resultCode, String content) {
        this.resultCode = resultCode;
        this.content = content;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getContent() {
        return content;
    }
}
