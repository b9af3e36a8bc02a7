package com.draradex.localmodelibrary.presenter.read;

import com.draradex.localmodelibrary.bean.item.Item;

import java.util.List;

/**
 * Hears a read of an item list: prepare, the list shown loading, each item as its value arrives,
 * complete.
 */
public interface IBaseReadView {

    void prepare();

    void refreshItemList(List<Item> itemList);

    void refreshItem(Item item);

    /**
     * This is also called at once when no orders cover the list.
     */
    void complete();
}
