package com.draradex.localmodelibrary2.model;

import android.content.Context;

import com.draradex.localmodelibrary2.presenter.BaseContract;

/**
 * Base of the models that send one instruction to the device and report the parsed reply, or an
 * error text, to the presenter's callback.
 *
 * @param <SendInstruction>  the instruction sent
 * @param <ReplyInstruction> the parsed reply
 */
public abstract class BaseModel<SendInstruction, ReplyInstruction> {

    /**
     * Both are fixed at construction; subclasses reach them only through the final getters below.
     */
    private final Context context;
    private final BaseContract.IBaseModelCallback<ReplyInstruction> modelCallback;

    public BaseModel(Context context, BaseContract.IBaseModelCallback<ReplyInstruction> modelCallback) {
        this.context = context;
        this.modelCallback = modelCallback;
    }

    /**
     * Sends one instruction; per the class comment, the outcome goes to getModelCallback() as
     * getReplySuccess with the parsed reply or as getReplyError.
     */
    public abstract void request(SendInstruction sendInstruction);

    protected final Context getContext() {
        return context;
    }

    protected final BaseContract.IBaseModelCallback<ReplyInstruction> getModelCallback() {
        return modelCallback;
    }
}
