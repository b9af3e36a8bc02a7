/*
 * Chooses which items of a directory the view shows and renumbers them. Outside debugging,
 * directory index 0 keeps only the first item, index 1 the first two, and any other index keeps
 * all; in debugging mode every item is kept. The chosen items are renumbered by position and
 * passed to the view.
 */
package com.draradex.localmode.presenter.itemList;

import com.draradex.localmode.order.reply.ReplyOrder;
import com.draradex.localmode.order.send.SendOrder;
import com.draradex.localmodelibrary.bean.item.Directory;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.presenter.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ItemListPresenter extends BasePresenter<SendOrder, ReplyOrder, IItemListView> {

    public void getItemList(
            Directory directory,
            boolean debugging) {
        List<Item> source = directory.getItemList();
        List<Item> target = new ArrayList<>();

        if (!debugging){
            // Index 0 needs at least one item and index 1 at least two, otherwise get throws
            // IndexOutOfBoundsException.
            if (directory.getIndex() == 0) {
                //只保留第一项
                target.add(source.get(0));
            }
            else if (directory.getIndex() == 1) {
                //只保留前两项
                target.add(source.get(0));
                target.add(source.get(1));
            }
            else {
                //-- 添加所有项
                target.addAll(directory.getItemList());
            }
        }
        else {
            //-- 添加所有项
            target.addAll(directory.getItemList());
        }
        reset(target);
        getItemListCallback(target);
    }

    /**
     * The items are the same objects held by the directory, so setIndex changes them there as
     * well; an item whose index already equals its position is left alone.
     */
    private void reset(List<Item> itemList) {
        int amount = itemList.size();
        for (int i = 0; i < amount; i++) {
            Item item = itemList.get(i);
            if (item.getIndex() != i)
                item.setIndex(i);
        }
    }

    private void getItemListCallback(List<Item> itemList) {
        if (getViewCallback() == null)
            return;
        getViewCallback().getItemList(itemList);
    }
}
