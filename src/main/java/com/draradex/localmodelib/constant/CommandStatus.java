/*
 * The ten states a message bean's command status can take, covering sending, receiving and
 * returned result.
 */
package com.draradex.localmodelib.constant;

public enum CommandStatus {
    SENDING(),
    SEND_SUCCESS(),
    SEND_TIMEOUT(),
    SEND_FAILED(),
    RECVING(),
    RECV_SUCCESS(),
    RECV_FAILED(),
    RECV_TIME_OUT(),
    RET_SUCCESS(),
    RET_FAILED()

}
