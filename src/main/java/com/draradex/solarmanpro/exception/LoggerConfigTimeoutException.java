/*
 * Checked exception that carries only a caller-supplied message, no cause.
 */
package com.draradex.solarmanpro.exception;

public class LoggerConfigTimeoutException extends Exception {

    public LoggerConfigTimeoutException(String message) {
        super(message);
    }
}
