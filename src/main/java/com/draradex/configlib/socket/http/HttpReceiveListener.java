package com.draradex.configlib.socket.http;

/**
 * Receives the outcome of an HttpUtil request.
 */
public interface HttpReceiveListener {

    /**
     * @param isSuccess true for HTTP 200, when body is the response text; false otherwise (body "")
     */
    void onReceive(boolean isSuccess, String body);

    /** The request could not be made or the answer not read. */
    void onException(Exception e);
}
