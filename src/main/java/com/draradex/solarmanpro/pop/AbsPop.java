package com.draradex.solarmanpro.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.draradex.solarmanpro.base.AbsFrameLayout;
import com.draradex.solarmanpro.base.AbstractActivity;

/**
 * Base of the full-screen action pops (recover, add image, device actions, phone, location). The
 * pop owns a PopupWindow whose content is an AbsPopView; the view's buttons dismiss the window and
 * report a PopAction to the listener.
 */
public abstract class AbsPop {

    /** Hears the action a pop's button reports. */
    public interface OnPopActionToggledListener {
        void onActionToggled(PopAction popAction);
    }

    /** An action chosen in a pop: its type code (each pop defines its codes) and optional data. */
    public static class PopAction {
        private final int actionType;
        private final Object data;

        public PopAction(int actionType, Object data) {
            this.actionType = actionType;
            this.data = data;
        }

        public int getActionType() {
            return actionType;
        }

        public Object getData() {
            return data;
        }
    }

    /** The content of a pop: a layout bound by ButterKnife that knows its window and listener. */
    public abstract static class AbsPopView extends AbsFrameLayout<AbstractActivity> {

        protected PopupWindow mPop;
        private OnPopActionToggledListener listener;

        public AbsPopView(Context context, int layoutId) {
            super(context, null, layoutId);
        }

        public void setPop(PopupWindow pop) {
            this.mPop = pop;
        }

        public void setOnPopActionToggledListener(OnPopActionToggledListener listener) {
            this.listener = listener;
        }

        /**
         * Does nothing until a listener is set, so an action reported earlier is dropped.
         */
        protected void notify(PopAction action) {
            if (listener != null) {
                listener.onActionToggled(action);
            }
        }
    }

    /**
     * Created in the constructor. Subclasses set popView as its content and hand it this window.
     */
    protected final PopupWindow mPopWindow;
    protected AbsPopView popView;

    public AbsPop() {
        // Full screen both ways, so the dim background covers the whole display.
        mPopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background lets the back key and outside touches close the window.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        // Focusable, so the back key reaches the window and, with the background set, closes it.
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
    }

    /**
     * Only forwards to popView. While popView is null the listener is silently ignored.
     */
    public void setOnPopActionToggledListener(OnPopActionToggledListener listener) {
        if (popView != null) {
            popView.setOnPopActionToggledListener(listener);
        }
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        mPopWindow.dismiss();
    }

    public boolean isShowing() {
        return mPopWindow.isShowing();
    }
}
