/*
 * Receives a task's outcome: typed success value, error text, failure, completion.
 */
package com.draradex.yst830c.presenter.base;

public interface ICallback<P> {
    void onSuccess(P p);

    void onError(String value);

    void onFail();

    void onComplete();
}
