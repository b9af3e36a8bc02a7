/*
 * Receives the outcome of ConditionImpl.getConditions: a Status on the first failure, or register
 * values keyed by address, null when none were requested.
 */
package com.draradex.dylocalmode.presenter.condition;

import android.util.SparseArray;

import com.draradex.dylocalmode.model.Status;
import com.draradex.dylocalmode.presenter.base.IView;

public interface ICondition extends IView {
    
    /**
     * 获取状态失败时候
     * @param status 保存相应的Status对象
     */
    void onError(Status status);
    
    /**
     * 获取状态成功时候的回调
     * @param conditions
     *            获取到的信息
     */
    void onSuccess(SparseArray<String> conditions);
}
