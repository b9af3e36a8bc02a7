/*
 * Callback set for an asynchronous task: result, failure and completion.
 */
package com.draradex.dylocalmode.presenter.base;

/**
 * 用于处理异步操作结束后相应的回调
 */
public interface ICallback<T> {
    
    void onSuccess(T t);
    
    void onFail();
    
    void onComplete();
    
}
