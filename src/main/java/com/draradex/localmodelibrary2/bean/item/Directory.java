package com.draradex.localmodelibrary2.bean.item;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of items (one tab of a screen); index is its position in the directory strip.
 */
public class Directory {

    private int index;
    private String title;
    /**
     * Final and returned live by getItemList, so callers fill it in place; ResourceConsts numbers
     * each item by this list's current size.
     */
    private final List<Item> itemList = new ArrayList<>();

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
}
