/*
 * Shows a popup offering delete-all, recover and cancel, and reports the choice as a PopAction
 * through the listener the caller sets. The constructor builds the inner PopView, hands it the
 * window so its handlers can close it, then installs it as the window's content.
 */
package com.draradex.solarmanpro.pop;

import android.content.Context;

import com.draradex.solarmanpro.R;

import butterknife.OnClick;


public class RecoverPop extends AbsPop {

    public RecoverPop(Context context) {
        this.popView = PopView.build(context, PopView.class);
        // Must happen before the view can be clicked, since every handler calls dismiss on this
        // window.
        popView.setPop(mPopWindow);
        this.mPopWindow.setContentView(popView);
    }

    @Override
    public void setOnPopActionToggledListener(AbsPop.OnPopActionToggledListener onPopActionToggledListener) {
        popView.setOnPopActionToggledListener(onPopActionToggledListener);
    }


    /**
     * Codes carried in each PopAction; a tap on the root area sends no code at all.
     */
    public static class ActionType {
        public final static int del = 0;
        public final static int recover = 1;
        public final static int canel = 2;

    }


    public static class PopView extends AbsPop.AbsPopView {

        public PopView(Context context) {
            super(context, R.layout.popupwindow_recover);
        }

        @OnClick(R.id.tvDelAll)
        void onDel() {
            mPop.dismiss();
            // Dismiss comes first, so the listener is notified with the popup already closed.
            notify(new PopAction(ActionType.del, null));
        }

        @OnClick(R.id.tvRecover)
        void onRecover() {
            mPop.dismiss();
            notify(new PopAction(ActionType.recover, null));

        }

        @OnClick(R.id.tvCancel)
        void onTakePhoto() {
            mPop.dismiss();
            notify(new PopAction(ActionType.canel, null));
        }

        @OnClick(R.id.root)
        void onEdit() {
            mPop.dismiss();
        }

    }
}
