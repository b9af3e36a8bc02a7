/*
 * Reads a scene-dependent set of device registers one at a time over TCP and reports them to an
 * attached ICondition view. getConditions picks the register addresses, and getValues sends one
 * read request per address through TCPTask, starting the next request only from the previous one's
 * success callback. Values are written back into the same SparseArray, which goes to the view once
 * every address has answered with status 01; any other status or a failed task stops the chain and
 * reports an error Status instead.
 */
package com.draradex.dylocalmode.presenter.condition;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.dylocalmode.constant.StatusCodeConsts;
import com.draradex.dylocalmode.model.ReviceOfRead;
import com.draradex.dylocalmode.model.SendOfRead;
import com.draradex.dylocalmode.model.Status;
import com.draradex.dylocalmode.presenter.base.BasePersenter;
import com.draradex.dylocalmode.presenter.base.ICallback;
import com.draradex.dylocalmode.task.TCPTask;

/**
 * 获取机器运行的各种状态
 */
public class ConditionImpl extends BasePersenter<ICondition> {
    
    /**
     * Used only to look up status messages for error codes.
     */
    private Context mContext;
    
    /**
     * Put into every read request sent by getValues.
     */
    private String mSN;
    
    public ConditionImpl(Context context, String sn) {
        mContext = context;
        mSN = sn;
    }
    
    /**
     * Does nothing, not even onPrepare, when no view is attached; scene 2 and unknown scenes
     * select no register and report onSuccess with null right away.
     */
    public void getConditions(int scene) {
        if (!isViewAttached()) {
            return;
        }
        getView().onPrepare();
        // 按场景选出要读取的寄存器地址
        SparseArray<String> registers = new SparseArray<>();
        switch (scene) {
        case 0:
            registers.put(200, null);
            registers.put(213, null);
            break;
        case 1:
            registers.put(244, null);
            registers.put(248, null);
            registers.put(200, null);
            registers.put(213, null);
            break;
        case 2:
            break;
        case 3:
            registers.put(200, null);
            registers.put(213, null);
            registers.put(235, null);
            break;
        default:
            break;
        }
        if (registers.size() > 0) {
            // Reading starts at index 0; SparseArray keeps keys in ascending order, so scene 1
            // reads 200, 213, 244, then 248, although they were put in another order.
            getValues(registers, 0);
        } else {
            getView().onSuccess(null);
        }
    }
    
    private void getValues(final SparseArray<String> registers, final int index) {
        // One request per call; index must lie within the array, which getConditions and the bound
        // check below ensure.
        final String send = new SendOfRead(mSN, registers.keyAt(index)).toString();
        new TCPTask(new ICallback<String[]>() {
            @Override
            public void onSuccess(String[] recv) {
                // The view may detach while a request is in flight; the reply is then dropped and
                // no further request is sent.
                if (!isViewAttached()) {
                    return;
                }
                ReviceOfRead reviceOfRead = new ReviceOfRead(recv);
                String value = reviceOfRead.getValue();
                if ("01".equals(reviceOfRead.getStatus())) {
                    // Putting an existing key only replaces its value, so size and key order stay
                    // the same and the index remains valid for the next step.
                    registers.put(registers.keyAt(index), value);// 更新信息
                    if (index < registers.size() - 1) {
                        getValues(registers, index + 1);
                    } else {
                        getView().onSuccess(registers);
                    }
                } else {
                    // With any status other than 01, the reply's value is used as the error code
                    // and its message is looked up from it.
                    getView().onError(
                        new Status(value, StatusCodeConsts.getStatusMsg(mContext, value)));
                }
            }
            
            @Override
            public void onFail() {
                if (isViewAttached()) {
                    // "-1" marks a task that failed without a usable reply.
                    getView().onError(new Status("-1", StatusCodeConsts.getStatusMsg(mContext, "-1")));
                }
            }
            
            @Override
            public void onComplete() {
                
            }
        }).execute(send);
    }
    
}
