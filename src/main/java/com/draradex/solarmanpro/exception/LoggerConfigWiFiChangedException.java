/*
 * Serializable checked exception with a fixed serialVersionUID and only a description message.
 */
package com.draradex.solarmanpro.exception;

public class LoggerConfigWiFiChangedException extends Exception {

    private static final long serialVersionUID = -3710540566235636398L;

    public LoggerConfigWiFiChangedException(String desc) {
        super(desc);
    }
}
