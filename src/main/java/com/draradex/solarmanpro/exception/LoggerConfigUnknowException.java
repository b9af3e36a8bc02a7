/*
 * Checked exception holding just a description string, with no cause attached.
 */
package com.draradex.solarmanpro.exception;

public class LoggerConfigUnknowException extends Exception {

    public LoggerConfigUnknowException(String desc) {
        super(desc);
    }
}
