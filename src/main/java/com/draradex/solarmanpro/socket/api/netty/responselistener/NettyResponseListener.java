package com.draradex.solarmanpro.socket.api.netty.responselistener;

/**
 * Receives the outcome of one request to a logger: the answer as a bean, or the error.
 */
public interface NettyResponseListener<T> {

    /**
     * StringToJavaBeanDecoder calls exactly one of these, at most once.
     */
    void onResponse(T bean);

    void onError(Throwable e);
}
