/*
 * Wraps an RxJava 1 stream for an activity's network call. The upstream runs on the io scheduler,
 * and a progress dialog can show when it is subscribed. A retry function can resubscribe it.
 * Results arrive on the main thread, the dialog is dismissed after completion or error, and the
 * stream ends when the activity reaches DESTROY. The two shorter overloads show the dialog by
 * default and supply a new ApiFailedRetryFun.
 */
package com.draradex.localmodelib.rxjava.transformer;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonwidget.Dialog.ProgressFragDialog;
import com.draradex.localmodelib.rxjava.fun.ApiFailedRetryFun;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ApiTransformer {
    public static <T> Observable.Transformer<T, T> apiTransformer(final AbstractActivity activity) {
        return apiTransformer(activity, true, new ApiFailedRetryFun(activity));
    }

    public static <T> Observable.Transformer<T, T> apiTransformer(final AbstractActivity activity, final boolean isShowDialog) {
        return apiTransformer(activity, isShowDialog, new ApiFailedRetryFun(activity));
    }


    public static <T> Observable.Transformer<T, T> apiTransformer(final AbstractActivity activity, final boolean isShowDialog, final Func1<Observable<? extends Throwable>, Observable<?>> retryfun) {
        // One dialog is created per transformer, so every observable composed with the same
        // transformer instance shares it.
        final ProgressFragDialog dialog = new ProgressFragDialog();
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                Observable<T> tObservable = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // retryWhen resubscribes through this step, so each retry calls
                                // singletonShow again on the same dialog.
                                if (isShowDialog) {
                                    dialog.singletonShow(activity.getSupportFragmentManager(), "FragmentDialog");
                                }
                            }
                        })
                        .doOnUnsubscribe(new Action0() {
                            @Override
                            public void call() {
                            }
                        });
                // With a null retryfun an error goes straight to the subscriber with no retry.
                if (retryfun != null) {
                    tObservable = tObservable.retryWhen(retryfun);
                }


                // retryWhen sits before observeOn, so retries happen off the main thread and only
                // final items and errors are moved to the main thread.
                return tObservable.observeOn(AndroidSchedulers.mainThread())
                        .doAfterTerminate(new Action0() {
                            @Override
                            public void call() {
                                if (isShowDialog && dialog != null) {
                                    dialog.dismissAllowingStateLoss();
                                }
                            }
                        })
                        .compose(activity.<T>bindUntilEvent(ActivityEvent.DESTROY));
            }
        };
    }
}
