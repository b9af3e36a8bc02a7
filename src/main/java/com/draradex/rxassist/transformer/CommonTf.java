package com.draradex.rxassist.transformer;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The common end of a UI stream: results and errors are delivered on the main thread.
 */
public class CommonTf<T> implements Observable.Transformer<T, T> {

    @Override
    public Observable<T> call(Observable<T> observable) {
        // Only the delivery thread changes; upstream work stays on whatever scheduler it already
        // uses.
        return observable.observeOn(AndroidSchedulers.mainThread());
    }
}
