package com.draradex.sdrlocalmode.presenter.base;

/**
 * Base of the B402 presenters: the view callback, null once detached.
 *
 * @param <V> the view callback
 */
public abstract class BasePersenter<V> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /**
     * Check this before getView, which returns null after detachView.
     */
    protected final boolean isViewAttached() {
        return view != null;
    }

    protected final V getView() {
        return view;
    }
}
