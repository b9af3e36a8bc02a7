package com.draradex.solarmanpro.rxjava.transformer;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.dialog.ProgressFragDialog;
import com.draradex.solarmanpro.rxjava.retryfun.TokenInvalidRetryFun;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The common treatment of a cloud request: run on the io scheduler, show a progress dialog while
 * it runs (optional), retry failures with a retry policy, deliver on the main thread and stop when
 * the activity is destroyed.
 */
public class ApiTransformer {

    /**
     * Shows the progress dialog and retries failures through TokenInvalidRetryFun bound to the
     * same activity: timeouts are retried, and an unknown session token (-2) is replaced by a new
     * one before the request is sent again.
     */
    public static <T> Observable.Transformer<T, T> apiTransformer(final AbstractActivity activity) {
        return apiTransformer(activity, true);
    }

    /**
     * isShowDialog false skips the dialog but keeps the token and timeout retries.
     */
    public static <T> Observable.Transformer<T, T> apiTransformer(final AbstractActivity activity, final boolean isShowDialog) {
        return apiTransformer(activity, isShowDialog, new TokenInvalidRetryFun(activity));
    }

    /**
     * A null retryfun turns retrying off; the upstream error then reaches the subscriber directly.
     */
    public static <T> Observable.Transformer<T, T> apiTransformer(final AbstractActivity activity, final boolean isShowDialog, final Func1<Observable<? extends Throwable>, Observable<?>> retryfun) {
        // One dialog per transformer, so every observable composed with it shares the same dialog.
        final ProgressFragDialog dialog = new ProgressFragDialog();
        // Every observable composed with this transformer shows and dismisses the same dialog
        // instance. When two run at once, the first to end dismisses it for both.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn puts the source and its retries on io; doOnSubscribe below it still
                // runs on the thread that subscribes.
                Observable<T> tObservable = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                if (isShowDialog) {
                                    // Runs on the subscribing thread, so subscribe on the main
                                    // thread when the dialog is shown.
                                    dialog.singletonShow(activity.getSupportFragmentManager(), "FragmentDialog");
                                }
                            }
                        });
                if (retryfun != null) {
                    // Before observeOn, so retries resubscribe upstream on io.
                    tObservable = tObservable.retryWhen(retryfun);
                }
                // doAfterTerminate sits after observeOn, so the dialog is dismissed on the main
                // thread, once the subscriber has handled the result or the error.
                return tObservable.observeOn(AndroidSchedulers.mainThread())
                        .doAfterTerminate(new Action0() {
                            @Override
                            public void call() {
                                if (isShowDialog) {
                                    // Termination can arrive after the activity saved its state.
                                    dialog.dismissAllowingStateLoss();
                                }
                            }
                        })
                        .compose(activity.<T>bindUntilEvent(ActivityEvent.DESTROY));
            }
        };
    }
}
