package com.draradex.sdrlocalmode.model;

/**
 * Why an item has no new value: the error code of its read and the text shown for it.
 */
public class Status {

    private final int code;
    private final String message;

    /**
     * The message is fixed text, given with the code by the caller.
     */
    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
