package com.draradex.configlib.exception;

/**
 * Marks a silent crash report sent when a logger configuration failed; the report's custom data
 * carries the details.
 */
public class WrapperConfigErrorException extends Exception {

    public WrapperConfigErrorException() {
        // A fixed message; nothing about the run goes into it.
        super("logger configuration failed");
    }
}
