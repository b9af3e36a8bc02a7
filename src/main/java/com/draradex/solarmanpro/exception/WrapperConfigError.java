/*
 * Checked exception pairing a message with the Throwable that caused it.
 */
package com.draradex.solarmanpro.exception;

public class WrapperConfigError extends Exception {

    public WrapperConfigError(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
