package com.draradex.local.base.presenter;

import android.content.Context;

/**
 * Base of the presenters: holds the context, the model that talks to the device and the view
 * callback, which is null once the view has detached.
 *
 * @param <M> the model
 * @param <V> the view callback
 */
public abstract class BasePresenter<M, V> {

    private final Context mContext;
    private M mModel;
    private V mViewCallback;

    public BasePresenter(Context context) {
        // The model is null until setModel is called.
        mContext = context;
    }

    protected final Context getContext() {
        return mContext;
    }

    protected final void setModel(M model) {
        mModel = model;
    }

    protected final M getModel() {
        return mModel;
    }

    public final void attachView(V viewCallback) {
        mViewCallback = viewCallback;
    }

    public final void detachView() {
        // Later callbacks must check getViewCallback for null before reporting to the view.
        mViewCallback = null;
    }

    protected final V getViewCallback() {
        return mViewCallback;
    }
}
