/*
 * Receives the outcome of a SocketTask: either the hex reply or a failure.
 */
package com.draradex.localmode.csi.task;

/**
 * SocketTask的回调
 *
 */

public interface TaskCallback {

    void success(String result);

    void fail();
}
