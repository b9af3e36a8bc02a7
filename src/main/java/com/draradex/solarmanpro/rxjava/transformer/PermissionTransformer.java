/*
 * Each answer from requestEach goes through check. A grant passes. A "don't ask again" refusal
 * fails at once, and so does a refusal when no retries remain. Otherwise the explanation dialog is
 * shown, and choosing to ask again requests that one permission anew, feeding the new answer back
 * into check with one retry fewer. concatMap keeps the answers in order and settles one before the
 * next starts, so at most one dialog or request for this stream is active at a time.
 */
package com.draradex.solarmanpro.rxjava.transformer;

import android.app.Activity;
import android.content.DialogInterface;

import com.draradex.solarmanpro.dialog.CustomAlertDialog;
import com.draradex.solarmanpro.exception.PermissionRefuseException;
import com.draradex.solarmanpro.exception.PermissionRefusedNeverAskException;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Turns the answers of RxPermissions.requestEach into granted permissions only: a refused one is
 * explained in a dialog (title, message, "ask again" and "refuse" texts) and asked for again, at
 * most retryTimes times. A final refusal ends the stream with PermissionRefuseException, a
 * "don't ask again" refusal with PermissionRefusedNeverAskException.
 */
public class PermissionTransformer {

    /**
     * retryTimes is how many extra requests each refused permission may get; 0 or less makes the
     * first refusal final. With retryTimes 2, check runs with 2, then 1, then 0, so the third
     * refusal fails with PermissionRefuseException.
     */
    public static <T extends Permission> Observable.Transformer<T, Permission> retryTransformer(
            final Activity activity, final int retryTimes, final String title, final String message,
            final String retryText, final String refuseText) {
        return new Observable.Transformer<T, Permission>() {
            @Override
            public Observable<Permission> call(Observable<T> permissions) {
                // One permission at a time: a refused one is settled (asked again or refused for
                // good) before the next answer passes.
                return permissions.concatMap(new Func1<T, Observable<Permission>>() {
                    @Override
                    public Observable<Permission> call(T permission) {
                        // Every permission starts with the full retryTimes, so retries are not
                        // shared between permissions.
                        return check(activity, permission, retryTimes, title, message, retryText, refuseText);
                    }
                });
            }
        };
    }

    private static Observable<Permission> check(final Activity activity, final Permission permission,
                                                final int retriesLeft, final String title, final String message,
                                                final String retryText, final String refuseText) {
        if (permission.granted) {
            return Observable.just(permission);
        }
        // This check comes before the retry count, so a refusal without rationale fails with the
        // never-ask exception even when retries remain.
        if (!permission.shouldShowRequestPermissionRationale) {
            return Observable.error(new PermissionRefusedNeverAskException(permission.name));
        }
        if (retriesLeft <= 0) {
            return Observable.error(new PermissionRefuseException(permission.name));
        }
        return askAgain(activity, title, message, retryText, refuseText)
                .flatMap(new Func1<Boolean, Observable<Permission>>() {
                    @Override
                    public Observable<Permission> call(Boolean again) {
                        if (!again) {
                            return Observable.error(new PermissionRefuseException(permission.name));
                        }
                        // A new RxPermissions on the same activity requests only this permission's
                        // name, and each answer it gives is checked again with one retry fewer.
                        return new RxPermissions(activity).requestEach(permission.name)
                                .flatMap(new Func1<Permission, Observable<Permission>>() {
                                    @Override
                                    public Observable<Permission> call(Permission answer) {
                                        return check(activity, answer, retriesLeft - 1, title, message, retryText, refuseText);
                                    }
                                });
                    }
                });
    }

    /** Shows the explanation dialog; emits true for "ask again", false for "refuse". */
    private static Observable<Boolean> askAgain(final Activity activity, final String title, final String message,
                                                final String retryText, final String refuseText) {
        // Observable.create runs this on every subscription, so each subscribe builds and shows a
        // new dialog on the subscribing thread.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                CustomAlertDialog dialog = new CustomAlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(retryText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Each button and the cancel path emit one value and then
                                // complete, which lets the flatMap in check act on that single
                                // choice.
                                subscriber.onNext(true);
                                subscriber.onCompleted();
                            }
                        })
                        .setNegativeButton(refuseText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                subscriber.onNext(false);
                                subscriber.onCompleted();
                            }
                        })
                        .create();
                // Backing out of the dialog counts as refusing.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }
                });
                dialog.show();
            }
        });
    }
}
