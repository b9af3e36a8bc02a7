package com.draradex.solarmanpro.socket.api.netty.retbean;

/**
 * A command whose answer must contain (for a scan: name as its MAC) the expected text.
 */
public class AtCommandWithExpRetBean extends AtCommandSendBean {

    private final String expectedRet;

    /**
     * The argument order differs from the superclass: expectedRet comes before command.
     */
    public AtCommandWithExpRetBean(String ip, int port, String expectedRet, String command) {
        super(ip, port, command);
        this.expectedRet = expectedRet;
    }

    public String getExpectedRet() {
        return expectedRet;
    }
}
