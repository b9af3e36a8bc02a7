package com.draradex.solarmanpro.rxjava.transformer;

import com.draradex.solarmanpro.exception.ConfigServerVerfyNoEnoughDataException;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Asks the server again while it cannot yet confirm a logger's status: a
 * ConfigServerVerfyNoEnoughDataException, or a failed request (the phone may still be switching
 * networks), resubscribes after intervalSeconds, up to retryCount times; then the last error is
 * passed on. The default, 36 times every 5 s, waits about the 180 s a logger may take to come
 * online.
 */
public class LoggerStatusCheckTransformer<T> implements Observable.Transformer<T, T> {

    private final int retryCount;
    private final int intervalSeconds;

    public LoggerStatusCheckTransformer() {
        this(36, 5);
    }

    /**
     * retryCount 0 passes the first error on at once; intervalSeconds is the wait before each
     * resubscription.
     */
    public LoggerStatusCheckTransformer(int retryCount, int intervalSeconds) {
        this.retryCount = retryCount;
        this.intervalSeconds = intervalSeconds;
    }

    @Override
    public Observable<T> call(Observable<T> observable) {
        return observable.retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> errors) {
                // Failures 1 to retryCount resubscribe; failure retryCount + 1 is passed on. With
                // 36 and 5: 36 waits of 5 s, 180 s plus the time the requests take. Every error
                // type counts, not just the not-enough-data one.
                return errors.zipWith(Observable.range(1, retryCount + 1), new Func2<Throwable, Integer, Object[]>() {
                    @Override
                    public Object[] call(Throwable throwable, Integer attempt) {
                        return new Object[]{throwable, attempt};
                    }
                }).flatMap(new Func1<Object[], Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Object[] failure) {
                        if ((Integer) failure[1] > retryCount) {
                            return Observable.error((Throwable) failure[0]);
                        }
                        return Observable.timer(intervalSeconds, TimeUnit.SECONDS);
                    }
                });
            }
        });
    }
}
