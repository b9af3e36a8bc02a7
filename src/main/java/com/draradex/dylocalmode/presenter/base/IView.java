/*
 * Base view contract; presenters call onPrepare before starting work.
 */
package com.draradex.dylocalmode.presenter.base;

public interface IView {
    /**
     * 在开始执行任何操作之前调用 ,可以在这里初始化数据
     */
    void onPrepare();
}
