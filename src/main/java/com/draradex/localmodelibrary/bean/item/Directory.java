package com.draradex.localmodelibrary.bean.item;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of items (one tab of a screen); index is its position in the directory strip.
 */
public class Directory {

    private int index;
    private String title;
    /**
     * Starts empty, never null, so the parser can add items straight through getItemList.
     */
    private List<Item> itemList = new ArrayList<>();

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Item> getItemList() {
        return itemList;
    }

    public void setItemList(List<Item> itemList) {
        // The given list is stored as is; later changes to it show here.
        this.itemList = itemList;
    }
}
