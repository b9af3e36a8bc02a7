/*
 * View callbacks for a debug send: prepare first, then complete followed by success or error.
 */
package com.draradex.localmode.csi.presenter.debug;

public interface IDebuggingView {

    void prepare();// 准备

    void complete();// 完成

    void error(String errorString);// 失败

    void success(String value);// 成功

}
