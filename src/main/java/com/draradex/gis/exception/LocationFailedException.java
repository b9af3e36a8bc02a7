package com.draradex.gis.exception;

/**
 * No position could be found (no provider enabled, no fix in time, or the location service
 * reported an error).
 */
public class LocationFailedException extends Exception {

    /**
     * The message says which of the cases occurred.
     */
    public LocationFailedException(String message) {
        super(message);
    }
}
