/*
 * View callbacks for the start and end of loading and for delivering a list of items.
 */
package com.draradex.localmode.csi.presenter.itemList;

import com.draradex.localmodelibrary.bean.item.Item;

import java.util.List;

/**
 * item列表视图回调
 */
public interface IItemListView {
    void prepare();
    void complete();
    void getItemList(List<Item> itemList);
}
