package com.draradex.sensor.presenter.read;

/**
 * The view of the sensor read: before and after the request, the code read, a failed request,
 * and a phone that is not on the logger's access point.
 */
public interface IRead {

    void onPrepare();

    void onSuccess(String sensor);

    /**
     * No connection, a timeout, or a reply without a usable code.
     */
    void onError();

    void onFail();

    void onComplete();
}
