package com.draradex.localmodelibrary2.presenter;

import com.draradex.localmodelibrary2.bean.item.Item;

/**
 * The callbacks between views, presenters and models of localmodelibrary2.
 */
public interface BaseContract {

    /**
     * Hears a presenter's requests: prepare, each item as its value arrives, an error text,
     * complete.
     */
    interface IBaseViewCallback {

        void prepare();

        /**
         * Called once per item as its value arrives, so it may fire many times between prepare and
         * complete.
         */
        void success(Item item);

        void error(String message);

        void complete();
    }

    /**
     * Hears a model's answer to one instruction.
     *
     * @param <ReplyInstruction> the parsed reply
     */
    interface IBaseModelCallback<ReplyInstruction> {

        void getReplySuccess(ReplyInstruction replyInstruction);

        void getReplyError(String message);
    }
}
