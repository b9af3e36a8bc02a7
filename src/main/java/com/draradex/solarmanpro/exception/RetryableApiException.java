package com.draradex.solarmanpro.exception;

import java.io.IOException;

/**
 * A request failure that may succeed when the request is sent again. It is an IOException so it
 * can be thrown from an OkHttp interceptor and reach the subscriber's onError.
 */
public class RetryableApiException extends IOException {

    /**
     * Catching this type also catches its subclasses, such as TokenInvalideException.
     */
    public RetryableApiException(String message) {
        super(message);
    }
}
