package com.draradex.configlib.rxjava.transformer;

import android.os.Handler;
import android.os.Looper;

import com.draradex.configlib.help.DebugLogHelper;

import rx.Observable;
import rx.functions.Action0;

/**
 * Marks a step of the configuration: when the step starts (is subscribed), its status text is
 * logged and handed to the screen's listener on the main thread.
 */
public class ConfigingShowStatusTf<T> implements Observable.Transformer<T, T> {

    /** Shows the configuration's current step. */
    public interface ConfigProgressListener {
        void onProgressListener(String message);
    }

    private final String status;
    private final ConfigProgressListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ConfigingShowStatusTf(String status, ConfigProgressListener listener) {
        this.status = status;
        this.listener = listener;
    }

    @Override
    public Observable<T> call(Observable<T> observable) {
        // Runs on every subscription, so a retried step is logged and shown again; it runs on the
        // subscribing thread.
        return observable.doOnSubscribe(new Action0() {
            @Override
            public void call() {
                DebugLogHelper.getInstance().insertSendLogItem(status);
                // Posted because the subscription may happen off the main thread; the listener
                // therefore runs after the step has started.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgressListener(status);
                    }
                });
            }
        });
    }
}
