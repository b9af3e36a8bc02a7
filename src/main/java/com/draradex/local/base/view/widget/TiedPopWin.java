/*
 * Builds the tied-items dialog around a new ItemListAdapter. The static helper creates the adapter
 * and attaches the item tap listener before the super call receives it, and the send listener goes
 * straight to BaseTiedDialog.
 */
package com.draradex.local.base.view.widget;

import android.content.Context;
import android.view.View;

import com.draradex.local.base.model.bean.item.BaseItem;
import com.draradex.local.base.view.adapter.ItemListAdapter;
import com.draradex.local.base.view.adapter.OnItemClickListener;
import com.draradex.localmodelibrary.view.widget.BaseTiedDialog;

/**
 * The list of tied local.base items, written together by its send button.
 */
public class TiedPopWin extends BaseTiedDialog<BaseItem> {

    public TiedPopWin(Context context, OnItemClickListener itemListener, View.OnClickListener sendListener) {
        super(context, adapter(context, itemListener), sendListener);
    }

    /**
     * Static because it runs inside the super(...) argument list, before the instance exists,
     * where instance methods may not be called.
     */
    private static ItemListAdapter adapter(Context context, OnItemClickListener itemListener) {
        ItemListAdapter adapter = new ItemListAdapter(context);
        adapter.setOnItemClickListener(itemListener);
        return adapter;
    }
}
