/*
 * Callbacks a presenter uses to redraw the read screen's whole item list, or a single item by its
 * list position.
 */
package com.draradex.dylocalmode.presenter.read;

import com.draradex.dylocalmode.model.Item;
import com.draradex.dylocalmode.presenter.base.IView;

import java.util.List;

public interface IRead extends IView {

    void onRefreshItemList(List<Item> items);

    void onRefreshItem(int position, Item item);

}
