package com.draradex.solarmanpro.exception;

/**
 * A logger answered a local (offline) request with something the app cannot use.
 */
public class OfflineReqErrorException extends Exception {

    /**
     * The code is kept apart from the message so that callers can branch on it without parsing
     * text.
     */
    private final int code;

    public OfflineReqErrorException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
