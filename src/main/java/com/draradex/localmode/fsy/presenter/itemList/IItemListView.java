package com.draradex.localmode.fsy.presenter.itemList;

import com.draradex.localmodelibrary.bean.item.Item;

import java.util.List;

/**
 * Hears the parameters item list presenter: prepare, complete, then the directory's items the
 * device's settings leave (numbered from 0, with their input ranges).
 */
public interface IItemListView {

    /**
     * Called first; complete follows, then getItemList with the filtered items.
     */
    void prepare();

    void complete();

    void getItemList(List<Item> itemList);
}
