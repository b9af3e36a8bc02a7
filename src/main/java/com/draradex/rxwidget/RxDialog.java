package com.draradex.rxwidget;

import android.app.Activity;
import android.content.DialogInterface;

import com.draradex.commonwidget.Dialog.CustomAlertDialog;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Dialogs as Observables.
 */
public class RxDialog {

    /**
     * Shows a confirm dialog when subscribed (on the main thread). OK emits true and completes;
     * Cancel completes without a value, so a chain after it runs only when the user agreed.
     *
     * @param message the text under the title, or null for none
     */
    public static Observable<Boolean> showOKAndCancelDialog(final Activity activity, final String title, final String okText,
                                                            final String cancelText, final String message) {
        // A new dialog is built on each subscription, and nothing is shown before someone
        // subscribes.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                // Outside touches and the back key are both off, so the dialog closes through one
                // of its two buttons, and each button ends the subscriber.
                new CustomAlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelOnTouchOutSide(false)
                        .setCancelByBackKey(false)
                        .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                subscriber.onNext(true);
                                subscriber.onCompleted();
                            }
                        })
                        .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel gives an empty stream, not false, so flatMap and similar
                                // steps after it never run.
                                subscriber.onCompleted();
                            }
                        })
                        .create()
                        .show();
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
