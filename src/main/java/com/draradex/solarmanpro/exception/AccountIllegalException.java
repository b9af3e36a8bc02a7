package com.draradex.solarmanpro.exception;

import java.io.IOException;

/**
 * The server answered result "-3", or a re-login failed: the session has ended (password changed
 * or logged in elsewhere) and the user must log in again. It is an IOException so it can be thrown
 * from an OkHttp interceptor and reach the subscriber's onError.
 */
public class AccountIllegalException extends IOException {

    /**
     * No message is given, so getMessage() returns null; anything that shows the message needs its
     * own text.
     */
    public AccountIllegalException() {
        super();
    }

    /**
     * The message is optional detail; the exception type is what tells callers that the session
     * has ended.
     */
    public AccountIllegalException(String message) {
        super(message);
    }
}
