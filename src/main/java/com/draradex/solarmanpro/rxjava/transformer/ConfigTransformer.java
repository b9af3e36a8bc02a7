package com.draradex.solarmanpro.rxjava.transformer;

import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * The treatments of the steps of a logger configuration: threads, retries and the step's text on
 * screen.
 */
public class ConfigTransformer {

    /** Runs the step on the I/O scheduler and delivers on the main thread. */
    public static <T> Observable.Transformer<T, T> configCommonTrans() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /** Retries a failed step 3 times, 1 s apart. */
    public static <T> Observable.Transformer<T, T> configRetryTransformer() {
        return configRetryTransformer(3, 1);
    }

    /** Retries a failed step count times, delaySeconds apart (at once for 0 or less); then fails with the last error. */
    public static <T> Observable.Transformer<T, T> configRetryTransformer(int count, int delaySeconds) {
        return configRetryTransformer(count, delaySeconds, null);
    }

    /**
     * As {@link #configRetryTransformer(int, int)}, but when the retries are used up the step
     * fails with finalError (unless null, when the last error is kept).
     */
    public static <T> Observable.Transformer<T, T> configRetryTransformer(final int count, final int delaySeconds, final Throwable finalError) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> errors) {
                        // Numbers the failures 1 to count + 1. Failures up to count wait and
                        // resubscribe; failure count + 1 ends the step. With the defaults (3, 1),
                        // three retries 1 s apart, and the fourth failure is final.
                        return errors.zipWith(Observable.range(1, count + 1), new Func2<Throwable, Integer, Object[]>() {
                            @Override
                            public Object[] call(Throwable throwable, Integer attempt) {
                                return new Object[]{throwable, attempt};
                            }
                        }).flatMap(new Func1<Object[], Observable<Long>>() {
                            @Override
                            public Observable<Long> call(Object[] failure) {
                                // With count 0 the first failure is already final.
                                if ((Integer) failure[1] > count) {
                                    return Observable.error(finalError != null ? finalError : (Throwable) failure[0]);
                                }
                                // Observable.just(0L) resubscribes at once. Each emission here
                                // triggers one resubscription of the step.
                                return delaySeconds > 0 ? Observable.timer(delaySeconds, TimeUnit.SECONDS) : Observable.just(0L);
                            }
                        });
                    }
                });
            }
        };
    }

    /** Shows the step's text in the view when the step starts. */
    public static <T> Observable.Transformer<T, T> configProgressTrans(final TextView tvProcess, final String text) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // doOnSubscribe runs on whatever thread subscribes, which may be a
                        // background one; post moves setText to the view's UI thread. Composed
                        // before a retry transformer, it runs again on every resubscription.
                        tvProcess.post(new Runnable() {
                            @Override
                            public void run() {
                                tvProcess.setText(text);
                            }
                        });
                    }
                });
            }
        };
    }
}
