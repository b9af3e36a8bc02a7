/*
 * RxJava 1 retry policy shaped for Observable.retryWhen: each upstream error is paired with a
 * running attempt number, timeouts within the retry budget are answered by a delayed tick that
 * triggers a resubscribe, and any other error or an over-budget attempt takes the error path in
 * onException.
 */
package com.draradex.localmodelib.rxjava.fun;

import com.draradex.basecomponent.activity.AbstractActivity;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.channel.ConnectTimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class ApiFailedRetryFun implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private final int RETRY_INTERVAL = 1; //秒
    private final int RETRY_COUNT = 3;

    protected long retryInterval;
    protected int retryCount;
    protected AbstractActivity ctx;

    /**
     * retryInterval is in seconds, since onException passes it to a timer with TimeUnit.SECONDS.
     */
    public ApiFailedRetryFun(long retryInterval, int retryCount, AbstractActivity ctx) {
        this.retryInterval = retryInterval;
        this.retryCount = retryCount;
        this.ctx = ctx;
    }

    public ApiFailedRetryFun(AbstractActivity ctx) {
        this.ctx = ctx;
        this.retryInterval = RETRY_INTERVAL;
        this.retryCount = RETRY_COUNT;
    }


    @Override
    public Observable<?> call(final Observable<? extends Throwable> observable) {
        return observable
                .zipWith(Observable.range(1, retryCount + 1), new Func2<Throwable, Integer, Integer>() {
                    @Override
                    public Integer call(Throwable e, Integer integer) {
                        return integer > retryCount ? -1 : (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) ? 100 : -1;
                    }
                })
                .flatMap(new Func1<Integer, Observable<? extends Long>>() {
                    @Override
                    public Observable<? extends Long> call(Integer integer) {
                        return onException(observable, integer);
                    }
                });
    }

    protected Observable<? extends Long> onException(final Observable<? extends Throwable> observable, long integer) {
        // Only -1 is checked, so 100 serves just as a retry marker.
        if (integer == -1) {
            return observable.flatMap(new Func1<Throwable, Observable<Long>>() {
                @Override
                public Observable<Long> call(Throwable t) {
                    return Observable.error(t);
                }
            });
        }
        return Observable.timer(retryInterval, TimeUnit.SECONDS);
    }
}
