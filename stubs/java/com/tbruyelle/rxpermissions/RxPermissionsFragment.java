/* Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions, RxJava 1): the headless fragment that asks the system. */
package com.tbruyelle.rxpermissions;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.AsyncSubject;

/**
 * Headless fragment that requests permissions from the system and emits each answer through the
 * permission's subject (an AsyncSubject, so a subscriber that comes late still gets the answer).
 * Requests made before the fragment is attached are sent from onCreate.
 */
public class RxPermissionsFragment extends Fragment {

    private static final int PERMISSIONS_REQUEST_CODE = 42;

    private final Map<String, AsyncSubject<Permission>> subjects = new HashMap<>();
    private final List<String> unsent = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        if (!unsent.isEmpty()) {
            String[] permissions = unsent.toArray(new String[unsent.size()]);
            unsent.clear();
            requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
        }
    }

    /** The answer for permission: the request already waiting for it, or a new one (not yet sent). */
    Observable<Permission> subjectFor(String permission, List<String> toRequest) {
        AsyncSubject<Permission> subject = subjects.get(permission);
        if (subject == null) {
            subject = AsyncSubject.create();
            subjects.put(permission, subject);
            toRequest.add(permission);
        }
        return subject;
    }

    /** Asks the system for these permissions (one dialog for all). */
    void request(List<String> permissions) {
        if (isAdded()) {
            requestPermissions(permissions.toArray(new String[permissions.size()]), PERMISSIONS_REQUEST_CODE);
        } else {
            unsent.addAll(permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSIONS_REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            AsyncSubject<Permission> subject = subjects.remove(permissions[i]);
            if (subject == null) {
                continue;
            }
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted,
                    shouldShowRequestPermissionRationale(permissions[i])));
            subject.onCompleted();
        }
    }
}
