package com.draradex.commonutil.exception;

/**
 * Thrown when a string that should hold a number does not parse as one.
 */
public class NumberFormatIncorrectException extends Exception {

    /**
     * A checked exception, so callers of valueOfString must handle it.
     */
    public NumberFormatIncorrectException(String message) {
        super(message);
    }
}
