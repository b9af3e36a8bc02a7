package com.draradex.solarmanpro.exception;

/**
 * A request that came back with a non-success result; the message is the text shown to the user.
 */
public class ApiException extends Exception {

    /**
     * Whatever is passed here is shown to the user as it is, so it must already be readable text.
     */
    public ApiException(String message) {
        super(message);
    }
}
