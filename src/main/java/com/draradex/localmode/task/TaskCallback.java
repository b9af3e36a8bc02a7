/*
 * Receives the outcome of a SocketTask: either the hex reply or a failure.
 */
package com.draradex.localmode.task;

public interface TaskCallback {
    void success(String result);

    void fail();
}
