/*
 * Fits BaseItem to localmodelibrary's generic item list: each hook hands the base adapter one
 * field of a BaseItem (its title, values, unit and loading flag), read straight from the item each
 * time the base class asks.
 */
package com.draradex.local.base.view.adapter;

import android.content.Context;

import com.draradex.local.base.model.bean.item.BaseItem;
import com.draradex.localmodelibrary.view.adapter.BaseItemListAdapter;

import java.util.List;

/**
 * The item list of a local.base screen.
 */
public class ItemListAdapter extends BaseItemListAdapter<BaseItem> {

    public ItemListAdapter(Context context) {
        super(context, null);
    }

    @Override
    protected String getTitle(BaseItem item) {
        return item.getTitle();
    }

    @Override
    protected List<String> getValues(BaseItem item) {
        return item.getValues();
    }

    @Override
    protected String getUnit(BaseItem item) {
        return item.getUnit();
    }

    @Override
    protected boolean isLoading(BaseItem item) {
        return item.isLoading();
    }
}
