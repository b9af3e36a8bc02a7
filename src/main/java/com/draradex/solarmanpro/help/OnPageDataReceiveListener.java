package com.draradex.solarmanpro.help;

/**
 * Callback of the chart data helpers: one page of history arrived; onFinish follows every
 * request, with or without data.
 *
 * @param <T> the page data type
 */
public interface OnPageDataReceiveListener<T> {

    /**
     * Called only when a page arrives.
     */
    void onSuccess(T data);

    /**
     * Called last, after onSuccess or without it.
     */
    void onFinish();
}
