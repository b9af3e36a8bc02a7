/*
 * Receives the selected, renumbered item list from ItemListPresenter.
 */
package com.draradex.localmode.presenter.itemList;

import com.draradex.localmodelibrary.bean.item.Item;

import java.util.List;

public interface IItemListView {

    void getItemList(List<Item> itemList);
}
