/*
 * Composes a location stream so the dialog opens on subscription, results reach the main thread
 * and the dialog closes after termination. One transformer instance owns one dialog, so every
 * stream composed with the same instance shows and closes that dialog.
 */
package com.draradex.solarmanpro.rxjava.transformer;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.dialog.ProgressFragDialog;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * Shows the progress dialog while a location is being found and delivers the result on the main
 * thread, for as long as the screen lives.
 */
public class LocationTransformer<T> implements Observable.Transformer<T, T> {

    private final AbstractActivity activity;
    private final ProgressFragDialog dialog = new ProgressFragDialog();

    public LocationTransformer(AbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<T> call(Observable<T> observable) {
        return observable
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // No subscribeOn is applied here, so this runs on whichever thread
                        // subscribes; subscribe on the main thread.
                        dialog.singletonShow(activity.getSupportFragmentManager(), "LocationDialog");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Placed after observeOn, so it runs on the main thread; state loss is
                        // allowed because termination can follow the activity saving its state.
                        dialog.dismissAllowingStateLoss();
                    }
                })
                .compose(activity.<T>bindUntilEvent(ActivityEvent.DESTROY));
    }
}
