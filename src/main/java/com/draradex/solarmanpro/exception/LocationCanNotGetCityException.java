package com.draradex.solarmanpro.exception;

/**
 * Reported (not thrown) when the server finds no city for a plant's coordinates; the message
 * carries the user, the plant and the coordinates.
 */
public class LocationCanNotGetCityException extends Exception {

    /**
     * This is a checked exception, although it is reported rather than thrown.
     */
    public LocationCanNotGetCityException(String message) {
        super(message);
    }
}
