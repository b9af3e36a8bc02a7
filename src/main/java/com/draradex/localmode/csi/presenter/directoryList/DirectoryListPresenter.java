/*
 * Chooses which directory items the view shows. In edit mode it passes every item. Otherwise it
 * passes only the first and last items, and nothing is sent to the view for an empty list or when
 * no view is attached.
 */
package com.draradex.localmode.csi.presenter.directoryList;

import com.draradex.localmode.csi.order.reply.ReplyOrder;
import com.draradex.localmode.csi.order.send.SendOrder;
import com.draradex.localmodelibrary.bean.item.Directory;
import com.draradex.localmodelibrary.presenter.base.BasePresenter;
import com.draradex.localmodelibrary.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class DirectoryListPresenter extends BasePresenter<SendOrder, ReplyOrder, IDirectoryListView> {

    public void getDirectoryList(List<Directory> dataList, boolean editMode) {
        if (TextUtil.isEmpty(dataList)) {
            return;
        }

        if (getViewCallback() == null) {
            return;
        }

        List<Directory> directoryList = new ArrayList<>();

        if (editMode) {// 全部项
            directoryList.addAll(dataList);
        } else {// 仅首尾两项
            // A one-item list yields that item twice, as both first and last.
            directoryList.add(dataList.get(0));
            directoryList.add(dataList.get(dataList.size() - 1));
        }

        getViewCallback().getDirectoryList(directoryList);
    }

}
