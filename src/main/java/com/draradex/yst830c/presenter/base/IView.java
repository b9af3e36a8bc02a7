/*
 * Presenters call onPrepare before a request and onComplete when it ends.
 */
package com.draradex.yst830c.presenter.base;

public interface IView {

    void onPrepare();

    void onComplete();
}
