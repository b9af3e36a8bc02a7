package com.draradex.solarmanpro.exception;

/**
 * The server has not yet seen enough of a logger's frames to confirm that the logger came online
 * after its configuration; asking again later may succeed.
 */
public class ConfigServerVerfyNoEnoughDataException extends Exception {

    public ConfigServerVerfyNoEnoughDataException() {
        // The message is fixed, and the condition passes with time, so callers may ask the server
        // again later.
        super("the server has no new frame from the logger yet");
    }
}
