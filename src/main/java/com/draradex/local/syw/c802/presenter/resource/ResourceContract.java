/*
 * Callbacks for loading resources: the model returns a directory list or an item list, and the
 * view can toggle loading and refresh, take either list, and be asked to start reading item
 * values.
 */
package com.draradex.local.syw.c802.presenter.resource;

import com.draradex.local.base.model.bean.item.BaseItem;

import java.util.List;

public interface ResourceContract {

    interface IResourceViewCallback {

        void showLoading(boolean enabled);

        void refreshEnable(boolean enabled);

        /**
         * @param directoryList 目录
         */
        void setDirectoryList(List<BaseItem> directoryList);

        void setItemList(List<BaseItem> itemList);

        /**
         * The presenter calls this right after setItemList, so the new list is in place first.
         */
        void toGetItemListValues();
    }

    interface IResourceModelCallback {

        void onDirectoryList(List<BaseItem> directoryList);

        void onItemList(List<BaseItem> itemList);
    }
}
