package com.draradex.dylocalmode.model;

/**
 * The outcome of reading or writing one item: a status code (see StatusCodeConsts, or the value
 * the logger returned) and the text shown for it.
 */
public final class Status {

    /**
     * The code is text, so values the logger returns fit as they are; both fields are final.
     */
    private final String code;
    private final String message;

    public Status(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
