package com.draradex.solarmanpro.exception;

/**
 * The server answered result "-2": the token is missing or no longer valid. A new token is
 * fetched and the request retried (see TokenInvalidRetryFun).
 */
public class TokenInvalideException extends RetryableApiException {

    /**
     * Because this is a RetryableApiException, a handler for that type also receives this one.
     */
    public TokenInvalideException(String message) {
        super(message);
    }
}
