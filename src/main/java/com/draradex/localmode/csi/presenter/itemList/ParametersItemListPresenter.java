/*
 * Hands the item list of a parameters-page directory straight to the attached view, without
 * sending any order to the device.
 */
package com.draradex.localmode.csi.presenter.itemList;

import com.draradex.localmode.csi.order.reply.ReplyOrder;
import com.draradex.localmode.csi.order.send.SendOrder;
import com.draradex.localmodelibrary.bean.item.Directory;
import com.draradex.localmodelibrary.presenter.base.BasePresenter;

/**
 * 参数页面获取item列表
 */
public final class ParametersItemListPresenter extends BasePresenter<SendOrder, ReplyOrder, IItemListView> {

    public void getItemList(Directory data) {
        // Both guards return silently, so a null directory or a detached view leaves the screen
        // unchanged.
        if (data == null) {
            return;
        }
        if (getViewCallback() == null) {
            return;
        }
        getViewCallback().getItemList(data.getItemList());
    }

}
