package com.draradex.configlib.exception;

/**
 * Marks a silent crash report sent when a logger configuration succeeded; the report's custom
 * data carries the details.
 */
public class WrapperConfigSuccessException extends Exception {

    public WrapperConfigSuccessException() {
        // A fixed message; nothing about the run goes into it.
        super("logger configuration succeeded");
    }
}
