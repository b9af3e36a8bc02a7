package com.draradex.dylocalmode.task;

import com.draradex.dylocalmode.presenter.base.ICallback;

/**
 * Sends one hex command to the logger over a fresh socket and hands the reply, split into
 * two-character hex bytes, to the callback on the UI thread. The dy family uses the 830C socket
 * task (same frames, same one-byte-at-a-time read, the logger address from LoggerAddress); this
 * class only adapts the dy callback to it.
 */
public class TCPTask extends com.draradex.yst830c.task.TCPTask {

    /**
     * Wraps the dy callback in an 830C one; each 830C event is passed to the dy event of the same
     * name.
     */
    public TCPTask(final ICallback<String[]> callback) {
        super(new com.draradex.yst830c.presenter.base.ICallback<String[]>() {
            @Override
            public void onSuccess(String[] reply) {
                callback.onSuccess(reply);
            }

            // The 830C error text is dropped here: dy callers get onFail for errors and failures
            // alike and cannot tell them apart.
            @Override
            public void onError(String value) {
                callback.onFail();
            }

            @Override
            public void onFail() {
                callback.onFail();
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        });
    }
}
