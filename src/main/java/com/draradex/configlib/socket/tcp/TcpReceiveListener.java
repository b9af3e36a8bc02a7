package com.draradex.configlib.socket.tcp;

/**
 * Receives the outcome of a TcpManager command, on TcpManager's thread.
 */
public interface TcpReceiveListener {

    /** The reply in hex (upper-case, no separators); empty if the logger closed without a reply. */
    void onSuccess(String hexReply);

    void onException(Exception e);
}
