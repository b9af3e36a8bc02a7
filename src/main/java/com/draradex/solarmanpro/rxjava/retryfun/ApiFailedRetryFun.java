package com.draradex.solarmanpro.rxjava.retryfun;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.exception.TokenInvalideException;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Retry policy for Observable.retryWhen. Each failure gets a count that onException acts on:
 * -1 gives up, 1 means the token was invalid (once per subscription), any other count waits
 * retryInterval seconds and retries; only timeouts are retried, at most retryCount times.
 * Here count 1 simply waits and retries; TokenInvalidRetryFun fetches a new token for it.
 */
public class ApiFailedRetryFun implements Func1<Observable<? extends Throwable>, Observable<?>> {
    /**
     * Defaults used by the one-argument constructor: retry after 1 second, up to 3 times.
     */
    private final int RETRY_INTERVAL = 1; //秒
    private final int RETRY_COUNT = 3;

    private static final int GIVE_UP = -1;
    private static final int TOKEN_INVALID = 1;
    /**
     * Only its difference from GIVE_UP and TOKEN_INVALID matters to onException.
     */
    private static final int WAIT_AND_RETRY = 100;

    protected long retryInterval;
    protected int retryCount;
    protected AbstractActivity ctx;

    /**
     * retryInterval is in seconds; a retryCount of 0 means timeouts are never retried.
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
        // A one-element array so the inner class can set it. retryWhen calls this function once
        // per subscription, so a second invalid token in that subscription gives up.
        final boolean[] tokenRetried = {false};
        return observable
                .zipWith(Observable.range(1, retryCount + 1), new Func2<Throwable, Integer, Integer>() {
                    @Override
                    public Integer call(Throwable e, Integer attempt) {
                        // Checked before the attempt limit, so the first invalid token is handed
                        // to onException even on the last attempt.
                        if (e instanceof TokenInvalideException) {
                            if (tokenRetried[0]) {
                                return GIVE_UP;
                            }
                            tokenRetried[0] = true;
                            return TOKEN_INVALID;
                        }
                        // OkHttp reports connect, read and write timeouts alike as
                        // SocketTimeoutException.
                        if (attempt <= retryCount && e instanceof SocketTimeoutException) {
                            return WAIT_AND_RETRY;
                        }
                        return GIVE_UP;
                    }
                })
                .flatMap(new Func1<Integer, Observable<? extends Long>>() {
                    @Override
                    public Observable<? extends Long> call(Integer count) {
                        return onException(observable, count);
                    }
                });
    }

    /**
     * Hook for subclasses; count is GIVE_UP, TOKEN_INVALID or WAIT_AND_RETRY. An emission from the
     * returned observable resubscribes the source; an error ends the retries.
     */
    protected Observable<? extends Long> onException(final Observable<? extends Throwable> observable, long count) {
        // Giving up turns the throwable stream into an error, so the subscriber receives the
        // failure rather than a resubscription (retryWhen replays the latest failure).
        if (count == GIVE_UP) {
            return observable.flatMap(new Func1<Throwable, Observable<Long>>() {
                @Override
                public Observable<Long> call(Throwable t) {
                    return Observable.error(t);
                }
            });
        }
        // Emitting after the delay makes retryWhen resubscribe to the source.
        return Observable.timer(retryInterval, TimeUnit.SECONDS);
    }
}
