/* Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions, RxJava 1): permission requests as Observables. */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * Requests runtime permissions for an activity (a FragmentActivity). On subscription, permissions
 * already granted are emitted at once; the others are asked for together through a headless
 * fragment and emitted when the system answers, in the order given.
 */
public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final Activity activity;
    private final RxPermissionsFragment fragment;

    public RxPermissions(Activity activity) {
        this.activity = activity;
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        RxPermissionsFragment existing = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (existing == null) {
            existing = new RxPermissionsFragment();
            manager.beginTransaction().add(existing, TAG).commitAllowingStateLoss();
        }
        fragment = existing;
    }

    /** Emits true once if all the permissions are granted, false otherwise. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).toList().map(new Func1<List<Permission>, Boolean>() {
            @Override
            public Boolean call(List<Permission> results) {
                for (Permission permission : results) {
                    if (!permission.granted) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /** Emits one {@link Permission} per permission, then completes. */
    public Observable<Permission> requestEach(final String... permissions) {
        // Empty input is not rejected here: requestEach() completes at once and request() emits
        // true. The library throws IllegalArgumentException for an empty permission list.
        return Observable.defer(new Func0<Observable<Permission>>() {
            @Override
            public Observable<Permission> call() {
                List<Observable<Permission>> results = new ArrayList<>();
                List<String> toRequest = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                        results.add(Observable.just(new Permission(permission, true, false)));
                    } else {
                        results.add(fragment.subjectFor(permission, toRequest));
                    }
                }
                if (!toRequest.isEmpty()) {
                    fragment.request(toRequest);
                }
                return Observable.concat(Observable.from(results));
            }
        });
    }
}
