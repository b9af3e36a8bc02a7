package com.draradex.yst830c.presenter.base;

/**
 * Holds the view a presenter reports to; callbacks that arrive after detachView find no view and
 * are dropped.
 */
public class BasePresenter<V> {

    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    /**
     * Null before attachView and after detachView; callers check isViewAttached first.
     */
    public V getView() {
        return mView;
    }
}
