package com.draradex.configlib.rxjava.transformer;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.configlib.constant.Constant;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * The treatment of a Wi-Fi scan on screen: a progress dialog while it runs, a TimeoutException
 * when it gives no result within Constant.DEFAULT_SCAN_WIFI_TIMEOUT seconds, and the result on
 * the main thread. Subscribe on the main thread.
 */
public class WifiScanTf<T> implements Observable.Transformer<T, T> {

    private final AbstractActivity activity;

    public WifiScanTf(AbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<T> call(Observable<T> observable) {
        // The timeout sits inside the progress transformer, so its TimeoutException also closes
        // the dialog; it counts from subscription to the first result, then between results.
        return observable
                .timeout(Constant.DEFAULT_SCAN_WIFI_TIMEOUT, TimeUnit.SECONDS)
                .compose(new ProgressClosedByNextAndTerminateTf<T>(activity));
    }
}
