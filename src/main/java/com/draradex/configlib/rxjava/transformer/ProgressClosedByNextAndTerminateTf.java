/*
 * Applying the transformer creates one progress dialog and hooks it onto the stream: the dialog is
 * shown when a subscription starts, and it is closed by any of three hooks. Close can run more
 * than once for one subscription, for example after the first value and again at completion.
 */
package com.draradex.configlib.rxjava.transformer;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonwidget.Dialog.ProgressFragDialog;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Shows a progress dialog from subscription until the first value, the end of the stream or
 * unsubscription, whichever comes first. Subscribe on the main thread; values are delivered on
 * it.
 */
public class ProgressClosedByNextAndTerminateTf<T> implements Observable.Transformer<T, T> {

    private final AbstractActivity activity;

    public ProgressClosedByNextAndTerminateTf(AbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<T> call(Observable<T> observable) {
        // The dialog is created once per applied stream, so every subscription to the returned
        // observable shares this one dialog.
        final ProgressFragDialog dialog = new ProgressFragDialog();
        final Action0 close = new Action0() {
            @Override
            public void call() {
                // Allowing state loss means a close that comes after the activity has saved its
                // state does not throw.
                dialog.dismissAllowingStateLoss();
            }
        };
        // The observeOn comes before the hooks, so doOnNext and doOnTerminate run on the main
        // thread, where the dialog is dismissed.
        return observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        dialog.singletonShow(activity.getSupportFragmentManager(), "ProgressDialog");
                    }
                })
                .doOnNext(new Action1<T>() {
                    @Override
                    public void call(T t) {
                        close.call();
                    }
                })
                .doOnTerminate(close)
                .doOnUnsubscribe(close);
    }
}
