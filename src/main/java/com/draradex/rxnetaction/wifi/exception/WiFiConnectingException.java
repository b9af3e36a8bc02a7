package com.draradex.rxnetaction.wifi.exception;

/**
 * The phone could not be made to join a Wi-Fi network (the system refused the network or the
 * join failed).
 */
public class WiFiConnectingException extends Exception {

    /**
     * Checked, so every caller that joins a network must handle or declare it.
     */
    public WiFiConnectingException(String message) {
        super(message);
    }
}
