/*
 * Binds the generic item list to Item. The title and loading flag come from the item, and the
 * shown values and unit come from its value info, which the base class formats into the row text.
 */
package com.draradex.localmodelibrary.view.adapter;

import android.content.Context;

import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.view.OnItemClickListener;

import java.util.List;

/**
 * The item list of a local-mode screen.
 */
public class ItemListAdapter extends BaseItemListAdapter<Item> {

    public ItemListAdapter(Context context, OnItemClickListener listener) {
        super(context, listener);
    }

    @Override
    protected String getTitle(Item item) {
        return item.getTitle();
    }

    @Override
    protected List<String> getValues(Item item) {
        // A null or empty list here makes the row show the placeholder.
        return item.getValueInfo().getViewValues();
    }

    @Override
    protected String getUnit(Item item) {
        return item.getValueInfo().getUnit();
    }

    @Override
    protected boolean isLoading(Item item) {
        return item.isLoading();
    }
}
