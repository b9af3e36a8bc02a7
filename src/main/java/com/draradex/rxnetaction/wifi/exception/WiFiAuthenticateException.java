package com.draradex.rxnetaction.wifi.exception;

/**
 * The network refused the phone's credentials while joining (the password is wrong).
 */
public class WiFiAuthenticateException extends Exception {

    /**
     * The message is the only detail carried.
     */
    public WiFiAuthenticateException(String message) {
        super(message);
    }
}
