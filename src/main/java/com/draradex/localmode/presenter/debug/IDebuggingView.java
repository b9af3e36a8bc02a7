package com.draradex.localmode.presenter.debug;

/**
 * For every send, prepare comes first, then complete, then success or error.
 */
public interface IDebuggingView {

    void prepare();

    void success(String readingResultContent);

    void complete();

    void error(String errorMessage);
}
