/*
 * Loads the directory and each tab's item list through ResourceModel and passes them to the view.
 * For tabs with id 3 or 4, getItemList disables refresh and shows loading until onItemList
 * re-enables them. After each item list arrives the view is asked to read its values. mNeedLoading
 * is shared state set by each getItemList call and read later by the callback, and the device
 * serial is fixed at construction.
 */
package com.draradex.local.syw.c802.presenter.resource;

import android.content.Context;

import com.draradex.local.base.model.bean.item.BaseItem;
import com.draradex.local.base.presenter.BasePresenter;
import com.draradex.local.syw.c802.model.ResourceModel;

import java.util.List;

public class ResourcePresenter extends BasePresenter<ResourceModel, ResourceContract.IResourceViewCallback> {

    private String mDeviceSN;
    /**
     * Set per request by setNeedLoading and read in onItemList, so with overlapping requests the
     * last tab set decides whether loading is undone.
     */
    private boolean mNeedLoading;

    /**
     * Model层->处理->回调->View层改变显示
     */
    private ResourceContract.IResourceModelCallback mModelCallback = new ResourceContract.IResourceModelCallback() {

        // Like onItemList, this checks whether the view is still attached.
        @Override
        public void onDirectoryList(List<BaseItem> directoryList) {
            ResourceContract.IResourceViewCallback viewCallback = getViewCallback();
            if (viewCallback == null) {
                return;
            }
            viewCallback.setDirectoryList(directoryList);
        }

        @Override
        public void onItemList(List<BaseItem> itemList) {
            ResourceContract.IResourceViewCallback viewCallback = getViewCallback();
            if (viewCallback == null) {
                return;
            }
            // Undoes the loading state only if getItemList turned it on.
            if (mNeedLoading) {
                viewCallback.refreshEnable(true);
                viewCallback.showLoading(false);
            }
            viewCallback.setItemList(itemList);
            // Called after setItemList so the value read works on the new list.
            viewCallback.toGetItemListValues();
        }
    };

    public ResourcePresenter(Context context, String deviceSN) {
        super(context);
        mDeviceSN = deviceSN;
        setModel(new ResourceModel(context, mModelCallback));
    }

    public void getDirectoryList() {
        // No view check here; a result that arrives with no view attached is dropped in the
        // callback.
        getModel().getDirectoryList();
    }

    /**
     * @param infoItem 选项卡条目
     */
    public void getItemList(BaseItem infoItem) {
        ResourceContract.IResourceViewCallback viewCallback = getViewCallback();
        // With no view, no request is sent and mNeedLoading stays as before.
        if (viewCallback == null) {
            return;
        }
        setNeedLoading(infoItem);
        if (mNeedLoading) {
            viewCallback.refreshEnable(false);
            viewCallback.showLoading(true);
        }
        getModel().getItemList(mDeviceSN, infoItem);
    }

    // id 为 3、4 的选项卡加载时显示 loading
    public void setNeedLoading(BaseItem infoItem) {
        int id = infoItem.getId();
        // E.g. id 3 or 4 gives true; id 1 or 5 gives false.
        mNeedLoading = (id == 3 || id == 4);
    }
}
