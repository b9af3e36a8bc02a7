/*
 * Add-image popup offering three choices: pick from the album, take a photo, or cancel. The
 * constructor builds the PopView, hands it the window and sets it as the window's content. Each
 * choice dismisses the window first and then reports an ActionType code to the listener set
 * through setOnPopActionToggledListener. A tap on the root only dismisses.
 */
package com.draradex.solarmanpro.pop;

import android.content.Context;

import butterknife.OnClick;

import com.draradex.solarmanpro.R;

/**
 * @描述: 添加图片的弹出框
 */

public class AddImagePop extends AbsPop {


    public AddImagePop(Context context) {
        super();
        popView = PopView.build(context, PopView.class);
        // The view receives the window before it becomes the window's content.
        popView.setPop(mPopWindow);
        mPopWindow.setContentView(popView);
    }


    public static class PopView extends AbsPopView {

        public PopView(Context context) {
            super(context, R.layout.popupwindow_add_image);
        }

        @OnClick(R.id.root)
        void onEdit() {
            mPop.dismiss();
        }


        /** 选择：相册 */
        @OnClick(R.id.tvPick)
        void onPick() {
            mPop.dismiss();

            notify(new PopAction(ActionType.PICK, null));
        }

        /** 选择：拍摄 */
        @OnClick(R.id.tvTake)
        void onTake() {
            mPop.dismiss();

            notify(new PopAction(ActionType.TAKE, null));
        }

        /** 选择：取消 */
        @OnClick(R.id.tvCancel)
        void onCancel() {
            mPop.dismiss();

            notify(new PopAction(ActionType.CANCEL, null));
        }
    }

    @Override
    public void setOnPopActionToggledListener(OnPopActionToggledListener l) {
        popView.setOnPopActionToggledListener(l);
    }

    /**
     * Plain int codes that a listener compares against the code carried in each PopAction.
     */
    public static class ActionType {
        /** 选择：取消 */
        public static final int CANCEL = 0;
        /** 选择：相册 */
        public static final int PICK = 1;
        /** 选择：拍摄 */
        public static final int TAKE = 2;
    }
}
