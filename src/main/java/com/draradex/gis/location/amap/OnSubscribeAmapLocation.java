package com.draradex.gis.location.amap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.draradex.gis.exception.LocationFailedException;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * One position fix as an AMapLocation. The fix comes from the device's own location service
 * (android.location.LocationManager): the freshest last known position of an enabled provider,
 * otherwise the first update a provider reports within the timeout. AMap's own client is not used:
 * it needs its network location service, which a device without Google/AMap services (or a test
 * host) does not have. The address is left empty; callers fill it from the server or the user.
 */
public class OnSubscribeAmapLocation implements Observable.OnSubscribe<AMapLocation> {

    /** How long to wait for a first update when no position is known yet. */
    private static final long DEFAULT_TIMEOUT_MS = 15000;

    private final Context context;
    private final long timeoutMs;

    private OnSubscribeAmapLocation(Context context, long timeoutMs) {
        // The application context is kept, so a pending subscription holds no Activity.
        this.context = context.getApplicationContext();
        this.timeoutMs = timeoutMs;
    }

    public static Observable<AMapLocation> createObservable(Context context) {
        return Observable.create(new OnSubscribeAmapLocation(context, DEFAULT_TIMEOUT_MS));
    }

    /** As createObservable(context); the option's HTTP timeout, when set, bounds the wait. */
    public static Observable<AMapLocation> createObservable(Context context, AMapLocationClientOption option) {
        // A zero or negative HTTP timeout, or a null option, falls back to 15000 ms.
        long timeout = option != null && option.getHttpTimeOut() > 0 ? option.getHttpTimeOut() : DEFAULT_TIMEOUT_MS;
        return Observable.create(new OnSubscribeAmapLocation(context, timeout));
    }

    @SuppressLint("MissingPermission")
    @Override
    public void call(final Subscriber<? super AMapLocation> subscriber) {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are asked. A missing service counts as none enabled.
        List<String> providers = manager == null ? null : manager.getProviders(true);
        if (providers == null || providers.isEmpty()) {
            subscriber.onError(new LocationFailedException("no location provider is enabled"));
            return;
        }
        // SecurityException from either the last-known lookup or requestLocationUpdates in
        // waitForUpdate ends up here.
        try {
            Location best = null;
            for (String provider : providers) {
                Location l = manager.getLastKnownLocation(provider);
                // The newest fix by timestamp wins, whichever provider gave it; a provider with no
                // fix is skipped.
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            if (best != null) {
                subscriber.onNext(toAMapLocation(best));
                subscriber.onCompleted();
                return;
            }
            waitForUpdate(manager, providers, subscriber);
        } catch (SecurityException e) {
            subscriber.onError(new LocationFailedException("location permission missing"));
        }
    }

    @SuppressLint("MissingPermission")
    private void waitForUpdate(final LocationManager manager, List<String> providers,
                               final Subscriber<? super AMapLocation> subscriber) {
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // removeUpdates drops the listener from every provider, so the first update from
                // any of them ends the wait.
                manager.removeUpdates(this);
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(toAMapLocation(location));
                    subscriber.onCompleted();
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        for (String provider : providers) {
            // Zero time and distance ask for the first update at once; callbacks run on the main
            // looper.
            manager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
        }
        // The timeout also runs on the main thread, so it and the listener never run at the same
        // time.
        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                // Stops the listener when no update came in time.
                manager.removeUpdates(listener);
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(new LocationFailedException("no position within " + timeoutMs + " ms"));
                }
            }
        }, timeoutMs, TimeUnit.MILLISECONDS);
    }

    /**
     * Every fix is marked successful and typed as GPS, whichever provider gave it.
     */
    private static AMapLocation toAMapLocation(Location location) {
        AMapLocation result = new AMapLocation(location);
        // Latitude and longitude are set here from the fix rather than left to the constructor.
        result.setLatitude(location.getLatitude());
        result.setLongitude(location.getLongitude());
        result.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        result.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        result.setAddress("");
        return result;
    }
}
